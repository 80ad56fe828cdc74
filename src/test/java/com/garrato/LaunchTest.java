/*
 * Launches the app the way the system would and follows at most five started screens, letting ten
 * simulated seconds pass on each, then draws the final screen (and any dialog showing) into a PNG.
 * The launcher intent comes from the manifest through the package manager; after that, each next
 * intent comes from whatever the previous screen started. The test expects a first start to stop
 * on the splash screen, with its agreement dialog showing.
 */
package com.garrato;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garrato.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as its host would: the launcher activity from the manifest, then each screen that
 * a screen starts, with time passing, and saves what is shown as target/screen.png (README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest extends AppTest {

    @Test
    public void startsFromTheLauncherAndShowsAScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity, in which case the loop below does
        // not run.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = null;
        // Stops once a screen starts nothing, or after five screens, so a chain of redirects
        // cannot loop forever.
        for (int steps = 0; intent != null && steps < 5; steps++) {
            // The class is loaded by name from the intent's component, so any activity the chain
            // reaches can be built.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            advance(5000);
            settle();
            advance(5000);
            intent = started(screen);
        }
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        // The path can be changed through the screen.png system property.
        save(screen, png);
        assertTrue(png.length() > 0);
        // a first start waits on the splash for the user's agreement
        assertEquals(SplashActivity.class, screen.getClass());
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.btn_confirm));
    }

    /**
     * Draws the decor view at its laid-out size, which is 720×1280 px under w360dp-h640dp-xhdpi. A
     * showing dialog is drawn over it, centred: a 600 px wide dialog window is shifted (720−600)/2
     * = 60 px to the right.
     */
    private static void save(Activity screen, File png) throws Exception {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The parent folder must exist before FileOutputStream opens the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
