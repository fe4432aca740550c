/*
 * Robolectric tests for the older fragment lists (FunnyFragment, JokeFragment), for
 * DetailsActivity, and for the funny and beauty parsers in JSONParse. host places a fragment in a
 * bare FragmentActivity and hands back its XListView. The list tests start an ApiServer through
 * TestSupport and stop it in a finally block, so the port is free for the next test. Loading is
 * asynchronous, so every list check first polls with TestSupport.idleUntil, which pumps the main
 * looper. The parser tests wrap a hand-written body under showapi_res_body, which is the shape the
 * parsers read.
 */
package com.sellelor.funnybar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import apiserver.ApiServer;

import com.sellelor.funnybar.activity.DetailsActivity;
import com.sellelor.funnybar.bean.Funny;
import com.sellelor.funnybar.fragment.FunnyFragment;
import com.sellelor.funnybar.fragment.JokeFragment;
import com.sellelor.funnybar.util.JSONParse;
import com.sellelor.funnybar.widget.XListView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /** Hosts the fragment in a plain activity and gives its list. */
    private static XListView host(Fragment fragment) {
        // setup() takes the activity through create, start and resume. android.R.id.content is the
        // content frame of its window, so the fragment's view becomes the whole screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // executePendingTransactions runs the commit now. Without it the fragment's view may not
        // be attached yet, and the lookup below would find no list.
        host.getSupportFragmentManager().executePendingTransactions();
        // The list is found through the host activity, so common_xListView must be in the
        // fragment's own layout.
        return (XListView) host.findViewById(R.id.common_xListView);
    }

    @Test
    public void aHostedOlderFragmentListsItsRouteAndOpensTheTappedEntry() throws Exception {
        ApiServer server = TestSupport.startServer();
        try {
            XListView list = host(new FunnyFragment());
            // The default server data gives this route two entries.
            TestSupport.idleUntil(() -> TestSupport.adapterOf(list).getCount() == 2);
            assertEquals("看图说话,原图", TestSupport.names(list));

            // list.getAdapter() is the header-wrapping adapter, which counts the XListView's
            // header row. Position 2 is therefore the second data entry, the one asserted as the
            // title below.
            list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
            // The click's startActivity is only recorded by the host's shadow. The list's context
            // is that host activity.
            Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
            // The recorded intent, with its item extra, is replayed into a new DetailsActivity.
            DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
            assertEquals("原图", ((TextView) details.findViewById(R.id.details_textTitle)).getText().toString());
            assertEquals("来源图优先", ((TextView) details.findViewById(R.id.details_textSubtitle)).getText().toString());
            // The picture view is shown for this image entry.
            assertEquals(View.VISIBLE, details.findViewById(R.id.details_imagePicture).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theOlderJokeListsLoadTheirNextPageOnLoadMore() throws Exception {
        // Six entries, one more than the five that the first page shows, so a second page is
        // needed to list them all.
        String entries = "[{\"title\":\"1\"},{\"title\":\"2\"},{\"title\":\"3\"},{\"title\":\"4\"},{\"title\":\"5\"},{\"title\":\"6\"}]";
        // Both keys hold the same six entries, so each of the two fragments finds them under
        // whichever key it asks for.
        ApiServer server = TestSupport.startServer("{\"107-32\":" + entries + ",\"107-33\":" + entries + "}");
        try {
            // Each fragment gets its own host activity but shares the one server.
            for (Fragment fragment : new Fragment[] { new JokeFragment(), new FunnyFragment() }) {
                XListView list = host(fragment);
                // The first page stops at five entries. For example, entries 1 to 5 show, and the
                // sixth waits for load-more.
                TestSupport.idleUntil(() -> TestSupport.adapterOf(list).getCount() == 5);
                // tapLoadMore clicks the last row of the wrapped adapter, which is the footer.
                TestSupport.tapLoadMore(list);
                // The wait is for "more than five" rather than exactly six, so a wrong count fails
                // at the assertion, with the names shown, instead of timing out.
                TestSupport.idleUntil(() -> TestSupport.adapterOf(list).getCount() > 5);
                assertEquals("1,2,3,4,5,6", TestSupport.names(list));
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Builds DetailsActivity for one entry. It checks that the VideoView and its progress bar are
     * shown, then returns the view's shadow so the caller can check what was played.
     */
    private static ShadowVideoView playerOfDetails(String entry) throws Exception {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, TestSupport.itemIntent(entry)).setup().get();
        VideoView videoView = (VideoView) details.findViewById(R.id.details_videoView);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.details_progressBar).getVisibility());
        return shadowOf(videoView);
    }

    @Test
    public void detailsPlaysTheVoiceOfASoundAndTheVideoOfAVideo() throws Exception {
        // A type 31 entry is a sound, and it plays its voiceuri through the same VideoView as a
        // video.
        ShadowVideoView sound = playerOfDetails("{\"type\":\"31\",\"voiceuri\":\"http://localhost/media/laugh1.mp3\"}");
        assertEquals("http://localhost/media/laugh1.mp3", sound.getVideoPath());
        // START records that start() was called on the view.
        assertEquals(ShadowVideoView.START, sound.getCurrentVideoState());
        ShadowVideoView video = playerOfDetails("{\"type\":\"41\",\"videouri\":\"http://localhost/media/clip1.mp4\"}");
        assertEquals("http://localhost/media/clip1.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void leavingTheDetailsEndsTheWatchOnAVideoThatDoesNotPlay() throws Exception {
        // The trailing "$" matches DetailsActivity's nested and anonymous classes. liveThreads
        // counts threads whose stack holds a frame from any of them.
        String watch = DetailsActivity.class.getName() + "$";
        // The count is taken as a baseline because other tests in the same JVM may leave threads
        // running.
        long before = TestSupport.liveThreads(watch);
        // This video is not served, so it never plays. The test expects exactly one watching
        // thread to start.
        ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class,
                TestSupport.itemIntent("{\"type\":\"41\",\"videouri\":\"http://localhost/media/missing.mp4\"}")).setup();
        TestSupport.idleUntil(() -> TestSupport.liveThreads(watch) == before + 1);
        // The full teardown must end that thread. Otherwise the next wait fails on idleUntil's
        // ten-second limit.
        details.pause().stop().destroy();
        TestSupport.idleUntil(() -> TestSupport.liveThreads(watch) == before);
    }

    private static JSONObject body(String body) throws Exception {
        return new JSONObject("{\"showapi_res_body\":" + body + "}");
    }

    @Test
    public void parseFunnyListPrefersTheSourceUrlAndKeepsWhatPrecedesABadEntry() throws Exception {
        // Four list entries: "a" with a sourceurl, "b" with an empty one, a bare string, then "c".
        List<Funny> list = JSONParse.parseFunnyList(body("{\"list\":[{\"title\":\"a\",\"sourceurl\":\"s\",\"picUrl\":\"p\"},"
                + "{\"title\":\"b\",\"sourceurl\":\"\",\"picUrl\":\"p\"},\"bad\",{\"title\":\"c\"}]}"));
        // Parsing stops at the bare string. "a" and "b" are kept and "c" is lost.
        assertEquals(2, list.size());
        // A non-empty sourceurl wins over picUrl.
        assertEquals("s", list.get(0).getImage2());
        // An empty sourceurl falls back to picUrl.
        assertEquals("p", list.get(1).getImage2());
        // A width of "40" parses. An empty width makes "b" fail, leaving one item.
        assertEquals(1, JSONParse.parseFunnyList(body("{\"list\":[{\"title\":\"a\",\"width\":\"40\"},{\"title\":\"b\",\"width\":\"\"}]}")).size());
    }

    @Test
    public void parseBeautyListReadsKeysZeroToNineAndSkipsAbsentOnes() throws Exception {
        // Keys "0", "2", "10" and ret_code.
        List<Funny> list = JSONParse.parseBeautyList(body("{\"0\":{\"title\":\"a\",\"picUrl\":\"p0\"},\"2\":{\"title\":\"c\"},"
                + "\"10\":{\"title\":\"k\"},\"ret_code\":0}"));
        // Only keys 0 to 9 are read. "0" and "2" give items, absent "1" is skipped, and "10" and
        // ret_code are ignored.
        assertEquals(2, list.size());
        assertEquals("a", list.get(0).getName());
        assertEquals("p0", list.get(0).getImage2());
        assertEquals("c", list.get(1).getName());
    }
}
