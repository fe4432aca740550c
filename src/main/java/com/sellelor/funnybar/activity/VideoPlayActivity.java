/*
 * Plays an item's video in a VideoView with a MediaController, showing a circular progress
 * indicator until playback moves. Only items of type "41" start playing. A timer checks the video
 * position every second on its own thread and posts to a handler, which hides the indicator once
 * the position is above 0. The video is paused and resumed with the activity lifecycle, and the
 * timer is cancelled on destroy.
 */
package com.sellelor.funnybar.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sellelor.base.ViewInitInterface;
import com.sellelor.base.app.BaseActivity;
import com.sellelor.funnybar.R;
import com.sellelor.funnybar.bean.Item;
import com.material.widget.CircularProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayActivity extends BaseActivity implements ViewInitInterface {
	private ViewHolder mViewHolder;// 控件引用集合
	private DisplayImageOptions mDisplayImageOptions;

	private Item mItem;
	// 定时器
	private Timer mTimer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoplay);
		// 查找控件引用
		findView();
		// 界面事件监听
		initViewEvent();
		// 界面数据初始化
		initViewData();
	}

	/**
	 * 查找控件引用
	 */
	@Override
	public void findView() {
		mViewHolder = new ViewHolder();
		mViewHolder.videoView = (VideoView) findViewById(R.id.videoplay_videoView);
		mViewHolder.circularProgress = (CircularProgress) findViewById(R.id.videoplay_circularProgress);
	}

	/**
	 * 界面事件监听
	 */
	@Override
	public void initViewEvent() {
		mViewHolder.videoView.setMediaController(new MediaController(mActivity));
	}

	/**
	 * 界面数据初始化
	 */
	@Override
	public void initViewData() {
		mItem = (Item) getIntent().getSerializableExtra("item");

		if (mItem != null) {
			// For any other type the video never starts, and the progress indicator stays visible.
			if (mItem.getType().equals("41")) {
				// Polls every 1000 ms on the timer thread until playback has begun.
				mTimer.schedule(mTimerTask, 0, 1000);
				// VideoView prepares the video on its own, and is only touched on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mViewHolder.videoView.setVideoPath(mItem.getVideouri());
						mViewHolder.videoView.start();
					}
				});
			}
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		// Resumes the video when the screen comes back, matching the pause in onPause.
		mViewHolder.videoView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mViewHolder.videoView.pause();
	}

	@Override
	protected void onDestroy() {
		mTimer.cancel();
		super.onDestroy();
	}

	/**
	 * 界面数据更新
	 */
	@Override
	public void updataViewData() {

	}

	/**
	 * 定时器
	 */
	TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			if (mViewHolder.videoView == null) {
				return;
			}
			// A position above 0 means playback has started. The message is still sent on every
			// later tick, and hiding a view that is already hidden changes nothing.
			if (mViewHolder.videoView.getCurrentPosition() > 0) {
				handleProgress.sendEmptyMessage(0);
			}
		}
	};

	/**
	 * 视频开始播放后，在handler中隐藏加载进度条
	 */
	Handler handleProgress = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// GONE also frees the indicator's layout space.
			mViewHolder.circularProgress.setVisibility(View.GONE);
		};
	};

	/**
	 * 控件引用集合
	 * 
	 */
	class ViewHolder {
		VideoView videoView;
		CircularProgress circularProgress;
	}
}
