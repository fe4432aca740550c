/*
 * The launcher activity is resolved from the package manager rather than named, so this follows
 * whatever the manifest declares. NATIVE graphics mode lets the decor view be drawn into a real
 * bitmap.
 */
package com.sellelor.funnybar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import apiserver.ApiServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric from its MAIN/LAUNCHER intent, with the replacement API server
 * running, and saves the screen it shows to target/screen.png. Not one of the tests: the README's
 * start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = TestSupport.startServer();
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // asSubclass fails early if the launcher component is not an Activity.
            Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            View decor = Robolectric.buildActivity(screen, launcher).setup().get().getWindow().getDecorView();
            // Idling runs posted work and layout before the view is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            // The bitmap takes the laid-out decor size. createBitmap rejects a width or height of
            // zero.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The target folder is resolved from the working directory and must already exist.
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + screen.getSimpleName() + "; its screen is in target/screen.png");
        } finally {
            // The server is stopped even if rendering fails.
            server.stop();
        }
    }
}
