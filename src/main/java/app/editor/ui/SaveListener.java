/*
 * Hands all saving work to PhotoEditeActivity.saveImage and ignores which dialog and which button
 * fired.
 */
package app.editor.ui;

import android.content.DialogInterface;

import com.ixtador.wa.star.myapplication.PhotoEditeActivity;

/**
 * "Save" in the leave-editor dialog: saves the edited image.
 */
public class SaveListener implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor so the click can reach saveImage.
     */
    public final PhotoEditeActivity activity;

    public SaveListener(PhotoEditeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveImage();
    }
}
