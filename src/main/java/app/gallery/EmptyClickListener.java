/*
 * Click handler that ignores the adapter passed to its constructor and every click it gets.
 */
package app.gallery;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(SavedImagesFragment.ImageAdapter imageAdapter) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
