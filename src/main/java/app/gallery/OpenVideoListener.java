/*
 * Click handler for one video cell: it opens the video viewer screen for the tapped item and
 * passes the source and save folders as intent extras.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.VideoViewActivity;

import app.shared.ViewerPosition;

public class OpenVideoListener implements View.OnClickListener {
    public final int position;
    public final VideosFragment.VideoAdapter adapter;

    public OpenVideoListener(VideosFragment.VideoAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, VideoViewActivity.class);
        // The tapped index is not sent as an extra; it is left in the shared static field
        // ViewerPosition.position, which the next tap overwrites.
        ViewerPosition.position = position;
        intent.putExtra("videoPath", "/WhatsApp/Media/.Statuses");
        intent.putExtra("saveVideoPath", "/WaStarStatus/Videos/");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.activity.startActivity(intent);
    }
}
