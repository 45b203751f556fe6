/*
 * Tests the sticker eraser with native graphics, so pixel reads give real values. A solid red 100
 * by 100 PNG is placed in the shared ImageBuffer before the activity is built. The test drags a
 * short stroke at the view's centre and checks that undo and redo restore and repeat the erase.
 * Save must write a PNG back to the same buffer and finish with RESULT_OK.
 */
package com.ixtador.wa.star.Sticker.ImageEraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixtador.wa.star.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import ad.manager.ImageBuffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEraserActivityTest {

    @Test
    public void eraseUndoRedoSaveChangeThePixels() {
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The activity is built after this field is set, and its saved result is read from the
        // same field afterwards.
        ImageBuffer.INSTANCE.imageBytes = bytes.toByteArray();
        // visible() attaches the window and runs layout, so the image view gets a real width and
        // height for the touch position.
        ImageEraserActivity eraser = Robolectric.buildActivity(ImageEraserActivity.class).setup().visible().get();

        View view = eraser.imageView;
        // The centre of the view is expected to land on bitmap pixel (50, 50), which the checks
        // below read.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 5-pixel move between down and up makes a stroke; all three events share one timestamp.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + 5, y, 0));
        // Alpha 0 at the centre means the stroke erased it.
        assertEquals(0, Color.alpha(shown(eraser).getPixel(50, 50)));

        eraser.undoButton.performClick();
        assertEquals(Color.RED, shown(eraser).getPixel(50, 50));
        // Once the single stroke is undone, nothing is left to undo, so the button is disabled.
        assertFalse(eraser.undoButton.isEnabled());
        eraser.redoButton.performClick();
        assertEquals(0, Color.alpha(shown(eraser).getPixel(50, 50)));

        eraser.findViewById(R.id.btn_save).performClick();
        byte[] saved = ImageBuffer.INSTANCE.imageBytes;
        Bitmap result = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        assertEquals(0, Color.alpha(result.getPixel(50, 50)));
        // Pixel (2, 2) lies far from the stroke and stays red, so only the stroke area was erased.
        assertEquals(Color.RED, result.getPixel(2, 2));
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
    }

    static Bitmap shown(ImageEraserActivity eraser) {
        // Reads the bitmap currently shown, which changes with each erase, undo and redo.
        return ((BitmapDrawable) eraser.imageView.getDrawable()).getBitmap();
    }
}
