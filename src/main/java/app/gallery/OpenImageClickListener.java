/*
 * Opens the image viewer for one grid cell: on tap it stores the cell's position in the static
 * ViewerPosition.position field, adds the folder path and a state extra, and starts
 * ImageViewActivity from the adapter's context.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.ImageViewActivity;
import app.shared.ViewerPosition;

public class OpenImageClickListener implements View.OnClickListener {
    public final SavedImagesFragment.ImageAdapter adapter;
    public final int position;

    public OpenImageClickListener(SavedImagesFragment.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImageViewActivity.class);
        ViewerPosition.position = position;

        intent.putExtra("url", "/WaStarStatus/Image");
        intent.putExtra("state", 8);
        // Starting from a context that may not be an Activity needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
