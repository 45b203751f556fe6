/*
 * Turns a pack tap in the list into a StickerPackDetailsActivity launch, with the pack sent as
 * JSON.
 */
package sticker.ui;

import android.content.Intent;

import app.sticker.adapters.StickerPacksAdapter;

import com.ixtador.wa.star.Sticker.AppStickerActivity.StickerPackDetailsActivity;
import com.ixtador.wa.star.Sticker.AppStickerActivity.StickerPackListActivity;

import com.google.gson.Gson;

import sticker.model.StickerPack;

/**
 * Opens the details screen for a tapped pack, passing Gson().toJson's result for it as the
 * "DetailStickersList" extra.
 */
public final class StickerPackOpenListener implements StickerPacksAdapter.OnPackClickListener {
    public final StickerPackListActivity listActivity;

    public StickerPackOpenListener(StickerPackListActivity stickerPackListActivity) {
        this.listActivity = stickerPackListActivity;
    }

    @Override
    public final void onPackClicked(StickerPack stickerPack) {
        // The flag is set on the list's own object, so it stays true there. It is set before
        // serialization, so the JSON carries it.
        stickerPack.isWhitelisted = true;


        Intent intent = new Intent(listActivity, StickerPackDetailsActivity.class);
        // The pack is serialized by the declared StickerPack type, and the details screen must
        // read the same "DetailStickersList" key.
        intent.putExtra("DetailStickersList", new Gson().toJson(stickerPack, StickerPack.class));
        listActivity.startActivity(intent);
    }
}
