/*
 * Serves the guide bitmaps as pager pages: each page is a new ImageView, cropped to fill it, which
 * is added to the container when created and removed when destroyed. The view itself is the page's
 * key object.
 */
package com.sellelor.funnybar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page a guide bitmap.
 */
public class GuideAdapter extends PagerAdapter {
	private Context mContext;
	private Bitmap[] mBitmaps;

	public GuideAdapter(Context context, Bitmap[] bitmaps) {
		mContext = context;
		mBitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		// A null array gives a pager with no pages.
		return mBitmaps != null ? mBitmaps.length : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This matches because instantiateItem returns the ImageView itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(mBitmaps[position]);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
