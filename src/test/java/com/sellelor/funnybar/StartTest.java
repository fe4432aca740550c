/*
 * Checks the first-start path. The launcher intent targets GuideActivity, which shows its pager
 * while is_first_start is unset. Once that flag is false, GuideActivity forwards to MainActivity
 * and finishes.
 */
package com.sellelor.funnybar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sellelor.base.util.SharedPreferencesUtil;
import com.sellelor.funnybar.activity.GuideActivity;
import com.sellelor.funnybar.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * getLaunchIntentForPackage gives the MAIN/LAUNCHER intent, or null if the manifest declares
     * none.
     */
    static Intent launcherIntent() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    @Test
    public void firstStartShowsTheGuideThenTheLauncherOpensMain() {
        Intent launcher = launcherIntent();
        assertEquals(GuideActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, launcher).setup();
        // isShown needs the pager and all its ancestors to be visible.
        assertTrue(guide.get().findViewById(R.id.guide_viewPager).isShown());

        // The flag is written through the app's own preference helper, so the next GuideActivity
        // reads it from the same store.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setBoolean("is_first_start", false);
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The guide closes itself after handing off.
        assertTrue(again.isFinishing());
    }
}
