package com.sellelor.funnybar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import apiserver.ApiServer;

import com.material.widget.TabIndicator;
import com.sellelor.funnybar.activity.MainActivity;
import com.sellelor.funnybar.adapter.CommonListAdapter;
import com.sellelor.funnybar.adapter.MainFragmentPagerAdapter;
import com.sellelor.funnybar.bean.Item;
import com.sellelor.funnybar.util.JSONParse;
import com.sellelor.funnybar.widget.XListView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** Starts the replacement API server and waits for the app's answers on the main looper. */
public final class TestSupport {

    /** The server on its shipped data, at the address that stubs/hosts gives the API's host. */
    public static ApiServer startServer() throws IOException {
        return new ApiServer(new File("stubs/apiserver"), 80);
    }

    /** The server on other data: data.json holds the given text. */
    public static ApiServer startServer(String dataJson) throws IOException {
        File folder = Files.createTempDirectory("apiserver").toFile();
        Files.write(new File(folder, "data.json").toPath(), dataJson.getBytes(StandardCharsets.UTF_8));
        return new ApiServer(folder, 80);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The items that JSONParse reads from a response whose page holds the given contentlist. */
    public static List<Item> parseItems(String contentlist) throws Exception {
        return JSONParse.parseItemList(new JSONObject("{\"showapi_res_body\":{\"pagebean\":{\"contentlist\":" + contentlist + "}}}"));
    }

    /** An intent that carries the item parsed from the entry, as the lists hand it on. */
    public static Intent itemIntent(String entry) throws Exception {
        return new Intent().putExtra("item", parseItems("[" + entry + "]").get(0));
    }

    /** Taps the tab and gives its list. */
    public static XListView openTab(MainActivity main, int tab) {
        ((TabIndicator) main.findViewById(R.id.main_tabIndicator)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewPager);
        View root = ((MainFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return (XListView) root.findViewById(R.id.common_xListView);
    }

    /** Taps the list's load-more footer. */
    public static void tapLoadMore(XListView list) {
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    /** How many live threads are running code of a class whose name starts with the prefix. */
    public static long liveThreads(String classPrefix) {
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(classPrefix))).count();
    }

    public static CommonListAdapter adapterOf(XListView list) {
        return (CommonListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The names of the listed items. */
    public static String names(XListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapterOf(list).getCount(); i++) {
            names.append(i == 0 ? "" : ",").append(adapterOf(list).getItem(i).getName());
        }
        return names.toString();
    }
}
