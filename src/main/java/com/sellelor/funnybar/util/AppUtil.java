/*
 * Static helpers that read the version name, open this app's store page, and share text or an
 * image through the system chooser. The store page and the chooser are started with NEW_TASK, so a
 * Context that is not an Activity can call them.
 */
package com.sellelor.funnybar.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class AppUtil {

	/**
	 * 获取当前软件版本号（清单中的versionName）
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// The version is empty when the package lookup fails, and AboutActivity then shows a
			// blank line.
			return "";
		}
	}

	/**
	 * 打开应用市场中本应用的页面进行评分
	 */
	public static void marketScore(Context context) {
		// The market: scheme needs an installed store app; without one, startActivity throws
		// ActivityNotFoundException and a short toast is shown in its place.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 分享：没有图片路径时分享文字，否则分享该图片和文字
	 */
	public static void share(Context context, String title, String text, String imagePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// A null or empty path shares plain text; any other path is sent as a file Uri in
		// EXTRA_STREAM. The subject and text are added in both cases.
		if (imagePath == null || imagePath.equals("")) {
			intent.setType("text/plain");
		} else {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The title serves both as the subject and as the chooser's heading.
		Intent chooser = Intent.createChooser(intent, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

}
