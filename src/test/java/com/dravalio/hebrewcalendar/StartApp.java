/*
 * Renders MainActivity off-device. Robolectric creates the activity and brings it to the resumed
 * state, and the window's decor view is drawn into a bitmap of the same size, which is written out
 * as a PNG. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.dravalio.hebrewcalendar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dravalio.hebrewcalendar.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start command: launches MainActivity and saves a PNG of its screen (target/screen.png, or -Dscreen=FILE). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
