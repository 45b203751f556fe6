/*
 * Saves the edited image and closes the eraser with RESULT_OK. The PNG bytes are handed back
 * through ImageBuffer, not through the intent, which is left empty.
 */
package sticker.eraser.click;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ixtador.wa.star.Sticker.ImageEraser.ImageEraserActivity;

import ad.manager.ImageBuffer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SaveClickListener implements View.OnClickListener{

    public final ImageEraserActivity activity;
    public SaveClickListener(ImageEraserActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The cast needs the image view to hold a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
        Intent intent = new Intent();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] pngBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The receiving screen reads the image from the shared buffer.
        ImageBuffer.INSTANCE.imageBytes = pngBytes;
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
