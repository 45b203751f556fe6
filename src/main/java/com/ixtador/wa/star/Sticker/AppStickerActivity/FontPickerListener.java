package com.ixtador.wa.star.Sticker.AppStickerActivity;

import ad.callbacks.LoadMarker;

/**
 * Hands the sticker editor to FontAdapter, which applies the tapped font there.
 */
public class FontPickerListener implements LoadMarker {
    public final CreateOwnStickerActivity activity;

    public FontPickerListener(CreateOwnStickerActivity activity) {
        this.activity = activity;
    }
}
