package com.sellelor.funnybar;

import static com.sellelor.funnybar.TestSupport.adapterOf;
import static com.sellelor.funnybar.TestSupport.idleUntil;
import static com.sellelor.funnybar.TestSupport.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import apiserver.ApiServer;

import com.sellelor.funnybar.activity.ImgScanActivity;
import com.sellelor.funnybar.activity.MainActivity;
import com.sellelor.funnybar.activity.SoundPlayActivity;
import com.sellelor.funnybar.activity.VideoPlayActivity;
import com.sellelor.funnybar.bean.Item;
import com.sellelor.funnybar.util.JSONParse;
import com.sellelor.funnybar.widget.MusicPlayerView;
import com.sellelor.funnybar.widget.XListView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps a view of the row of entry index on the tab, and gives the screen it opens. */
    private static <T extends Activity> T tapRow(int tab, int index, int viewId, Class<T> screen) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XListView list = openTab(main, tab);
        idleUntil(() -> adapterOf(list).getCount() > index);
        View row = adapterOf(list).getView(index, null, list);
        row.findViewById(viewId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(adapterOf(list).getItem(index).getName(), ((Item) intent.getSerializableExtra("item")).getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void tappingAStillPictureShowsItInThePhotoView() throws Exception {
        ImgScanActivity scan = tapRow(1, 0, R.id.item_common_list_imagePicture, ImgScanActivity.class);
        ImageView photoView = (ImageView) scan.findViewById(R.id.imgscan_photoView);
        idleUntil(() -> photoView.getDrawable() != null);
        assertEquals(View.GONE, scan.findViewById(R.id.imgscan_circularProgress).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.imgscan_gifImageView).getVisibility());
    }

    @Test
    public void playingAGifShowsItInTheGifView() throws Exception {
        ImgScanActivity scan = tapRow(1, 2, R.id.item_common_list_btnPlay, ImgScanActivity.class);
        GifImageView gifView = (GifImageView) scan.findViewById(R.id.imgscan_gifImageView);
        idleUntil(() -> gifView.getDrawable() instanceof GifDrawable);
        assertEquals(View.GONE, scan.findViewById(R.id.imgscan_circularProgress).getVisibility());
    }

    @Test
    public void aGifThatFailsToDownloadSaysSo() throws Exception {
        Item item = JSONParse.parseItemList(new JSONObject("{\"showapi_res_body\":{\"pagebean\":{\"contentlist\":"
                + "[{\"type\":\"10\",\"image2\":\"http://localhost/media/missing.gif\"}]}}}")).get(0);
        Intent intent = new Intent().putExtra("item", item);
        ImgScanActivity scan = Robolectric.buildActivity(ImgScanActivity.class, intent).setup().get();
        idleUntil(() -> "加载网络图片出错".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, scan.findViewById(R.id.imgscan_circularProgress).getVisibility());
    }

    private static int ringColourAtOneOClock(MusicPlayerView view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        float ringWidth = 6 * view.getResources().getDisplayMetrics().density;
        double radius = view.getWidth() / 2.0 - ringWidth;
        return bitmap.getPixel((int) (view.getWidth() / 2.0 + radius * Math.sin(Math.PI / 6)),
                (int) (view.getHeight() / 2.0 - radius * Math.cos(Math.PI / 6)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playingASoundTurnsTheCoverAndAdvancesTheProgressAndATapPauses() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/media/laugh1.mp3"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        SoundPlayActivity player = tapRow(4, 0, R.id.item_common_list_btnPlay, SoundPlayActivity.class);
        MusicPlayerView view = (MusicPlayerView) player.findViewById(R.id.soundplay_musicPlayerView);
        idleUntil(view::isRotating);
        assertEquals(0xFFDDDDDD, ringColourAtOneOClock(view));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        idleUntil(() -> ringColourAtOneOClock(view) == 0xFFFF4081);

        view.performClick();
        assertFalse(view.isRotating());
        view.performClick();
        idleUntil(view::isRotating);
    }

    @Test
    public void playingAVideoHidesTheSpinnerOncePlaybackMoves() throws Exception {
        VideoPlayActivity player = tapRow(2, 0, R.id.item_common_list_btnPlay, VideoPlayActivity.class);
        VideoView videoView = (VideoView) player.findViewById(R.id.videoplay_videoView);
        idleUntil(() -> "http://localhost/media/clip1.mp4".equals(shadowOf(videoView).getVideoPath()));
        View spinner = player.findViewById(R.id.videoplay_circularProgress);
        assertEquals(View.VISIBLE, spinner.getVisibility());

        videoView.seekTo(500); // the host's playback moves on
        idleUntil(() -> spinner.getVisibility() == View.GONE);
    }
}
