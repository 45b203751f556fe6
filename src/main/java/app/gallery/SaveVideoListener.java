package app.gallery;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Click handler that copies the video into the app's Videos folder and then registers the copy
 * with the media store.
 */
public class SaveVideoListener implements View.OnClickListener {
    public final Uri videoUri;
    public final VideosFragment.HostFragment host;

    public SaveVideoListener(VideosFragment.HostFragment hostFragment, Uri uri) {
        this.host = hostFragment;
        this.videoUri = uri;
    }

    @Override
    public void onClick(View view) {
        // The Uri's string form is used as a plain file path, so videoUri has to hold a filesystem
        // path.
        File videoFile = new File(videoUri.toString());
        String fileName = videoFile.getName();
        File savePath = new File(Environment.getExternalStorageDirectory() + "/WaStarStatus/Videos/");
        savePath.mkdirs();
        try {
            org.apache.commons.io.FileUtils.copyFileToDirectory(videoFile, savePath);
            ContentValues mediavalues = new ContentValues();
            mediavalues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            mediavalues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // The registered path is the folder plus the source file's own name, so the copy keeps
            // that name.
            mediavalues.put(MediaStore.MediaColumns.DATA, savePath.toString() + "/" + fileName);
            host.owner.getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediavalues);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(host.owner.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            Toast.makeText(host.owner.getContext(), "Saved", Toast.LENGTH_LONG).show();
        }
    }
}
