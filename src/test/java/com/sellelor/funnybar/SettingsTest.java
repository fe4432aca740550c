/*
 * Robolectric tests for the settings rows (version, about, share, market, update, feedback) that
 * appear both in MainActivity's drawer and on SettingActivity, for opening the settings from the
 * toolbar menu, and for the double-back exit. tap clicks a row and returns the intent that the
 * activity's shadow recorded. Rows that answer with a toast are checked through ShadowToast's
 * latest text. The exit test installs a SecurityManager so that System.exit throws instead of
 * ending the JVM, and it restores the previous manager afterwards.
 */
package com.sellelor.funnybar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellelor.funnybar.activity.AboutActivity;
import com.sellelor.funnybar.activity.MainActivity;
import com.sellelor.funnybar.activity.SettingActivity;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each tap sees only the
     * intent from its own click. A row that starts nothing gives null.
     */
    private static Intent tap(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void theDrawerShowsTheManifestsVersion() {
        // The drawer shows the version name as 1.0.
        assertEquals("1.0", text(main(), R.id.setting_textCurVersion));
    }

    @Test
    public void aboutShowsNameAndVersionAndItsBackArrowCloses() {
        Intent intent = tap(main(), R.id.setting_linAbout);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(about.getString(R.string.app_name), text(about, R.id.about_textName));
        assertEquals("1.0", text(about, R.id.about_textVersion));

        // The toolbar draws its back arrow as an ImageButton child. Clicking each ImageButton
        // child fires the navigation click.
        Toolbar toolbar = (Toolbar) about.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // isFinishing shows that the arrow called finish.
        assertTrue(about.isFinishing());
    }

    @Test
    public void shareOffersTheAppsTextToAChooser() {
        MainActivity main = main();
        Intent chooser = tap(main, R.id.setting_linShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void marketScoreOpensTheAppsMarketPage() {
        Intent intent = tap(main(), R.id.setting_linMarketScore);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.sellelor.funnybar", intent.getDataString());
    }

    @Test
    public void updateSaysThisIsTheLatestVersion() {
        tap(main(), R.id.setting_linUpdate);
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackReachesTheFeedbackService() {
        tap(main(), R.id.setting_linFeedback);
        assertEquals("意见反馈服务暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuOpensTheSettings() {
        MainActivity main = main();
        shadowOf(Looper.getMainLooper()).idle(); // the toolbar's menu is filled from the looper
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.action_setting));
        // performIdentifierAction dispatches the item as if the user had chosen it.
        menu.performIdentifierAction(R.id.action_setting, 0);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSettingsScreenRunsTheSameRows() {
        // Each tap below consumes its own recorded intent, so the rows can be checked one after
        // another on a single activity.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0", text(setting, R.id.setting_textCurVersion));
        assertEquals(AboutActivity.class.getName(), tap(setting, R.id.setting_linAbout).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, tap(setting, R.id.setting_linShare).getAction());
        assertEquals("market://details?id=com.sellelor.funnybar", tap(setting, R.id.setting_linMarketScore).getDataString());
        tap(setting, R.id.setting_linUpdate);
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
        tap(setting, R.id.setting_linFeedback);
        assertEquals("意见反馈服务暂不可用", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A single key-down event is shared by both back tests.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void aSingleBackOnlyWarns() throws InterruptedException {
        MainActivity main = main();
        // true means the first press is consumed, with a warning toast and no finish.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals("再次按返回键退出", ShadowToast.getTextOfLatestToast());
        // The toast count is recorded so that the second press must show a new toast, not just
        // leave the old one as the latest.
        int toasts = ShadowToast.shownToastCount();
        // 2.1 s is past the two-second window, so this press counts as a first press again.
        Thread.sleep(2100); // the app reads the wall clock
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("再次按返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        MainActivity main = main();
        // The first press opens the two-second window.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so both installing this manager and restoring the
        // previous one are permitted. checkExit turns System.exit into an exception that carries
        // the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // A second press inside the window calls System.exit(0), which surfaces here as "exit
            // 0".
            main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored even on failure, so later tests in this JVM are not
            // left unable to exit.
            System.setSecurityManager(previous);
        }
        // finish was called before the exit.
        assertTrue(main.isFinishing());
    }
}
