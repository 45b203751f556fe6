/*
 * Holds the views of one chat row and turns web URLs in a text into tappable links. linkify
 * replaces the text of both message views with the same spanned copy, so callers must pass the
 * text they want shown. Tapping a link first posts a ChatSentinel on the default EventBus and then
 * starts a view intent for the URL.
 */
package chat.holder;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.R;

import chat.model.ChatSentinel;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;

public class MessageViewHolder extends RecyclerView.ViewHolder {

	public TextView timeView;
	public TextView messageView;
	public TextView secondMessageView;
	public ImageView iconView;

	public MessageViewHolder(View itemView) {

		super(itemView);

		// Both row layouts must provide these ids, since findViewById returns null for any that
		// are missing.
		timeView = itemView.findViewById(R.id.time);
		messageView = itemView.findViewById(R.id.message);
		iconView = itemView.findViewById(R.id.icon);
		LinearLayout linearLayout = itemView.findViewById(R.id.linear_data);
		secondMessageView = itemView.findViewById(R.id.message_tow);
	}

	// Makes web URLs in the text clickable in both message views
	public final void linkify(String text) {
		SpannableString spannableString = new SpannableString(text);
		Matcher matcher = Patterns.WEB_URL.matcher(text);
		// Each match gets its own span; a text that is empty or has no links leaves plain text in
		// both views.
		while (matcher.find()) {
			final String url = matcher.group();
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View view) {
					try {
						// The event is posted before the activity starts, so subscribers hear of
						// the tap even if no app can open the URL.
						EventBus.getDefault().post(new ChatSentinel());
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						// NEW_TASK lets the item view's context start the activity even when that
						// context is not an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						itemView.getContext().startActivity(intent);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			};
			spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		messageView.setText(spannableString);
		messageView.setMovementMethod(LinkMovementMethod.getInstance());
		secondMessageView.setText(spannableString);
		secondMessageView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
