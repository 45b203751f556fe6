/*
 * Serves as a StickerAddHelper.StickerAddListener that only keeps a final reference to the
 * CreateOwnStickerActivity it was built with.
 */
package sticker.ui;

import com.ixtador.wa.star.Sticker.AppStickerActivity.CreateOwnStickerActivity;

import sticker.add.StickerAddHelper;

public class CreateOwnStickerListener implements StickerAddHelper.StickerAddListener {


    public final CreateOwnStickerActivity activity;

    public CreateOwnStickerListener(CreateOwnStickerActivity activity) {
        this.activity = activity;
    }
}
