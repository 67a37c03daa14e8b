package com.dalnetra.carphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalnetra.carphotoframe.activities.MainActivity;

import feed.FeedServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (no test): runs the feed stand-in, launches the home screen under Robolectric, waits
 * for the feed's list and writes a screenshot to target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Always passes; it exists to produce the screenshot.
     */
    @Test
    public void start() throws Exception {
        // Stopped in finally so the port is released even if drawing or writing fails.
        FeedServer server = FeedServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.rvApplist);
            // Always runs at least 30 rounds (about 3 s) and at most 100 (about 10 s). Once past
            // 30 it stops as soon as the list has rows; an empty list after 100 rounds still gets
            // a screenshot.
            for (int i = 0; i < 100 && (list.getChildCount() == 0 || i < 30); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View decor = activity.getWindow().getDecorView();
            // Sized from the decor view, which setup has already laid out.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Relative to the working directory the tests run in.
            File file = new File("target/screens/main.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath() + " (" + list.getChildCount() + " apps listed)");
        } finally {
            server.stop();
        }
    }
}
