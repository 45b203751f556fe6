/*
 * Click handler that ignores the adapter passed to it and does nothing.
 */
package app.gallery;

import android.view.View;

public class VideoNoOpClickListener implements View.OnClickListener {
    public VideoNoOpClickListener(VideosFragment.VideoAdapter adapter) {
    }

    @Override
    public void onClick(View v) {
    }
}
