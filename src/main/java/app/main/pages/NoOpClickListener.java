/*
 * Ignores clicks; registering it still makes a view clickable, so taps end there.
 */
package app.main.pages;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(VideoListFragment.VideoAdapter videoAdapter) {
    }

    @Override
    public void onClick(View v) {
        // noop
    }
}
