/*
 * Opens the full-screen image viewer for a tapped card. The tapped position goes into the static
 * ViewerPosition.position field rather than into the intent, so the viewer has to read it from
 * there. The intent carries only the source and save folders, both relative to external storage,
 * and a state value of 0.
 */
package app.gallery.imageview;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.ImageViewActivity;

import app.shared.ViewerPosition;

public class PictureOpenListener implements View.OnClickListener {
    private final PictureListFragment.PictureAdapter adapter;
    private final int position;

    public PictureOpenListener(PictureListFragment.PictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImageViewActivity.class);
        ViewerPosition.position = position;
        intent.putExtra("url", "/WhatsApp Business/media/.Statuses");
        intent.putExtra("filePath", "/WaStarStatusBusiness/Image");
        intent.putExtra("state", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
