/*
 * Copies the video behind a card into a fixed folder on external storage and asks the media
 * scanner to index the copy as video/mp4 so it appears in galleries. The result is shown as a
 * toast through the owning fragment's context.
 */
package app.main.pages;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class VideoSaveListener implements View.OnClickListener {
    private final VideoListFragment.VideoAdapter adapter;
    private final Uri videoUri;

    public VideoSaveListener(VideoListFragment.VideoAdapter adapter, Uri videoUri) {
        this.adapter = adapter;
        this.videoUri = videoUri;
    }

    @Override
    public void onClick(View v) {
        // videoUri was parsed from a plain absolute path, so its string form is that path.
        File src = new File(videoUri.toString());
        String fileName = src.getName();
        File dst = new File(Environment.getExternalStorageDirectory() + "/WaStarStatusBusiness/Videos/");
        dst.mkdirs();
        try {

            FileUtils.copyFileToDirectory(src, dst);
            // The scanned path is the destination folder plus the source file's name, which is
            // where copyFileToDirectory puts the copy.
            MediaScannerConnection.scanFile(adapter.fragment.getContext(), new String[]{dst.toString() + "/" + fileName}, new String[]{"video/mp4"}, null);
            Toast.makeText(adapter.fragment.getContext(), "Saved", Toast.LENGTH_LONG).show();

        } catch (IOException e) {

            e.printStackTrace();
            Toast.makeText(adapter.fragment.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();


        }
    }
}
