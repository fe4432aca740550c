/*
 * Runs the app's main screen: a drawer toggled from the toolbar, a fragment pager with a tab
 * indicator, and a set of setting rows (about, feedback, rating, share, update check) handled the
 * same way as in SettingActivity. onCreate must find the views before it wires events and fills
 * data, because both later steps read the ViewHolder fields. The activity also owns one
 * MediaPlayer that other code drives through playMusic and stopMusic, and it tells the listeners
 * registered with setOnMusicPlayListener when that player reports it is prepared. A second back
 * press within 2000 ms of the first exits the process.
 */
package com.sellelor.funnybar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelor.base.ViewInitInterface;
import com.sellelor.base.app.BaseActivity;
import com.sellelor.funnybar.R;
import com.sellelor.funnybar.adapter.MainFragmentPagerAdapter;
import com.sellelor.funnybar.util.AppUtil;
import com.material.widget.TabIndicator;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements ViewInitInterface, View.OnClickListener, UmengUpdateListener {
	private ViewHolder mViewHolder;// 控件引用集合
	private MainFragmentPagerAdapter mMainFragmentPagerAdapter;
	private ActionBarDrawerToggle mActionBarDrawerToggle;
	/**
	 * It starts at 0, so the very first back press is always outside the 2000 ms window and only
	 * shows the hint.
	 */
	private long mBackTimeInterval;// 上次点击返回键的时间，和当前时间进行比较，两次点击小于一定的时间间隔才退出应用程序。
	/**
	 * Created lazily by setOnMusicPlayListener, so it stays null until the first listener
	 * registers, and the prepared callback has to check for that.
	 */
	private List<OnMusicPlayListener> mOnMusicPlayListenerList;
	/**
	 * stopMusic sets this to null, and playMusic creates a new player when it finds null.
	 */
	private MediaPlayer mMediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findView has to run first, because initViewEvent and initViewData both dereference the
		// ViewHolder fields that it fills.
		setContentView(R.layout.activity_main);
		// 查找控件引用
		findView();
		// 界面事件监听
		initViewEvent();
		// 界面数据初始化
		initViewData();
		// 初始化音频播放器
		initMediaPlayer();
		// 检测更新
		UmengUpdateAgent.update(this);
	}

	/**
	 * Activity Menu菜单加载会先执行onCreateOptionsMenu，且只执行一次，在此可inflate actionbar menu
	 * 重写onCreateOptionsMenu和onOptionsItemSelected这两个方法分别用于初始化Menu和相应的事件处理
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Menu条目选中后的监听
	 */
	@Override
	@SuppressLint("NewApi")
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_setting) {
			Intent intent = new Intent(mActivity, SettingActivity.class);
			startActivity(intent);
		}
		// The settings item still falls through to super, so the return value is whatever the base
		// class reports.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 初始化Toolbar
	 */
	@Override
	protected void initToolbar(Toolbar toolbar) {
		super.initToolbar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 设置应用程序图标可用状态
	}

	/**
	 * 查找控件引用
	 */
	@Override
	public void findView() {
		mViewHolder = new ViewHolder();

		mViewHolder.drawerLayout = (DrawerLayout) findViewById(R.id.main_drawerLayout);
		mViewHolder.viewPager = (ViewPager) findViewById(R.id.main_viewPager);
		mViewHolder.tabIndicator = (TabIndicator) findViewById(R.id.main_tabIndicator);

		// Besides the pager and tabs, this layout also holds the same setting_ rows that
		// SettingActivity uses, so both screens offer the same actions.
		mViewHolder.linAbout = (LinearLayout) findViewById(R.id.setting_linAbout);
		mViewHolder.linFeedback = (LinearLayout) findViewById(R.id.setting_linFeedback);
		mViewHolder.linMarketScore = (LinearLayout) findViewById(R.id.setting_linMarketScore);
		mViewHolder.linShare = (LinearLayout) findViewById(R.id.setting_linShare);
		mViewHolder.linUpdate = (LinearLayout) findViewById(R.id.setting_linUpdate);
		mViewHolder.textCurVersion = (TextView) findViewById(R.id.setting_textCurVersion);
	}

	/**
	 * 界面事件监听
	 */
	@Override
	public void initViewEvent() {
		mViewHolder.linAbout.setOnClickListener(this);
		mViewHolder.linFeedback.setOnClickListener(this);
		mViewHolder.linMarketScore.setOnClickListener(this);
		mViewHolder.linShare.setOnClickListener(this);
		mViewHolder.linUpdate.setOnClickListener(this);
	}

	/**
	 * 界面数据初始化
	 */
	@Override
	public void initViewData() {
		// The two zeros are the open and close content-description resources. syncState draws the
		// toggle icon for the drawer's current state, and registering the toggle as the drawer
		// listener keeps the icon in step as the drawer slides.
		mActionBarDrawerToggle = new ActionBarDrawerToggle(mActivity, mViewHolder.drawerLayout, mToolbar, 0, 0);
		mActionBarDrawerToggle.syncState();
		mViewHolder.drawerLayout.setDrawerListener(mActionBarDrawerToggle);

		mMainFragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager());
		mViewHolder.viewPager.setAdapter(mMainFragmentPagerAdapter);
		// The indicator takes its tabs from the pager, so it is bound only after the adapter has
		// been set.
		mViewHolder.tabIndicator.setViewPager(mViewHolder.viewPager);

		mViewHolder.textCurVersion.setText(AppUtil.getVersion(this));// 当前软件版本号
	}

	/**
	 * 界面数据更新
	 */
	@Override
	public void updataViewData() {

	}

	private void initMediaPlayer() {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置播放的音频类型
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// With no registered listeners there is nothing to notify, so the callback ends
				// here.
				if (mOnMusicPlayListenerList == null) {
					return;
				}
				for (OnMusicPlayListener onMusicPlayListener : mOnMusicPlayListenerList) {
					onMusicPlayListener.onPlayPrepare();
				}
			}
		});
	}

	/**
	 * 播放音频
	 * 
	 * @param playUrl
	 */
	public void playMusic(String playUrl) {
		if (mMediaPlayer == null) {
			initMediaPlayer();
		}
		try {
			// reset puts a used player back into the idle state, where setDataSource is allowed.
			// prepare blocks the calling thread until the source is ready, and then start begins
			// playback. Any exception is only printed, and the method returns normally.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(playUrl);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 回收音频文件资源
	 */
	public void stopMusic() {
		// Afterwards the field is null, and the next playMusic creates a new player.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();// 释放音频文件资源
			mMediaPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released before the base teardown, so the audio ends with this screen.
		stopMusic();
		super.onDestroy();
	}

	public void setOnMusicPlayListener(OnMusicPlayListener musicPlayListener) {
		if (mOnMusicPlayListenerList == null) {
			mOnMusicPlayListenerList = new ArrayList<OnMusicPlayListener>();
		}
		// contains compares with equals, so registering the same listener twice keeps only one
		// entry. Nothing here removes a listener.
		if (!mOnMusicPlayListenerList.contains(musicPlayListener)) {
			mOnMusicPlayListenerList.add(musicPlayListener);
		}
	}

	/**
	 * Playback event callbacks; within this class only onPlayPrepare is ever invoked.
	 */
	public interface OnMusicPlayListener {
		public void onPlayPrepare();

		public void onPlayComplete();

		public void onPlayStart();

		public void onPlayError();

		public void onPlayStop();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.setting_linAbout) {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		} else if (viewId == R.id.setting_linFeedback) {
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
		} else if (viewId == R.id.setting_linMarketScore) {
			AppUtil.marketScore(this);
		} else if (viewId == R.id.setting_linShare) {
			AppUtil.share(this, getString(R.string.app_name), getString(R.string.share_text), null);
		} else if (viewId == R.id.setting_linUpdate) {
			// Restores the default update settings and makes this activity the listener, so the
			// result of forceUpdate comes back through onUpdateReturned.
			UmengUpdateAgent.setDefault();
			UmengUpdateAgent.setUpdateListener(this);
			UmengUpdateAgent.forceUpdate(this);
		}
	}

	// 版本更新回调
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Only status 1 shows a toast; every other status is ignored here.
		if (updateStatus == 1) {
			Toast.makeText(this, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 双击退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsume = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a first press at time t shows the hint and stores t. A second press at
			// t+1500 ms is within 2000 ms, so the app exits. A press at t+2500 ms shows the hint
			// again and stores the new time.
			if ((System.currentTimeMillis() - mBackTimeInterval) > 2000) {
				Toast.makeText(getApplicationContext(), "再次按返回键退出", Toast.LENGTH_SHORT).show();
				mBackTimeInterval = System.currentTimeMillis();
			} else {
				finish();
				// After finish, System.exit ends the whole process, not just this activity.
				System.exit(0);
			}
			// The back key is always consumed, so the default back handling never runs.
			isConsume = true;
		} else {
			isConsume = super.onKeyDown(keyCode, event);
		}
		return isConsume;
	}

	/**
	 * 控件引用集合
	 * 
	 */
	class ViewHolder {
		DrawerLayout drawerLayout;
		ViewPager viewPager;
		TabIndicator tabIndicator;

		LinearLayout linAbout;
		LinearLayout linFeedback;
		LinearLayout linMarketScore;
		LinearLayout linShare;
		LinearLayout linUpdate;
		TextView textCurVersion;
	}
}
