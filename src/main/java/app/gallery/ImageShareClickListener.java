/*
 * Shares one saved image. It decodes the file at the adapter's path for the stored position and
 * inserts the bitmap into the device's MediaStore under a generated title. It then opens a chooser
 * for an ACTION_SEND intent carrying the returned content URI. When the insert returns null, a
 * short toast appears and no chooser opens.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

public class ImageShareClickListener implements View.OnClickListener {
    public final SavedImagesFragment.ImageAdapter adapter;
    public final int position;

    public ImageShareClickListener(SavedImagesFragment.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bitmap bitmap = BitmapFactory.decodeFile(this.adapter.paths.get(this.position));
        Context context = this.adapter.context;
        StringBuilder name = new StringBuilder("IMG_");
        // The time is appended in Date.toString form, so the title contains spaces and colons.
        // Every share inserts another copy into the media store.
        name.append(Calendar.getInstance().getTime());
        String insertImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name.toString(), null);
        if (insertImage == null) {
            Toast.makeText(context, "Image not found", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(insertImage));
        intent.setType("image/*");
        this.adapter.context.startActivity(Intent.createChooser(intent, "Share Image Using"));
    }
}
