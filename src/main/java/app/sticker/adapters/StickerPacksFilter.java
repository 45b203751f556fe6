package app.sticker.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import sticker.model.StickerPack;

/**
 * Case-insensitive substring match on pack titles; every pack needs a non-null title.
 */
public class StickerPacksFilter extends Filter {
    public final StickerPacksAdapter adapter;

    public StickerPacksFilter(StickerPacksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String charString = constraint.toString();
        // An empty query restores the full list.
        if (charString.isEmpty()) {
            adapter.filteredPacks = adapter.packs;
        } else {
            List<StickerPack> filteredList = new ArrayList<>();
            for (StickerPack row : adapter.packs) {
                if (row.title.toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(row);
                }
            }
            adapter.filteredPacks = filteredList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filteredPacks;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // The same list assigned during filtering is set again here before the adapter is
        // refreshed.
        adapter.filteredPacks = (List<StickerPack>) results.values;
        adapter.notifyDataSetChanged();
    }
}
