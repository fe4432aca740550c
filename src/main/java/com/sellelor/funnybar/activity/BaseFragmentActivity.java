/*
 * Fragment-activity base that reports resume and pause to the Umeng analytics agent, tracks
 * foreground state and fills the shared action bar views by fixed ids. It also owns a Handler and
 * a self-reposting runnable. Once mAdsShow is posted, it keeps rescheduling itself every 30
 * seconds until onDestroy removes it from the handler queue. Subclasses supply initView and
 * initVariable.
 */
package com.sellelor.funnybar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellelor.funnybar.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragmentActivity extends FragmentActivity {

	private ImageButton imgBtnLeft;
	private TextView textTitle;
	private TextView textRight;
	
	/**
	 * Created while the activity is constructed, so it posts to the main thread's looper; final,
	 * so onDestroy removes callbacks from the same queue they were posted to.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * True only between onResume and onPause.
	 */
	public boolean isResume = false;
	public Activity mActivity = this;
	public boolean isShowAds = false;
	
	protected Runnable mAdsShow = new Runnable() {
		@Override
		public void run() {
			// Reposts itself 30 * 1000 ms = 30 s later, so a single post starts a cycle that
			// repeats until removed.
			mHandler.postDelayed(mAdsShow, 30*1000);
		}
	};

	/**
	 * 设置标题样式
	 * 
	 * @param title
	 */
	public void initActionBar(String title) {
		// Passes an empty right text, which clears the layout's right label, and a null listener,
		// so the left button finishes the activity.
		initActionBar(true, 0, null, title, "", 0, null);
	}

	/**
	 * 设置带左边返回按钮样式
	 * 
	 * @param resourceId
	 * @param listener
	 * @param title
	 */
	public void initActionBar(int resourceId, View.OnClickListener listener,
			String title) {
		initActionBar(true, resourceId, listener, title, "", 0, null);
	}

	/**
	 * 设置标题样式
	 * 
	 * @param showLeftButton
	 * @param resourceId
	 * @param listener
	 * @param title
	 * @param textRightStr
	 * @param textRightResId
	 * @param textRightListener
	 */
	public void initActionBar(boolean showLeftButton, int resourceId,
			View.OnClickListener listener, String title, String textRightStr,
			int textRightResId, View.OnClickListener textRightListener) {
		// Needs a content view that contains these ids; if it lacks them, findViewById returns
		// null and the calls below throw.
		imgBtnLeft = (ImageButton) findViewById(R.id.common_actionbar_imgBtnLeft);
		if (showLeftButton) {
			imgBtnLeft.setVisibility(View.VISIBLE);
		} else {
			imgBtnLeft.setVisibility(View.GONE);
		}
		if (resourceId != 0) {
			imgBtnLeft.setImageResource(resourceId);
		}
		// Without a custom listener, the left button acts as back by finishing this activity.
		if (listener == null) {
			imgBtnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		} else {
			imgBtnLeft.setOnClickListener(listener);
		}
		textTitle = (TextView) findViewById(R.id.common_actionbar_textTitle);
		if (title != null) {
			textTitle.setText(title);
		}
		textRight = (TextView) findViewById(R.id.common_actionbar_textRight);
		if (textRightStr != null) {
			textRight.setText(textRightStr);
		}
		// Zero keeps the background from the layout.
		if (textRightResId != 0) {
			textRight.setBackgroundResource(textRightResId);
		}
		if (textRightListener != null) {
			textRight.setOnClickListener(textRightListener);
		}
	}

	/**
	 * 更新标题
	 * 
	 * @param title
	 */
	public void updataActionBar(String title, String textRightStr) {
		// Lazy lookup lets a title update work before or without initActionBar; null arguments
		// keep the current text.
		if (textTitle == null) {
			textTitle = (TextView) findViewById(R.id.common_actionbar_textTitle);
		}
		if (title != null) {
			textTitle.setText(title);
		}
		if (textRight == null) {
			textRight = (TextView) findViewById(R.id.common_actionbar_textRight);
		}
		if (textRightStr != null) {
			textRight.setText(textRightStr);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		isResume = true;
		
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResume = false;
		
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Cancels any pending run of mAdsShow. Without this, the runnable keeps reposting itself,
		// and the queue keeps a reference to this destroyed activity through the anonymous class.
		mHandler.removeCallbacks(mAdsShow);
	}

	/*
	 * 设置所有须自定义布局的样式等
	 */
	protected abstract void initView();
	/*
	 * 初始化所有变量
	 */
	protected abstract void initVariable();

}
