package com.sellelor.base.app;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.sellelor.funnybar.R;

/**
 * Base of the app's screens. Once setContentView has run, mToolbar holds the layout's Toolbar
 * (id toolbar, or null where the layout has none) and initToolbar has been called with it.
 */
public class BaseActivity extends AppCompatActivity {

    public Activity mActivity = this;
    protected Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbar(mToolbar);
    }

    /**
     * Sets the toolbar as the support action bar; subclasses add their navigation to it.
     */
    protected void initToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

}
