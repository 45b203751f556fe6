/*
 * A dialog button handler that cancels its dialog; the activity argument is accepted but not kept.
 */
package sticker.ui;

import android.content.DialogInterface;

import com.ixtador.wa.star.Sticker.AppStickerActivity.StickerPackDetailsActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    public DialogCancelListener(StickerPackDetailsActivity packDetailsActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() runs any cancel listener set on the dialog and then dismisses it.
        dialog.cancel();
    }
}
