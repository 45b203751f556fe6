/*
 * Shares an image by first inserting a decoded copy into the MediaStore and then offering the
 * content URI it returns through a chooser.
 */
package app.gallery.imageview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

public class PictureShareListener implements View.OnClickListener {

    private PictureListFragment.PictureAdapter adapter;
    private final int position;

    public PictureShareListener(PictureListFragment.PictureAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads the path at the position captured at bind time from the adapter's live list.
        Bitmap bm = BitmapFactory.decodeFile(adapter.pictures.get(position));
        // insertImage returns the new content URI as a string, or null when the insert fails; each
        // tap adds another gallery entry titled IMG_ followed by the current date text.
        String path = MediaStore.Images.Media.insertImage(adapter.context.getContentResolver(), bm, "IMG_" + Calendar.getInstance().getTime(), null);
        if (path == null) {
            Toast.makeText(adapter.context, "Image not found", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        shareIntent.setType("image/*");
        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
    }
}
