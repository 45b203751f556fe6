/*
 * Click handler for pack rows: it opens StickerPackDetailsActivity with the pack's identifier and
 * the up button enabled, started from the fragment that created it.
 */
package app.sticker.creator;

import android.content.Intent;

import app.sticker.adapters.StickerPacksAdapter;
import sticker.model.StickerPack;

import com.ixtador.wa.star.Sticker.AppStickerActivity.StickerPackDetailsActivity;

public final class StickerPackOpener implements StickerPacksAdapter.OnPackClickListener {
    public final StickerPackListFragment fragment;

    @Override
    public final void onPackClicked(StickerPack pack) {
        final Intent intent = new Intent(fragment.getActivity(), StickerPackDetailsActivity.class);
        intent.putExtra("show_up_button", true);
        // Only the identifier is sent, as in createStickerPack's intent.
        intent.putExtra("sticker_pack", pack.identifier);
        fragment.startActivity(intent);
    }

    public StickerPackOpener(StickerPackListFragment fragment) {
        this.fragment = fragment;
    }
}
