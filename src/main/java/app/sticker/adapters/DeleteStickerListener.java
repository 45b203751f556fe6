/*
 * Delete button handler for one cell of the sticker grid. A tap opens a confirmation dialog that
 * shows the sticker. "No" just closes it. "Yes" either removes the sticker from the adapter's pack
 * and refreshes the grid, or, for a small whitelisted pack, shows a warning instead. The sticker
 * and position are captured when the cell is bound.
 */
package app.sticker.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtador.wa.star.R;

import ad.manager.StickerPackImageLoader;
import sticker.model.Sticker;

public class DeleteStickerListener implements View.OnClickListener {
    public final StickerGridAdapter adapter;
    public final Context context;
    public final Sticker sticker;
    public final int position;
    public DeleteStickerListener(StickerGridAdapter stickerGridAdapter, Context context, Sticker sticker, int position) {
        this.adapter = stickerGridAdapter;
        this.context = context;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // The dialog layout is inflated with the adapter's inflater and a null parent.
        View layout = adapter.inflater.inflate(R.layout.custom_dialog_deleteimage, null);
        dialogBuilder.setView(layout);

        TextView noBtn = layout.findViewById( R.id.btn_no );
        TextView yesBtn = layout.findViewById( R.id.btn_yes);
        TextView titleView = layout.findViewById( R.id.tv_title);
        ImageView dialogImage = layout.findViewById( R.id.iv_dialog);
        dialogImage.setImageURI(sticker.getUri());
        titleView.setText(R.string.delete_sticker_dialog_title);

        // The dialog is created before the buttons are wired because both click handlers capture
        // it in order to dismiss it.
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setTitle(context.getString(R.string.labal_warning));

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public  void onClick(View v) {
                // StickerPackImageLoader.isWhitelisted is called only when the pack has three or fewer
                // stickers. When it also returns true, a warning replaces the deletion and the
                // pack is left unchanged.
                if ((adapter.pack.getStickers().size() <= 3 && StickerPackImageLoader.isWhitelisted(context, adapter.pack.identifier))) {
                    alertDialog.dismiss();
                    // The warning has only an "Ok" button, and that button just closes it.
                    AlertDialog warningDialog = new AlertDialog.Builder(context).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public  void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    warningDialog.setTitle(context.getString(R.string.labal_warning));
                    warningDialog.setMessage("This sticker pack has already applied to WhatsApp cannot have less than 3 stickers. In order to remove additional stickers, please add more to the pack first or remove the pack from the WhatsApp app.");
                    warningDialog.show();
                } else {
                    try {
                        // The confirmation closes first, so it is gone even when removal throws
                        // and only the failure toast remains.
                        alertDialog.dismiss();
                        adapter.pack.removeSticker(position, sticker);
                        // A full refresh rebinds every cell, so each delete button gets a new
                        // listener with its shifted position. After index 2 of 5 is deleted, the
                        // former index 3 is bound as 2.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // Any exception, including one from removeSticker, is shown with its text,
                        // and the grid is not refreshed.
                        Toast.makeText(context, "Fail : " + e, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The window feature has to be requested before show(), which installs the dialog's
        // content.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }
}
