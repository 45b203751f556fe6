/*
 * Copies the image behind a card into a fixed save folder on external storage and registers the
 * copy with the media scanner so galleries can see it. Success or failure is shown as a toast
 * through the owning fragment's context.
 */
package app.gallery.imageview;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class PictureSaveListener implements View.OnClickListener {
    private final PictureListFragment.PictureAdapter adapter;
    private final Uri imageUri;

    public PictureSaveListener(PictureListFragment.PictureAdapter adapter, Uri imageUri) {
        this.adapter = adapter;
        this.imageUri = imageUri;
    }

    @Override
    public void onClick(View v) {
        // The Uri was parsed from a plain absolute path, so toString gives that path back.
        File src = new File(imageUri.toString());
        String fileName = src.getName();
        File dst = new File(Environment.getExternalStorageDirectory() + "/WaStarStatusBusiness/Image");
        // mkdirs returns false when the folder already exists, and its result is ignored either
        // way.
        dst.mkdirs();
        try {

            org.apache.commons.io.FileUtils.copyFileToDirectory(src, dst);
            MediaScannerConnection.scanFile(adapter.fragment.getContext(), new String[]{dst.toString() + "/" + fileName}, new String[]{"image/jpeg"}, null);
            Toast.makeText(adapter.fragment.getContext(), "Saved", Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(adapter.fragment.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }
}
