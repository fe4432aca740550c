package com.sellelor.funnybar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import apiserver.ApiServer;

import com.sellelor.funnybar.activity.DetailsActivity;
import com.sellelor.funnybar.bean.Funny;
import com.sellelor.funnybar.bean.Item;
import com.sellelor.funnybar.fragment.FunnyFragment;
import com.sellelor.funnybar.util.JSONParse;
import com.sellelor.funnybar.widget.XListView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Test
    public void aHostedOlderFragmentListsItsRouteAndOpensTheTappedEntry() throws Exception {
        ApiServer server = TestSupport.startServer();
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FunnyFragment()).commit();
            host.getSupportFragmentManager().executePendingTransactions();
            XListView list = (XListView) host.findViewById(R.id.common_xListView);
            TestSupport.idleUntil(() -> TestSupport.adapterOf(list).getCount() == 2);
            assertEquals("看图说话,原图", TestSupport.names(list));

            list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
            Intent intent = shadowOf(host).getNextStartedActivity();
            DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
            assertEquals("原图", ((TextView) details.findViewById(R.id.details_textTitle)).getText().toString());
            assertEquals("来源图优先", ((TextView) details.findViewById(R.id.details_textSubtitle)).getText().toString());
            assertEquals(View.VISIBLE, details.findViewById(R.id.details_imagePicture).getVisibility());
        } finally {
            server.stop();
        }
    }

    private static ShadowVideoView playerOfDetails(String entry) throws Exception {
        Item item = JSONParse.parseItemList(new JSONObject("{\"showapi_res_body\":{\"pagebean\":{\"contentlist\":[" + entry
                + "]}}}")).get(0);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("item", item)).setup().get();
        VideoView videoView = (VideoView) details.findViewById(R.id.details_videoView);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.details_progressBar).getVisibility());
        return shadowOf(videoView);
    }

    @Test
    public void detailsPlaysTheVoiceOfASoundAndTheVideoOfAVideo() throws Exception {
        ShadowVideoView sound = playerOfDetails("{\"type\":\"31\",\"voiceuri\":\"http://localhost/media/laugh1.mp3\"}");
        assertEquals("http://localhost/media/laugh1.mp3", sound.getVideoPath());
        assertEquals(ShadowVideoView.START, sound.getCurrentVideoState());
        ShadowVideoView video = playerOfDetails("{\"type\":\"41\",\"videouri\":\"http://localhost/media/clip1.mp4\"}");
        assertEquals("http://localhost/media/clip1.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    private static JSONObject body(String body) throws Exception {
        return new JSONObject("{\"showapi_res_body\":" + body + "}");
    }

    @Test
    public void parseFunnyListPrefersTheSourceUrlAndKeepsWhatPrecedesABadEntry() throws Exception {
        List<Funny> list = JSONParse.parseFunnyList(body("{\"list\":[{\"title\":\"a\",\"sourceurl\":\"s\",\"picUrl\":\"p\"},"
                + "{\"title\":\"b\",\"sourceurl\":\"\",\"picUrl\":\"p\"},\"bad\",{\"title\":\"c\"}]}"));
        assertEquals(2, list.size());
        assertEquals("s", list.get(0).getImage2());
        assertEquals("p", list.get(1).getImage2());
    }

    @Test
    public void parseBeautyListReadsKeysZeroToNineAndSkipsAbsentOnes() throws Exception {
        List<Funny> list = JSONParse.parseBeautyList(body("{\"0\":{\"title\":\"a\",\"picUrl\":\"p0\"},\"2\":{\"title\":\"c\"},"
                + "\"10\":{\"title\":\"k\"},\"ret_code\":0}"));
        assertEquals(2, list.size());
        assertEquals("a", list.get(0).getName());
        assertEquals("p0", list.get(0).getImage2());
        assertEquals("c", list.get(1).getName());
    }
}
