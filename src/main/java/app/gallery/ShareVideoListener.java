/*
 * Click handler that shares one video through the system chooser as an mp4 stream.
 */
package app.gallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

public class ShareVideoListener implements View.OnClickListener {
    public final Uri videoUri;
    public final VideosFragment.VideoAdapter adapter;
    public ShareVideoListener(VideosFragment.VideoAdapter adapter, Uri uri) {
        this.adapter = adapter;
        this.videoUri = uri;
    }
    @Override
    public void onClick(View view) {
        Intent shareVideo = new Intent(Intent.ACTION_SEND);
        shareVideo.setType("video/mp4");
        // The Uri's string form is read as a file path and wrapped back into a file Uri, so the
        // stored Uri is expected to hold a bare path.
        shareVideo.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(String.valueOf(videoUri))));
        shareVideo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.owner.startActivity(Intent.createChooser(shareVideo, "Share video Using"));
    }
}
