/*
 * Shares the video at the card's path through a chooser. It passes a file Uri rebuilt from the
 * stored path and grants read permission to the app that receives it.
 */
package app.main.pages;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

public class VideoShareListener implements View.OnClickListener {

    private final VideoListFragment.VideoAdapter adapter;
    private final Uri videoUri;

    public VideoShareListener(VideoListFragment.VideoAdapter adapter, Uri videoUri) {
        this.adapter = adapter;
        this.videoUri = videoUri;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoUri + "")));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.fragment.startActivity(Intent.createChooser(shareIntent, "Share video Using"));
    }
}
