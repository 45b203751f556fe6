package app.sticker.creator;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

/**
 * The keyboard's done or go key on the creator field presses the dialog's OK button.
 */
public class CreatorInputActionListener implements TextView.OnEditorActionListener
{
	public final StickerPackListFragment fragment;
	public final Button okButton;

	public CreatorInputActionListener(StickerPackListFragment fragment, Button okButton)
	{
		this.fragment = fragment;
		this.okButton = okButton;
	}

	@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO)
		{
			okButton.performClick();
			return true;
		}
		return false;
	}
}
