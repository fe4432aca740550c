/*
 * Plays one audio item passed in the intent and shows its progress on a rotating MusicPlayerView.
 * The player is loaded on a background thread, because prepare blocks. A timer thread checks once
 * a second whether audio is playing and posts to a handler, which scales the player's position to
 * the item's voicetime and updates the view. A tap on the view toggles between play and pause,
 * using the view's rotation as the state. stop is synchronized with the loader thread, and it sets
 * the player to null, which the timer and the handler check for.
 */
package com.sellelor.funnybar.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sellelor.base.ViewInitInterface;
import com.sellelor.base.app.BaseActivity;
import com.sellelor.funnybar.R;
import com.sellelor.funnybar.bean.Item;
import com.sellelor.funnybar.widget.MusicPlayerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SoundPlayActivity extends BaseActivity implements ViewInitInterface, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {
	private ViewHolder mViewHolder;// 控件引用集合
	private DisplayImageOptions mDisplayImageOptions;

	private Item mItem;
	/**
	 * Created only when an item is present. It is read from the UI thread, the loader thread and
	 * the timer thread, and stop sets it to null.
	 */
	private MediaPlayer mMediaPlayer;
	// 定时器
	private Timer mTimer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soundplay);
		// 查找控件引用
		findView();
		// 界面事件监听
		initViewEvent();
		// 界面数据初始化
		initViewData();
	}

	/**
	 * 初始化Toolbar
	 */
	@Override
	protected void initToolbar(Toolbar toolbar) {
		super.initToolbar(toolbar);
		if (toolbar != null) {
			toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * 查找控件引用
	 */
	@Override
	public void findView() {
		mViewHolder = new ViewHolder();
		mViewHolder.musicPlayerView = (MusicPlayerView) findViewById(R.id.soundplay_musicPlayerView);
	}

	/**
	 * 界面事件监听
	 */
	@Override
	public void initViewEvent() {

	}

	/**
	 * 界面数据初始化
	 */
	@Override
	public void initViewData() {
		// The item arrives as a serializable extra under the key "item"; without it, no player,
		// timer or click handler is set up.
		mItem = (Item) getIntent().getSerializableExtra("item");

		if (mItem != null) {
			if (mItem.getImage2() != null && !mItem.getImage2().equals("")) {
				mViewHolder.musicPlayerView.setCoverURL(mItem.getImage2());
			}
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置播放的音频类型
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			// voicetime is parsed as an integer and becomes the view's maximum, so progress is
			// measured in those same units. A value that is not numeric throws
			// NumberFormatException here.
			mViewHolder.musicPlayerView.setMax(Integer.valueOf(mItem.getVoicetime()));

			// Ticks every 1000 ms on the timer's own thread, starting right away, even before the
			// player is prepared.
			mTimer.schedule(mTimerTask, 0, 1000);
			mViewHolder.musicPlayerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The view's rotation stands in for the play state: while it rotates, a tap
					// pauses, and otherwise a tap resumes.
					if (mViewHolder.musicPlayerView.isRotating()) {
						pause();
					} else {
						play();
					}
				}
			});
		}
		// 使用子线程播放音频，不会卡UI
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With a null or empty voice URI the player is never loaded, so nothing plays.
				if (mItem.getVoiceuri() == null) {
					return;
				}
				if (mItem.getVoiceuri().equals("")) {
					return;
				}
				// stop() takes the same lock, so closing the screen waits for this instead of
				// releasing the player under it.
				synchronized (SoundPlayActivity.this) {
					if (mMediaPlayer != null) {
						// playUrl prepares synchronously, which is why loading runs off the UI
						// thread.
						playUrl(mItem.getVoiceuri());
						play();
					}
				}
			}
		}).start();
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
			if (mMediaPlayer == null) {
				return;
			}
			// Posts only while audio is playing, so progress updates stop while the player is
			// paused.
			if (mMediaPlayer.isPlaying()) {
				handleProgress.sendEmptyMessage(0);
			}
		}
	};

	/**
	 * 将音频播放进度，在handler中更新到UI线程中
	 */
	Handler handleProgress = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message sent just before stop() arrives after it.
			if (mMediaPlayer == null) {
				return;
			}
			int position = mMediaPlayer.getCurrentPosition();
			int duration = mMediaPlayer.getDuration();

			if (duration > 0) {
				// Example: with voicetime 60, position 30000 ms and duration 120000 ms,
				// 60*30000/120000 gives 15 on the view's scale. The duration > 0 check above
				// avoids dividing by zero before the length is known.
				long pos = Integer.valueOf(mItem.getVoicetime()) * position / duration;
				mViewHolder.musicPlayerView.setProgress((int) pos);
				// start is called again on every tick, so the view keeps rotating while progress
				// arrives.
				mViewHolder.musicPlayerView.start();
			}
		};
	};

	public void play() {
		mMediaPlayer.start();
	}

	/**
	 * 
	 * @param audioUrl
	 * @Description:设置播放音频的网络地址
	 */
	public void playUrl(String audioUrl) {
		try {
			// reset lets the same player take a new source. Failures are only printed, and the
			// player is left unprepared.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(audioUrl);
			mMediaPlayer.prepare();// 缓冲
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		mMediaPlayer.pause();
		// Stopping the view's rotation also changes isRotating, so the next tap calls play.
		mViewHolder.musicPlayerView.stop();
	}

	public synchronized void stop() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();// 释放音频文件资源
			// The timer task, the handler and the loader thread all check this field for null to
			// detect teardown.
			mMediaPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Ends the timer and releases the player before the base teardown.
		mTimer.cancel();
		stop();
		super.onDestroy();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onPrepared(MediaPlayer mp) {

	}

	/**
	 * 控件引用集合
	 * 
	 */
	class ViewHolder {
		MusicPlayerView musicPlayerView;
	}
}
