/*
 * Watches a ViewGroup's children and turns on adjustViewBounds for each ImageView added, so its
 * bounds keep the drawable's aspect ratio; the activity argument and removals are ignored.
 */
package app.helpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtador.wa.star.MainActivity;

public class AdjustImageBoundsListener implements ViewGroup.OnHierarchyChangeListener {
   public AdjustImageBoundsListener(MainActivity activity){

    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }

}
