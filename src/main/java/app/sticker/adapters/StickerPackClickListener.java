/*
 * Row click handler that hands the pack bound to the row to the adapter's OnPackClickListener. A
 * null listener fails on the first tap.
 */
package app.sticker.adapters;

import android.view.View;

import sticker.model.StickerPack;

public final  class StickerPackClickListener implements View.OnClickListener {
    public final StickerPacksAdapter adapter;
    public final StickerPack pack;

    public StickerPackClickListener(StickerPacksAdapter stickerPacksAdapter, StickerPack stickerPack) {
        this.adapter = stickerPacksAdapter;
        this.pack = stickerPack;
    }
    @Override
    public final void onClick(View view) {
        this.adapter.listener.onPackClicked(this.pack);
    }
}
