package app.editor.ui.callbacks;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Receives the filter picked in FilterListFragment.
 */
public interface ImageEditor {
    void onFilterSelected(Filter filter);
}
