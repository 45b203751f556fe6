/*
 * Opens the image viewer for one grid cell. On click it stores the cell's position in the shared
 * static ViewerPosition field, then starts ImageViewActivity with the fragment's folder as the url
 * extra.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.ImageViewActivity;
import app.shared.ViewerPosition;

public class OpenSentImagesListener implements View.OnClickListener {
    public final SentImagesFragment.ImageGridAdapter host;
    public final int position;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.host.context, ImageViewActivity.class);
        // The position travels through static state rather than an intent extra, so it must be set
        // before the activity starts.
        ViewerPosition.position = this.position;
        intent.putExtra("url", this.host.fragment.folder);
        intent.putExtra("state", 8);
        // Needed when the context isn't an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.host.context.startActivity(intent);
    }

    public OpenSentImagesListener(SentImagesFragment.ImageGridAdapter host, int position) {
        this.host = host;
        this.position = position;
    }
}
