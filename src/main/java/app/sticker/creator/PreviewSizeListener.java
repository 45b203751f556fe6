/*
 * Runs on each global layout of the pack list and works out how many sticker previews the adapter
 * should draw per row, from the width of the first visible row's preview container.
 */
package app.sticker.creator;

import android.view.ViewTreeObserver;

import app.sticker.adapters.PackViewHolder;
import app.sticker.adapters.StickerPacksAdapter;

import com.ixtador.wa.star.R;

public final class PreviewSizeListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	public final StickerPackListFragment fragment;

	public PreviewSizeListener(StickerPackListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override public final void onGlobalLayout()
	{
		int previewSize = fragment.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
		int firstVisible = fragment.layoutManager.findFirstVisibleItemPosition();
		PackViewHolder holder = (PackViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(firstVisible);
		if (holder != null)
		{
			// As many previews as fit in the row, between 1 and 5
			int previewCount = Math.min(5, Math.max(holder.previewContainer.getMeasuredWidth() / previewSize, 1));

			StickerPacksAdapter adapter = fragment.adapter;
			// Notifying only on a change matters: notifyDataSetChanged causes another layout and
			// so another call here, which then finds the count equal and stops.
			if (adapter.previewCount != previewCount)
			{
				adapter.previewCount = previewCount;
				adapter.notifyDataSetChanged();
			}
		}
	}
}
