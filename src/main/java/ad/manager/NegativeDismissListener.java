/*
 * Dialog click listener that only dismisses the dialog; the constructor ignores the listener it is
 * passed.
 */
package ad.manager;

import android.content.DialogInterface;

public class NegativeDismissListener implements DialogInterface.OnClickListener {

    /**
     * The listener argument is not stored or used.
     */
    public NegativeDismissListener(DialogHelper.Listener listener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
