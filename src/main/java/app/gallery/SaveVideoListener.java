/*
 * Click handler that copies one video into the Videos folder under external storage, asks the
 * media scanner to index the copy, and reports either success or the error in a toast. The video's
 * location comes from the Uri's string form, read as a plain file path.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class SaveVideoListener implements View.OnClickListener {
    public final Uri videoUri;
    public final VideosFragment.VideoAdapter adapter;

    public SaveVideoListener(VideosFragment.VideoAdapter adapter, Uri uri) {
        this.adapter = adapter;
        this.videoUri = uri;
    }

    @Override
    public void onClick(View view) {
        File videoFile = new File(videoUri.toString());
        String fileName = videoFile.getName();
        File savePath = new File(Environment.getExternalStorageDirectory() + "/WaStarStatus/Videos/");
        // mkdirs creates any missing parent folders and returns false when the folder already
        // exists; its result is not checked.
        savePath.mkdirs();
        try {
            org.apache.commons.io.FileUtils.copyFileToDirectory(videoFile, savePath);
            // File drops the trailing slash, so the scanned path is, for example,
            // storage/WaStarStatus/Videos plus "/" plus clip.mp4, the same name the copy was
            // given.
            MediaScannerConnection.scanFile(adapter.owner.getContext(), new String[]{savePath.toString() + "/" + fileName}, new String[]{"video/mp4"}, null);
            Toast.makeText(adapter.owner.getContext(), "Saved", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(adapter.owner.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
