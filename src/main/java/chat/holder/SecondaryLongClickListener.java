/*
 * Ignores its holder and returns false, leaving every long press on the second message view
 * unconsumed.
 */
package chat.holder;

import android.view.View;

public class SecondaryLongClickListener implements View.OnLongClickListener {
	
	public SecondaryLongClickListener(MessageViewHolder holder) {}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
