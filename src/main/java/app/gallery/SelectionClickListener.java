/*
 * Toggles one image's flag in the fragment's shared selected array and its checkbox, then shows
 * the delete button while any flag is set and hides it otherwise.
 */
package app.gallery;

import android.view.View;
import android.widget.CheckBox;

public class SelectionClickListener implements View.OnClickListener {
    public final SavedImagesFragment.ImageAdapter adapter;

    public SelectionClickListener(SavedImagesFragment.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        CheckBox cb = (CheckBox) v;
        // onBindViewHolder sets this id to the adapter position, so it indexes selected directly.
        int id = cb.getId();
        if (adapter.fragment.selected[id]) {
            cb.setChecked(false);
            adapter.fragment.selected[id] = false;
        } else {
            cb.setChecked(true);
            adapter.fragment.selected[id] = true;
        }

        int count = 0;
        for (boolean b : adapter.fragment.selected) {
            if (b) count++;
        }
        if (count >= 1) {

            adapter.fragment.deleteButton.setVisibility(View.VISIBLE);
        } else {
            adapter.fragment.deleteButton.setVisibility(View.GONE);
        }
    }
}
