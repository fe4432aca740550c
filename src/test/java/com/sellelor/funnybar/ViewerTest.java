/*
 * Robolectric tests for the viewer screens opened from MainActivity's tab lists: ImgScanActivity
 * for pictures and GIFs, SoundPlayActivity and VideoPlayActivity. They also cover timer and worker
 * teardown and MainActivity replaying music. A fresh ApiServer runs around each test. tapRow
 * connects list and screen: it clicks a view in one row, checks the recorded intent names the
 * expected screen and carries the same item, then builds that screen from the intent. Playback is
 * faked through ShadowMediaPlayer media info, and asynchronous effects are awaited with idleUntil.
 */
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
import com.sellelor.funnybar.widget.MusicPlayerView;
import com.sellelor.funnybar.widget.XListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * This string must match the registered DataSource exactly, or the shadow player has no media
     * info for it.
     */
    private static final String LAUGH = "http://localhost/media/laugh1.mp3";
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        // Stopping after each test frees port 80, which the next test's server binds.
        server.stop();
    }

    /** Taps a view of the row of entry index on the tab, and gives the screen it opens. */
    private static <T extends Activity> T tapRow(int tab, int index, int viewId, Class<T> screen) throws Exception {
        // Each call builds a fresh MainActivity. tab is the TabIndicator child index.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XListView list = openTab(main, tab);
        // The wait ends once the entry at index exists.
        idleUntil(() -> adapterOf(list).getCount() > index);
        // adapterOf unwraps the header adapter, so index is a data index with no header offset.
        View row = adapterOf(list).getView(index, null, list);
        row.findViewById(viewId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The item extra is serialized, so only the name is compared.
        assertEquals(adapterOf(list).getItem(index).getName(), ((Item) intent.getSerializableExtra("item")).getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void tappingAStillPictureShowsItInThePhotoView() throws Exception {
        // Tab 1, first entry: tapping its picture opens the scan screen.
        ImgScanActivity scan = tapRow(1, 0, R.id.item_common_list_imagePicture, ImgScanActivity.class);
        ImageView photoView = (ImageView) scan.findViewById(R.id.imgscan_photoView);
        idleUntil(() -> photoView.getDrawable() != null);
        // For a still picture the progress spinner and the GIF view are both gone.
        assertEquals(View.GONE, scan.findViewById(R.id.imgscan_circularProgress).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.imgscan_gifImageView).getVisibility());
    }

    @Test
    public void playingAGifShowsItInTheGifView() throws Exception {
        // Tab 1, third entry: its play button opens the same screen as a GIF.
        ImgScanActivity scan = tapRow(1, 2, R.id.item_common_list_btnPlay, ImgScanActivity.class);
        GifImageView gifView = (GifImageView) scan.findViewById(R.id.imgscan_gifImageView);
        idleUntil(() -> gifView.getDrawable() instanceof GifDrawable);
        assertEquals(View.GONE, scan.findViewById(R.id.imgscan_circularProgress).getVisibility());
    }

    @Test
    public void aGifThatFailsToDownloadSaysSo() throws Exception {
        // Type 10 with an image2 that is not served, built directly from an intent.
        ImgScanActivity scan = Robolectric.buildActivity(ImgScanActivity.class,
                TestSupport.itemIntent("{\"type\":\"10\",\"image2\":\"http://localhost/media/missing.gif\"}")).setup().get();
        // The wait is for the download-error toast.
        idleUntil(() -> "加载网络图片出错".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, scan.findViewById(R.id.imgscan_circularProgress).getVisibility());
    }

    /**
     * Draws the view into a bitmap and samples one pixel on the ring, 30° clockwise from the top.
     * The radius is half the width minus 6 × density. For example, with width and height 300 and
     * density 1, radius = 150 − 6 = 144, x = 150 + 144 × 0.5 = 222 and y = 150 − 144 × 0.866 ≈
     * 25.3, so the pixel is (222, 25).
     */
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
        // MediaInfo(3000, 0) gives a 3000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LAUGH),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Tab 4, first entry's play button.
        SoundPlayActivity player = tapRow(4, 0, R.id.item_common_list_btnPlay, SoundPlayActivity.class);
        MusicPlayerView view = (MusicPlayerView) player.findViewById(R.id.soundplay_musicPlayerView);
        idleUntil(view::isRotating);
        // Before any progress, the sampled point still shows the grey ring.
        assertEquals(0xFFDDDDDD, ringColourAtOneOClock(view));

        // The clock advances by 1.5 s, half of the 3000 ms. The test expects the progress colour
        // to have reached the sampled point by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        idleUntil(() -> ringColourAtOneOClock(view) == 0xFFFF4081);

        // A tap pauses at once. A second tap resumes, and that is awaited.
        view.performClick();
        assertFalse(view.isRotating());
        view.performClick();
        idleUntil(view::isRotating);
    }

    @Test
    public void playingAVideoHidesTheSpinnerOncePlaybackMoves() throws Exception {
        // Tab 2, first entry's play button.
        VideoPlayActivity player = tapRow(2, 0, R.id.item_common_list_btnPlay, VideoPlayActivity.class);
        VideoView videoView = (VideoView) player.findViewById(R.id.videoplay_videoView);
        // The path is set asynchronously.
        idleUntil(() -> "http://localhost/media/clip1.mp4".equals(shadowOf(videoView).getVideoPath()));
        View spinner = player.findViewById(R.id.videoplay_circularProgress);
        // The spinner stays up until playback moves.
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // The screen notices the moved position and hides its spinner.
        videoView.seekTo(500); // the host's playback moves on
        idleUntil(() -> spinner.getVisibility() == View.GONE);
    }

    /**
     * Counts threads running java.util.Timer's TimerThread. It expects one more while the screen
     * is up and a return to the baseline after teardown, or idleUntil times out.
     */
    private static void leaveAndAwaitTheEndOfItsTimer(Class<? extends Activity> screen, String entry) throws Exception {
        long before = TestSupport.liveThreads("java.util.TimerThread");
        ActivityController<? extends Activity> player = Robolectric.buildActivity(screen, TestSupport.itemIntent(entry)).setup();
        idleUntil(() -> TestSupport.liveThreads("java.util.TimerThread") == before + 1);
        player.pause().stop().destroy();
        idleUntil(() -> TestSupport.liveThreads("java.util.TimerThread") == before);
    }

    @Test
    public void leavingAPlayerEndsItsTimer() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LAUGH), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // voicetime is given in the entry along with the URI.
        leaveAndAwaitTheEndOfItsTimer(SoundPlayActivity.class, "{\"type\":\"31\",\"voiceuri\":\"" + LAUGH + "\",\"voicetime\":\"3\"}");
        leaveAndAwaitTheEndOfItsTimer(VideoPlayActivity.class, "{\"type\":\"41\",\"videouri\":\"http://localhost/media/clip1.mp4\"}");
    }

    @Test
    public void leavingTheSoundScreenWhileTheAudioPreparesEndsItsWorkerCleanly() throws Exception {
        CountDownLatch preparing = new CountDownLatch(1);
        Thread[] worker = new Thread[1];
        // The provider runs on the thread preparing the audio. It records that thread, signals the
        // latch, then holds preparation for 300 ms so that it finishes after the screen is gone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            worker[0] = Thread.currentThread();
            preparing.countDown();
            try {
                Thread.sleep(300); // the audio is ready a moment after the user left
            } catch (InterruptedException e) {
                // An interrupt becomes an uncaught error, which the handler below would collect,
                // failing the test.
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        // A thread-safe list, because the worker adds to it while the test thread reads it.
        List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception thrown on a thread with no handler of its own is collected rather than
        // printed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            ActivityController<SoundPlayActivity> player = Robolectric.buildActivity(SoundPlayActivity.class,
                    TestSupport.itemIntent("{\"type\":\"31\",\"voiceuri\":\"" + LAUGH + "\",\"voicetime\":\"3\"}")).setup();
            // Teardown starts only once preparation has begun.
            preparing.await();
            player.pause().stop().destroy();
            // Joining makes sure the worker has finished before the uncaught list is checked.
            worker[0].join();
            // Comparing with an empty list puts any collected exceptions in the failure message.
            assertEquals(new ArrayList<Throwable>(), uncaught);
        } finally {
            // The JVM-wide handler is put back even if the test fails.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void theMainScreenPlaysAgainAfterItsMusicWasStopped() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LAUGH), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An array holds the count so the anonymous listener can change it.
        int[] prepared = { 0 };
        main.setOnMusicPlayListener(new MainActivity.OnMusicPlayListener() {
            public void onPlayPrepare() {
                prepared[0]++;
            }

            public void onPlayComplete() {
            }

            public void onPlayStart() {
            }

            public void onPlayError() {
            }

            public void onPlayStop() {
            }
        });
        // Stopping before anything has played must still leave playMusic able to prepare.
        main.stopMusic();
        main.playMusic(LAUGH);
        // The wait is for exactly one prepare callback.
        idleUntil(() -> prepared[0] == 1);
    }
}
