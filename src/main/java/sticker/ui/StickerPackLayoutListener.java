/*
 * On each global layout it measures the first visible pack row's preview container, works out how
 * many preview images fit, and stores that count in the packs adapter. The list is refreshed only
 * when the count changes.
 */
package sticker.ui;

import android.view.ViewTreeObserver;

import app.sticker.adapters.PackViewHolder;
import app.sticker.adapters.StickerPacksAdapter;

import com.ixtador.wa.star.R;
import com.ixtador.wa.star.Sticker.AppStickerActivity.StickerPackListActivity;

public final class StickerPackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StickerPackListActivity listActivity;

    public StickerPackLayoutListener(StickerPackListActivity stickerPackListActivity) {
        this.listActivity = stickerPackListActivity;
    }

    @Override
    public final void onGlobalLayout() {
        int previewSize = listActivity.getResources()
                .getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // Only the first visible row is measured, and if it has no bound holder yet the count
        // stays as it was.
        int position = listActivity.packLayoutManager.findFirstVisibleItemPosition();
        PackViewHolder viewHolder = (PackViewHolder) listActivity.packRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            // as many previews as fit in the row, at least one and at most five
            int columns = Math.min(5, Math.max(viewHolder.previewContainer.getMeasuredWidth() / previewSize, 1));
            StickerPacksAdapter adapter = listActivity.packsAdapter;
            // notifyDataSetChanged causes another layout and so another call here. Comparing first
            // ends that cycle once the count is stable.
            if (adapter.previewCount != columns) {
                adapter.previewCount = columns;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
