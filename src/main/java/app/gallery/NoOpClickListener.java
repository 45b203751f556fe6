/*
 * Click listener whose handler does nothing; the adapter passed to its constructor is not kept.
 */
package app.gallery;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(SentImagesFragment.ImageGridAdapter adapter) {}

    @Override
    public void onClick(View v) {}

}
