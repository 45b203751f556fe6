/*
 * Negative-button handler that cancels the dialog it was clicked in; the fragment passed to the
 * constructor is not stored.
 */
package app.sticker.creator;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener
{
	public CancelDialogListener(StickerPackListFragment fragment) {}

	@Override public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
