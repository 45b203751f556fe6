package com.ixtador.wa.star.Sticker.AppStickerActivity;

import android.app.Dialog;

import app.sticker.adapters.DecorateAdapter;

/**
 * Hands the sticker editor and the decoration dialog to DecorateAdapter, which adds the tapped
 * decoration and closes the dialog.
 */
public class DecoratePickerListener implements DecorateAdapter.OnDecorateSelectedListener {
    public final CreateOwnStickerActivity activity;
    public final Dialog dialog;

    public DecoratePickerListener(CreateOwnStickerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
