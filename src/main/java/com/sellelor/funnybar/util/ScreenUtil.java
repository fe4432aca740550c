/*
 * Static helpers that read the activity's resource display metrics, plus the status bar height
 * taken from the window's visible frame.
 */
package com.sellelor.funnybar.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class ScreenUtil {
	public static final String TAG = "ScreenUtil";

	/**
	 * 获取屏幕像素相关参数
	 */
	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		// Every metric getter below reads a fresh DisplayMetrics from here.
		return activity.getResources().getDisplayMetrics();
	}
	
	/**
	 * 获取屏幕宽度像素
	 */
	public static int getWidthPixels(Activity activity) {
		DisplayMetrics dm = getDisplayMetrics(activity);
		return dm.widthPixels;
	}
	
	/**
	 * 获取屏幕高度像素
	 */
	public static int getHeightPixels(Activity activity) {
		DisplayMetrics dm = getDisplayMetrics(activity);
		return dm.heightPixels;
	}
	
	/**
	 * 获取X轴DPI
	 */
	public static float getXdpi(Activity activity) {
		DisplayMetrics dm = getDisplayMetrics(activity);
		return dm.xdpi;
	}
	
	/**
	 * 获取Y轴DPI
	 */
	public static float getYdpi(Activity activity) {
		DisplayMetrics dm = getDisplayMetrics(activity);
		return dm.ydpi;
	}
	
	/**
	 * 获取密度
	 */
	public static float getDensity(Activity activity) {
		DisplayMetrics dm = getDisplayMetrics(activity);
		return dm.density;
	}
	
	/**
	 * 获取密度DPI
	 */
	public static float getDensityDpi(Activity activity) {
		DisplayMetrics dm = getDisplayMetrics(activity);
		// densityDpi is an int in DisplayMetrics, widened to float here.
		return dm.densityDpi;
	}
	
	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		// The top of the visible display frame is the height covered by the status bar; it is
		// measured from the decor view, so it depends on the window's current layout.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}
}
