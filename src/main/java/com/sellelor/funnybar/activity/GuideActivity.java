/*
 * A first-run guide that reads a boolean preference and, if the guide was already seen, forwards
 * straight to MainActivity. Otherwise it pages through bitmaps loaded from the assets folder
 * "guideimage", with a circle indicator bound to the pager that forwards page changes back here.
 * The use button is shown only on the last page. Pressing it stores the seen flag and opens
 * MainActivity, and onDestroy recycles the bitmaps.
 */
package com.sellelor.funnybar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.sellelor.base.ViewInitInterface;
import com.sellelor.base.app.BaseActivity;
import com.sellelor.base.util.AssetsUtil;
import com.sellelor.base.util.SharedPreferencesUtil;
import com.sellelor.base.widget.indicator.CirclePageIndicator;
import com.sellelor.funnybar.R;
import com.sellelor.funnybar.adapter.GuideAdapter;

public class GuideActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        ViewInitInterface {

    private GuideAdapter welcomeGuideAdapter;
    private Bitmap[] guideBitmaps;
    private ViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the guide has been seen, the launcher goes straight on to the main screen.
        if (!new SharedPreferencesUtil(mActivity).getBoolean("is_first_start", true)) {
            startActivity(new Intent(mActivity, MainActivity.class));
            finish();
            // Returning skips setContentView and view setup. onDestroy still runs, and
            // destoryBitmap handles the null bitmap array.
            return;
        }
        setContentView(R.layout.activity_guide);
        findView();
        initViewEvent();
        initViewData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the bitmaps are recycled only at teardown, because the
        // adapter shows them until then.
        destoryBitmap();
    }

    @Override
    public void findView() {
        mViewHolder = new ViewHolder();
        mViewHolder.btnUse = (Button) findViewById(R.id.guide_btnUse);
        mViewHolder.viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        mViewHolder.circlePageIndicator = (CirclePageIndicator) findViewById(R.id.guide_circlePageIndicator);
    }

    @Override
    public void initViewEvent() {
        mViewHolder.btnUse.setOnClickListener(this);

        // The listener is set on the indicator, which forwards page-change events, so
        // onPageSelected below arrives through it.
        mViewHolder.circlePageIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void initViewData() {
        // The array size sets the page count, and onPageSelected compares against it.
        guideBitmaps = AssetsUtil.getBitmapsOfAssets(mActivity, "guideimage");
        welcomeGuideAdapter = new GuideAdapter(mActivity, guideBitmaps);
        mViewHolder.viewPager.setAdapter(welcomeGuideAdapter);
        // Called after setAdapter, so the indicator is bound to a pager that already has its
        // pages.
        mViewHolder.circlePageIndicator.setViewPager(mViewHolder.viewPager);
    }

    @Override
    public void updataViewData() {

    }

    /**
     * 回收图片占内存
     */
    private void destoryBitmap() {
        try {
            if (null != guideBitmaps) {
                for (int i = 0; i < guideBitmaps.length; i++) {
                    // Skips null and already-recycled entries, so a repeat call does no harm.
                    if (guideBitmaps[i] != null && !guideBitmaps[i].isRecycled()) {
                        guideBitmaps[i].recycle();
                    }
                }
                System.gc();
            }
        } catch (Exception e) {
            // Any failure while recycling is swallowed, and only a GC request is made.
            System.gc();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guide_btnUse) {
            // Clearing the flag makes the check in onCreate skip this screen on later launches.
            new SharedPreferencesUtil(mActivity).setBoolean("is_first_start", false);
            Intent intent = new Intent(mActivity, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // Example: 4 guide images give pages 0 to 3. Selecting page 3 shows the button, and going
        // back to page 2 hides it.
        if (index == guideBitmaps.length - 1) {
            mViewHolder.btnUse.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.btnUse.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        ViewPager viewPager;
        CirclePageIndicator circlePageIndicator;
        Button btnUse;
    }

}
