/*
 * Toggles one image's selection when its checkbox is tapped. It flips both the box and the
 * matching flag in the fragment's selected array, then recounts all flags. The fragment's delete
 * button is shown while at least one flag is set and hidden otherwise.
 */
package app.gallery;

import android.view.View;
import android.widget.CheckBox;

public class ImageCheckClickListener implements View.OnClickListener {
    public final SentImagesFragment.ImageGridAdapter adapter;

    public ImageCheckClickListener(SentImagesFragment.ImageGridAdapter imageGridAdapter) {
        this.adapter = imageGridAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        // onBindViewHolder set the view id to the adapter position, so the id serves directly as
        // the index into selected.
        int id = checkBox.getId();
        if (this.adapter.fragment.selected[id]) {
            checkBox.setChecked(false);
            this.adapter.fragment.selected[id] = false;
        } else {
            checkBox.setChecked(true);
            this.adapter.fragment.selected[id] = true;
        }
        boolean[] selectedFlags = this.adapter.fragment.selected;
        int length = selectedFlags.length;
        int count = 0;
        for (int i = 0; i < length; i++) {
            if (selectedFlags[i]) {
                count++;
            }
        }
        if (count >= 1) {
            this.adapter.fragment.deleteButton.setVisibility(View.VISIBLE);
        } else {
            this.adapter.fragment.deleteButton.setVisibility(View.GONE);
        }
    }
}
