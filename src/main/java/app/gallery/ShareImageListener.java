/*
 * Shares one grid image. It decodes the file at the item's path, inserts the bitmap into the
 * system image store, and hands the resulting content URI to a share chooser.
 */
package app.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

public class ShareImageListener implements View.OnClickListener {

    public final SentImagesFragment.ImageGridAdapter host;
    public final int position;

    @Override
    public void onClick(View view) {

        Bitmap photo = BitmapFactory.decodeFile(host.imagePaths.get(position));

        // insertImage writes a new entry titled with the current time's Date text and returns its
        // URI string, or null when the insert fails.
        String imageUrl = MediaStore.Images.Media.insertImage(host.context.getContentResolver(), photo, "IMG_" + Calendar.getInstance().getTime(), null);
        // Returning here keeps a null string from reaching Uri.parse.
        if (imageUrl == null) {
            Toast.makeText(host.context, "Image not found", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
        sendIntent.setType("image/*");

        host.context.startActivity(Intent.createChooser(sendIntent, "Share Image Using"));

    }

    public ShareImageListener(SentImagesFragment.ImageGridAdapter host, int position) {
        this.host = host;
        this.position = position;
    }
}
