/*
 * Robolectric tests of the guide screen: the pager has one page per file in the guideimage assets
 * folder, the button appears only on the last page, and tapping it stores is_first_start as false,
 * starts MainActivity and finishes the guide.
 */
package com.sellelor.funnybar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sellelor.base.util.SharedPreferencesUtil;
import com.sellelor.funnybar.activity.GuideActivity;
import com.sellelor.funnybar.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void pagesThroughTheGuideImagesAndShowsTheButtonOnTheLastOnly() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewPager);
        View button = guide.findViewById(R.id.guide_btnUse);
        assertEquals(guide.getAssets().list("guideimage").length, pager.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());

        // Changing the pager's page fires page selection at once, so the button's visibility can
        // be checked right afterwards.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, button.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void theButtonStoresTheFlagAndOpensMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Reading with a default of true before the tap, and then false after it, shows that the
        // tap itself wrote the flag.
        assertTrue(new SharedPreferencesUtil(guide).getBoolean("is_first_start", true));

        guide.findViewById(R.id.guide_btnUse).performClick();
        assertFalse(new SharedPreferencesUtil(guide).getBoolean("is_first_start", true));
        // The recorded intent must target MainActivity, and the guide must finish so that Back
        // does not return to it.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
