/*
 * Checks that ShowImageActivity loads the image whose path arrives in the "path" extra into its
 * photoView, keeps its shape, and finishes on back. The test writes a 60x40 red JPEG to the public
 * Pictures directory, starts the activity with that path, then waits for the load, which does not
 * finish within setup.
 */
package com.ixtador.wa.star.photoeffect.uis.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowImageActivityTest {

    @Test
    public void showsTheSavedImageAndBackCloses() throws Exception {
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "1_uenrface.jpg");
        // The Pictures directory may not exist yet in the test file system, so it is created
        // before writing.
        saved.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(saved);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class);
        intent.putExtra("path", saved.getPath());
        ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        // Alternately drains the main looper and sleeps, giving up after 200 rounds of 20 ms
        // (about 4 s); if no drawable arrives, the next line fails on null.
        for (int i = 0; i < 200 && activity.photoView.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Bitmap shown = ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
        // Glide fits the picture to the view, keeping its 3:2 shape.
        assertEquals(1.5f, shown.getWidth() / (float) shown.getHeight(), 0.05f);
        // The center pixel's red channel must exceed 200, which allows for JPEG loss while still
        // proving the red picture is shown.
        assertTrue(Color.red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) > 200);

        // Back should finish the activity directly.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
