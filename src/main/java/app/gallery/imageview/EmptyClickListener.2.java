package app.gallery.imageview;

import android.view.View;

/**
 * Does nothing; attaching it makes a view consume taps.
 */
public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(PictureListFragment.PictureAdapter adapter) {
    }

    @Override
    public void onClick(View v) {

    }
}
