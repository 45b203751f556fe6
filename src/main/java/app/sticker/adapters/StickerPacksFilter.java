/*
 * Search filter for StickerPacksAdapter. It matches pack titles against the query, ignoring case,
 * and swaps the adapter's shown list for the matches.
 */
package app.sticker.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import sticker.model.StickerPack;

public class StickerPacksFilter extends Filter {
    public final StickerPacksAdapter adapter;

    public StickerPacksFilter(StickerPacksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // A null constraint fails here. An empty one returns the full source list itself, not a
        // copy.
        String charString = constraint.toString();
        List<StickerPack> result;
        if (charString.isEmpty()) {
            result = adapter.packs;
        } else {
            List<StickerPack> filteredList = new ArrayList<>();
            for (StickerPack row : adapter.packs) {
                // Substring match after lowercasing both sides; for example, "cat" matches "Funny
                // Cats".
                if (row.title.toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(row);
                }
            }
            result = filteredList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = result;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // The list is set here, on the UI thread, before the adapter is refreshed.
        adapter.filteredPacks = (List<StickerPack>) results.values;
        adapter.notifyDataSetChanged();
    }
}
