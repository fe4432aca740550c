/*
 * End-to-end Robolectric tests of MainActivity's five tabs against a local ApiServer. Each tab
 * lists the served items of its type; load more appends pages until a toast says all is loaded; a
 * pull-down puts page one back in place of the list; an empty first page shows the empty view; and
 * a failed request shows the error view, whose retry reloads page one. Each test starts its own
 * server, and the @After method stops it.
 */
package com.sellelor.funnybar;

import static com.sellelor.funnybar.TestSupport.adapterOf;
import static com.sellelor.funnybar.TestSupport.idleUntil;
import static com.sellelor.funnybar.TestSupport.names;
import static com.sellelor.funnybar.TestSupport.openTab;
import static com.sellelor.funnybar.TestSupport.tapLoadMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.material.widget.TabIndicator;
import com.sellelor.base.widget.MultiStateView;
import com.sellelor.funnybar.activity.MainActivity;
import com.sellelor.funnybar.widget.XListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
    /**
     * The five names on the first page of the joke tab, at index 3.
     */
    private static final String TEXT_PAGE_1 = "段子1,段子2,段子3,段子4,段子5";
    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private static MultiStateView stateViewOf(XListView list) {
        // Each list sits directly inside a MultiStateView, so its parent gives the tests access to
        // the empty and error views.
        return (MultiStateView) list.getParent();
    }

    private static void pullDown(XListView list) {
        long t = SystemClock.uptimeMillis();
        // Sends DOWN at y 5, ten MOVE events 30 px apart up to 305, then UP. Each move adds 16 px
        // to the header, 160 px in all, which must pass 60 dp at the test's density for the
        // release to start a refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (int y = 35; y <= 305; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 305, 0));
    }

    @Test
    public void eachTabListsTheServedItemsOfItsType() throws Exception {
        server = TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabIndicator tabs = (TabIndicator) main.findViewById(R.id.main_tabIndicator);
        assertEquals("全部 图片 视频 段子 声音", ((TextView) tabs.getChildAt(0)).getText() + " " + ((TextView) tabs.getChildAt(1)).getText()
                + " " + ((TextView) tabs.getChildAt(2)).getText() + " " + ((TextView) tabs.getChildAt(3)).getText() + " "
                + ((TextView) tabs.getChildAt(4)).getText());
        // Tab 0 lists the names of tabs 1 and 2 together, in that order.
        String[] expected = { "晒太阳的猫,排队,转圈圈,广场舞,测试信号", "晒太阳的猫,排队,转圈圈", "广场舞,测试信号", TEXT_PAGE_1, "魔性笑声,短笑" };
        for (int tab = 0; tab < expected.length; tab++) {
            XListView list = openTab(main, tab);
            // The response arrives asynchronously, so the test waits until the adapter has items.
            idleUntil(() -> adapterOf(list).getCount() > 0);
            assertEquals(expected[tab], names(list));
        }
    }

    @Test
    public void loadMoreAppendsTheNextPageThenSaysAllIsLoaded() throws Exception {
        server = TestSupport.startServer();
        XListView list = openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), 3);
        // Page one holds 5 items, the next page adds 2, and a third request adds nothing and shows
        // the "all loaded" toast.
        idleUntil(() -> adapterOf(list).getCount() == 5);
        tapLoadMore(list);
        idleUntil(() -> adapterOf(list).getCount() == 7);
        assertEquals(TEXT_PAGE_1 + ",段子6,段子7", names(list));
        tapLoadMore(list);
        idleUntil(() -> "已经全部加载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, adapterOf(list).getCount());
    }

    @Test
    public void pullToRefreshReplacesTheList() throws Exception {
        server = TestSupport.startServer();
        XListView list = openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), 3);
        idleUntil(() -> adapterOf(list).getCount() == 5);
        tapLoadMore(list);
        idleUntil(() -> adapterOf(list).getCount() == 7);
        // After 7 items are loaded, the refresh must bring the list back to page one's 5 items,
        // replacing what was there instead of appending to it.
        pullDown(list);
        idleUntil(() -> adapterOf(list).getCount() == 5);
        assertEquals(TEXT_PAGE_1, names(list));
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyView() throws Exception {
        // With this server setup, tab 0's first request gets an empty list.
        server = TestSupport.startServer("{\"255-1\": []}");
        XListView list = openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        View empty = stateViewOf(list).getView(MultiStateView.ViewState.EMPTY);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The list is GONE because MultiStateView hides every child except the current state's.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aFailedRequestShowsTheErrorViewAndRetryLoads() throws Exception {
        // A server set up with "{}" makes the request fail, so the error view appears.
        server = TestSupport.startServer("{}");
        XListView list = openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        View error = stateViewOf(list).getView(MultiStateView.ViewState.ERROR);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        // A working server is started before the retry, so the retry succeeds and tab 1 shows its
        // 3 pictures.
        server.stop();
        server = TestSupport.startServer();
        error.findViewById(R.id.retry).performClick();
        idleUntil(() -> list.getVisibility() == View.VISIBLE && adapterOf(list).getCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void retryAfterAFailedLoadMoreReloadsTheFirstPage() throws Exception {
        server = TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each tab's first page is recorded while the server works, to compare with the reload
        // later.
        String[] firstPages = new String[5];
        for (int tab = 0; tab < firstPages.length; tab++) {
            XListView list = openTab(main, tab);
            idleUntil(() -> adapterOf(list).getCount() > 0);
            firstPages[tab] = names(list);
        }
        for (int tab = 0; tab < firstPages.length; tab++) {
            XListView list = openTab(main, tab);
            // With content already showing, a failed load more must still switch the whole tab to
            // the error view.
            server.stop();
            server = TestSupport.startServer("{}");
            tapLoadMore(list);
            View error = stateViewOf(list).getView(MultiStateView.ViewState.ERROR);
            idleUntil(() -> error.getVisibility() == View.VISIBLE);
            server.stop();
            server = TestSupport.startServer();
            error.findViewById(R.id.retry).performClick();
            idleUntil(() -> list.getVisibility() == View.VISIBLE);
            // The retry must show exactly the first page again, not the first page plus earlier
            // content.
            assertEquals(firstPages[tab], names(list));
        }
    }
}
