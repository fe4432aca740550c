/*
 * Shows the settings screen: rows for about, feedback, market rating, share and update check, plus
 * the current version text. onCreate finds the views, wires the clicks, and then fills in the
 * data. Clicks go to a single onClick that dispatches on view id, in the same way as
 * MainActivity's setting rows. The toolbar's navigation arrow closes only this screen.
 */
package com.sellelor.funnybar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelor.base.ViewInitInterface;
import com.sellelor.base.app.BaseActivity;
import com.sellelor.funnybar.R;
import com.sellelor.funnybar.util.AppUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingActivity extends BaseActivity implements ViewInitInterface, View.OnClickListener, UmengUpdateListener {
	private ViewHolder mViewHolder;// 控件引用集合

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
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
		// When no toolbar is passed in, the back-arrow setup is skipped.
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
		// Each row shares this activity as its click listener, and onClick tells the rows apart by
		// view id.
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
		// The version string is the only data this screen shows; the rows need no state.
		mViewHolder.textCurVersion.setText(AppUtil.getVersion(this));// 当前软件版本号
	}

	/**
	 * 界面数据更新
	 */
	@Override
	public void updataViewData() {

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Ids that are not listed here fall through without doing anything.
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
			// setDefault comes first, then this activity is set as the listener, so the forced
			// check reports back through onUpdateReturned.
			UmengUpdateAgent.setDefault();
			UmengUpdateAgent.setUpdateListener(this);
			UmengUpdateAgent.forceUpdate(this);
		}
	}

	// 版本更新回调
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Only status 1 produces a toast; any other status leaves the screen unchanged.
		if (updateStatus == 1) {
			Toast.makeText(this, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 控件引用集合
	 * 
	 */
	class ViewHolder {
		LinearLayout linAbout;
		LinearLayout linFeedback;
		LinearLayout linMarketScore;
		LinearLayout linShare;
		LinearLayout linUpdate;
		TextView textCurVersion;
	}
}
