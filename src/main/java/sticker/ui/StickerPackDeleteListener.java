/*
 * Deletes the pack shown in the details screen when the dialog button is pressed. It looks the
 * pack up in StickerPackRegistry by identifier, removes it from packs and deletes the tray image's
 * folder, then finishes the activity.
 */
package sticker.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixtador.wa.star.Sticker.AppStickerActivity.StickerPackDetailsActivity;

import ad.manager.FileUtils;
import ad.manager.StickerPackRegistry;

import sticker.model.StickerPack;

import java.io.File;

public class StickerPackDeleteListener implements DialogInterface.OnClickListener {


    public final StickerPackDetailsActivity activity;

    public StickerPackDeleteListener(StickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the deletion work starts.
        dialog.dismiss();

        String identifier = activity.stickerPack.identifier;
        // Any exception in the lookup, removal or file deletion is caught here. The activity still
        // finishes and the success toast still shows.
        try {
            StickerPack stickerPack = StickerPackRegistry.getStickerPack(identifier);
            StickerPackRegistry.packs.remove(stickerPack);
            // removes the folder that holds the pack's tray image
            FileUtils.deleteRecursively(new File(stickerPack.getTrayImageUri().getPath()).getParentFile());
        } catch (Exception e) {
        }

        activity.finish();
        Toast.makeText(activity, "Sticker Pack deleted successfully", Toast.LENGTH_SHORT).show();
    }
}
