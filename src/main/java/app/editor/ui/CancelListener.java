package app.editor.ui;

import android.content.DialogInterface;

import com.ixtador.wa.star.myapplication.PhotoEditeActivity;

/**
 * "Cancel" in the leave-editor dialog: closes the dialog and stays in the editor.
 */
public class CancelListener implements DialogInterface.OnClickListener {
    public final PhotoEditeActivity activity;

    public CancelListener(PhotoEditeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
