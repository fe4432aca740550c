/*
 * Backs a five-page tab pager whose fragments (all, pictures, video, jokes, sound) are created
 * once in the constructor. Titles come from CONTENT for both the ViewPager and the TabIndicator,
 * which reads them through TabTextProvider. Each index in CONTENT matches the same index in
 * mBaseFragment.
 */
package com.sellelor.funnybar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sellelor.base.app.BaseFragment;
import com.sellelor.funnybar.fragment.AllFragment;
import com.sellelor.funnybar.fragment.PictureFragment;
import com.sellelor.funnybar.fragment.SoundFragment;
import com.sellelor.funnybar.fragment.TextFragment;
import com.sellelor.funnybar.fragment.VideoFragment;
import com.material.widget.TabIndicator;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter implements TabIndicator.TabTextProvider {
	private static final String[] CONTENT = new String[] { "全部", "图片", "视频", "段子", "声音" };
	/**
	 * The array is sized from CONTENT, so the constructor must fill every slot in the same order
	 * as the titles.
	 */
	private BaseFragment[] mBaseFragment = new BaseFragment[CONTENT.length];

	public MainFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		mBaseFragment[0] = new AllFragment();
		mBaseFragment[1] = new PictureFragment();
		mBaseFragment[2] = new VideoFragment();
		mBaseFragment[3] = new TextFragment();
		mBaseFragment[4] = new SoundFragment();
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the same instance on each call; the position must be 0 to 4.
		return mBaseFragment[position];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps any non-negative position inside the array, e.g. 7 maps to 2, the video
		// tab.
		return CONTENT[position % CONTENT.length];
	}

	@Override
	public String getText(int position) {
		return CONTENT[position % CONTENT.length];
	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}
	
}
