/*
 * Checks the name and creator fields of a pack edit dialog. When both hold text, it closes the
 * dialog and copies the trimmed values into the activity's sticker pack and its header views.
 */
package sticker.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixtador.wa.star.Sticker.AppStickerActivity.StickerPackDetailsActivity;

public class PackDetailsEditListener implements View.OnClickListener {

    public final StickerPackDetailsActivity activity;
    public final EditText nameInput;
    public final EditText creatorInput;
    public final AlertDialog dialog;

    public PackDetailsEditListener(StickerPackDetailsActivity activity, EditText nameInput, EditText creatorInput, AlertDialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.creatorInput = creatorInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The two checks are independent, so when both fields are empty each shows its own error
        // on the same click.
        if (TextUtils.isEmpty(nameInput.getText())) {
            nameInput.setError("Package name is required!");
        }
        if (TextUtils.isEmpty(creatorInput.getText())) {
            creatorInput.setError("Creator is required!");
        }
        // Emptiness is tested before trimming, so input made only of spaces passes and is stored
        // as an empty string.
        if (!TextUtils.isEmpty(nameInput.getText()) && !TextUtils.isEmpty(creatorInput.getText())) {
            dialog.dismiss();
            activity.stickerPack.name = nameInput.getText().toString().trim();
            // The title is kept equal to the new name.
            activity.stickerPack.title = activity.stickerPack.name;
            activity.stickerPack.publisher = creatorInput.getText().toString().trim();
            activity.nameView.setText(nameInput.getText().toString().trim());
            activity.publisherView.setText(creatorInput.getText().toString().trim());
        }
    }
}
