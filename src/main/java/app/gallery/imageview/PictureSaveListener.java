package app.gallery.imageview;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Copies a status image into the Image folder and registers the copy with the media store.
 */
public class PictureSaveListener implements View.OnClickListener {
    private final PictureListFragment.PictureAdapter adapter;
    private final Uri imageUri;

    public PictureSaveListener(PictureListFragment.PictureAdapter adapter, Uri imageUri) {
        this.adapter = adapter;
        this.imageUri = imageUri;
    }

    @Override
    public void onClick(View v) {
        // The Uri string is the absolute path it was parsed from.
        File src = new File(imageUri.toString());
        String fileName = src.getName();
        File dst = new File(Environment.getExternalStorageDirectory() + "/WaStarStatusBusiness/Image");
        // The result of mkdirs() is ignored. It returns false both on failure and when the folder
        // already exists.
        dst.mkdirs();
        try {

            org.apache.commons.io.FileUtils.copyFileToDirectory(src, dst);
            ContentValues values = new ContentValues();
            values.put("datetaken", System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            // DATA must name the copy inside dst, so the path joins dst with the source file's
            // name.
            values.put(MediaStore.MediaColumns.DATA, dst.toString() + "/" + fileName);
            adapter.fragment.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(adapter.fragment.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();

        } finally {

            Toast.makeText(adapter.fragment.getContext(), "Saved", Toast.LENGTH_LONG).show();
        }
    }
}
