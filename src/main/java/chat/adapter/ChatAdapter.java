/*
 * Binds a mixed list of chat messages and date separators to RecyclerView rows. The class of each
 * item picks its view type, which picks one of two row layouts, and both layouts are wrapped in
 * the same MessageViewHolder. Binding fills in the text, a round initial icon and clickable links.
 * It then compares the item's timestamp with the previous item's to decide whether the row shows a
 * time with its first message view, or hides the time and shows the second message view instead.
 */
package chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;

import com.ixtador.wa.star.R;

import chat.holder.MessageLongClickListener;
import chat.holder.MessageViewHolder;
import chat.holder.SecondaryLongClickListener;
import chat.message.ChatMessage;
import chat.message.DateSeparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * Used only to inflate the row layouts.
     */
    public Context context;
    /**
     * Holds ChatMessage and DateSeparator objects in display order. Any other class gets view type
     * 2 but is left unbound by onBindViewHolder.
     */
    public ArrayList<Object> messages;

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show up once
     * the adapter is notified.
     */
    public ChatAdapter(ArrayList<Object> messages, Context c) {
        this.messages = messages;
        context = c;
    }

    /**
     * Swaps in a fresh copy of the given list, so later edits to the argument no longer reach this
     * adapter, then notifies the RecyclerView of the whole new range. A null argument throws from
     * addAll after the old list has already been replaced by an empty one.
     */
    public void setMessages(ArrayList<Object> messages) {
        this.messages = new ArrayList<>();
        this.messages.addAll(messages);
        notifyDataSetChanged();
        notifyItemRangeInserted(0, this.messages.size());
    }

    /**
     * Returns 1 for a ChatMessage and 2 for anything else; onCreateViewHolder maps 1 to
     * single_message_1 and every other type to single_message_2.
     */
    @Override
    public int getItemViewType(int position) {
        if (messages.get(position) instanceof ChatMessage)
            return 1;
        else
            return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        if (viewType == 1)
            view = LayoutInflater.
                    from(context).
                    inflate(R.layout.single_message_1, parent, false);
        else
            view = LayoutInflater.
                    from(context).
                    inflate(R.layout.single_message_2, parent, false);

        return new MessageViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MessageViewHolder instances.
        MessageViewHolder messageHolder = (MessageViewHolder) holder;
        if (messages.get(position) instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) messages.get(position);
            // Prefix the sender unless the group name is the "-null_123" placeholder
            if (!message.groupName.equals("-null_123")) {
                // Both views get the same text because the timestamp check below leaves only one
                // of them visible.
                messageHolder.secondMessageView.setText(message.sender + " :\n" + message.text);
                messageHolder.messageView.setText(message.sender + " :\n" + message.text);
            } else {
                messageHolder.messageView.setText(message.text);
                messageHolder.secondMessageView.setText(message.text);
            }
            messageHolder.secondMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageHolder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
            Drawable icon;
            // A sender whose second character is '+' gets the letter U instead of its own initial,
            // so "a+b" shows U and "Sam" shows S. A one-character sender takes the else branch,
            // and an empty sender throws at charAt(0).
            if (message.sender.length() > 1 && message.sender.charAt(1) == '+') {
                int color = Color.parseColor("#065E52");
                icon = TextDrawable.builder().buildRound("U", color);
            } else {
                // Only the first character is used, with its case unchanged.
                String initial = new StringBuilder("").append(message.sender.charAt(0)).toString();
                int color = Color.parseColor("#065E52");
                icon = TextDrawable.builder().buildRound(initial, color);
            }
            messageHolder.iconView.setImageDrawable(icon);
            // Each linkify call writes its spanned text into both views, so the second call
            // overwrites the first; the result is the same because both views were given the same
            // text above.
            messageHolder.linkify(messageHolder.messageView.getText().toString());
            messageHolder.linkify(messageHolder.secondMessageView.getText().toString());
            // Both listeners return false, so a long press is never consumed by them.
            messageHolder.messageView.setOnLongClickListener(new MessageLongClickListener(messageHolder));
	    messageHolder.secondMessageView.setOnLongClickListener(new SecondaryLongClickListener(messageHolder));
            // The time is shown for the first item, or when the previous item's timestamp is at
            // least a whole minute earlier. Gap 90 s: 90000/1000/60 = 1, shown. Gap 30 s gives 0,
            // hidden. A previous item with a later timestamp gives a negative value, hidden.
            if (position == 0 ||
                    ((messages.get(position - 1) instanceof ChatMessage)
                            && ((message.timestamp - ((ChatMessage) messages.get(position - 1)).timestamp) / 1000 / 60) >= 1) ||
                    ((messages.get(position - 1) instanceof DateSeparator)
                            && ((message.timestamp - ((DateSeparator) messages.get(position - 1)).timestamp) / 1000 / 60) >= 1)) {
                // Formats on a 12-hour clock with an AM/PM marker, using the default locale and
                // time zone; in an English locale, 14:05 local time becomes "02:05 PM".
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                String dateString = dateFormat.format(new Date(message.timestamp));
                messageHolder.timeView.setText(dateString);
                messageHolder.timeView.setVisibility(View.VISIBLE);
                // The two message views alternate: the first goes with a visible time, the second
                // with a hidden time.
                messageHolder.messageView.setVisibility(View.VISIBLE);
                messageHolder.secondMessageView.setVisibility(View.GONE);
            } else {
                messageHolder.timeView.setVisibility(View.GONE);
                messageHolder.messageView.setVisibility(View.GONE);
                messageHolder.secondMessageView.setVisibility(View.VISIBLE);
            }
        } else if (messages.get(position) instanceof DateSeparator) {
            // Separator rows get their text with no sender prefix.
            DateSeparator message = (DateSeparator) messages.get(position);
            messageHolder.messageView.setText(message.text);
            messageHolder.secondMessageView.setText(message.text);
            // Gives the same result as linkifying a view's text, since both views now hold
            // message.text.
            messageHolder.linkify(message.text);
            // Separator rows show no icon.
            messageHolder.iconView.setImageDrawable(null);
            // Same rule as for messages: the time shows on the first row, or when the previous
            // item is at least a whole minute older.
            if (position == 0 ||
                    ((messages.get(position - 1) instanceof ChatMessage)
                            && ((message.timestamp - ((ChatMessage) messages.get(position - 1)).timestamp) / 1000 / 60) >= 1) ||
                    ((messages.get(position - 1) instanceof DateSeparator)
                            && ((message.timestamp - ((DateSeparator) messages.get(position - 1)).timestamp) / 1000 / 60) >= 1)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
                String dateString = dateFormat.format(new Date(message.timestamp));
                messageHolder.timeView.setText(dateString);
                messageHolder.timeView.setVisibility(View.VISIBLE);
                messageHolder.messageView.setVisibility(View.VISIBLE);
                messageHolder.secondMessageView.setVisibility(View.GONE);
            } else {
                messageHolder.timeView.setVisibility(View.GONE);
                messageHolder.messageView.setVisibility(View.GONE);
                messageHolder.secondMessageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
