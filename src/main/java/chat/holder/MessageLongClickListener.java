/*
 * Ignores the holder it receives and declines every long press by returning false.
 */
package chat.holder;

import android.view.View;

public class MessageLongClickListener implements View.OnLongClickListener {
	
	public MessageLongClickListener(MessageViewHolder holder) {}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
