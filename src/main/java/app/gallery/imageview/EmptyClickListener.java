/*
 * A click listener whose constructor ignores the adapter it is given and whose onClick handler has
 * an empty body.
 */
package app.gallery.imageview;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(PictureListFragment.PictureAdapter pictureAdapter) {
    }

    @Override
    public void onClick(View v) {

    }
}
