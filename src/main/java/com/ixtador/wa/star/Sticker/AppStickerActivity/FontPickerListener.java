package com.ixtador.wa.star.Sticker.AppStickerActivity;

import ad.callbacks.OnFontSelectedListener;

/**
 * Hands the sticker editor to FontAdapter, which applies the tapped font there.
 */
public class FontPickerListener implements OnFontSelectedListener {
    public final CreateOwnStickerActivity activity;

    public FontPickerListener(CreateOwnStickerActivity activity) {
        this.activity = activity;
    }
}
