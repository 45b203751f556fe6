package app.gallery;

import android.view.View;

/**
 * Click handler that does nothing; the constructor argument is not stored.
 */
public class NoOpClickListener2 implements View.OnClickListener {
    public NoOpClickListener2(VideosFragment.HostFragment hostFragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
