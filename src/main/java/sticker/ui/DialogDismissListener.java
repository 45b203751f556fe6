/*
 * A dialog button handler that dismisses its dialog; the activity argument is accepted but not
 * kept.
 */
package sticker.ui;

import android.content.DialogInterface;

import com.ixtador.wa.star.Sticker.AppStickerActivity.StickerPackDetailsActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(StickerPackDetailsActivity packDetailsActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss() closes the dialog without running a cancel listener.
        dialog.dismiss();
    }
}
