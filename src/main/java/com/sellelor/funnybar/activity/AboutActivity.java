/*
 * Shows the app version from AppUtil.getVersion and gives the toolbar a back arrow that closes the
 * screen.
 */
package com.sellelor.funnybar.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sellelor.base.app.BaseActivity;
import com.sellelor.funnybar.R;
import com.sellelor.funnybar.util.AppUtil;

/**
 * 关于：应用名称和当前版本号
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// BaseActivity's setContentView finds the toolbar and calls initToolbar, so the override
		// below runs during this call, before the version text is set.
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.about_textVersion)).setText(AppUtil.getVersion(this));
	}

	@Override
	protected void initToolbar(Toolbar toolbar) {
		super.initToolbar(toolbar);
		// The layout may have no toolbar, in which case there is no back arrow.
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

}
