/*
 * Starts the video player for a tapped card. The position is passed through the static
 * ViewerPosition.position field, and the intent carries the source and save folders, both relative
 * to external storage. The activity is started through the owning fragment.
 */
package app.main.pages;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.VideoViewActivity;

import app.shared.ViewerPosition;

public class VideoOpenListener implements View.OnClickListener {
    private final VideoListFragment.VideoAdapter adapter;
    private final int position;

    public VideoOpenListener(VideoListFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getContext(), VideoViewActivity.class);
        ViewerPosition.position = position;
        intent.putExtra("videoPath", "/WhatsApp Business/media/.Statuses");
        intent.putExtra("saveVideoPath", "/WaStarStatusBusiness/Videos/");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.fragment.startActivity(intent);
    }
}
