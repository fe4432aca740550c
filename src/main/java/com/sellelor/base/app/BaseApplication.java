/*
 * Sets up process-wide services once when the application starts. It keeps the application
 * context, configures the analytics agent, and then initialises the shared image loader that the
 * activities use.
 */
package com.sellelor.base.app;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class BaseApplication extends Application {

    protected Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        initUmeng();
        initImageLoader();
    }

    /**
     * 初始化友盟统计的配置
     */
    private void initUmeng() {
        MobclickAgent.updateOnlineConfig(this);
        // Turns off the agent's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        File cacheDir = getCacheDir();
        // The disc cache lives in the app's internal cache directory with no size cap. The loader
        // singleton must be initialised here before any display or load call.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .build();
        ImageLoader.getInstance().init(configuration);
    }

}
