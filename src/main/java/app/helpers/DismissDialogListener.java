package app.helpers;

import android.app.Dialog;
import android.view.View;

import com.ixtador.wa.star.MainActivity;

public class DismissDialogListener implements View.OnClickListener {
 public final Dialog dialog;

    /**
     * The activity argument is ignored. Only the dialog is kept, and it is dismissed on click.
     */
    public DismissDialogListener(MainActivity activity , Dialog dialog){

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
