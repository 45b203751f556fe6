package app.editor.ui;

import android.content.DialogInterface;

import com.ixtador.wa.star.myapplication.PhotoEditeActivity;

/**
 * "Discard" in the leave-editor dialog: leaves the editor without saving.
 */
public class DiscardListener implements DialogInterface.OnClickListener {
    public final PhotoEditeActivity activity;

    public DiscardListener(PhotoEditeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
