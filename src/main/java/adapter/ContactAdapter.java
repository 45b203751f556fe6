/*
 * Binds each Contact of the supplied list to an item_contact row by position. The adapter keeps
 * the caller's list object itself, so the caller must notify the adapter after changing that list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.R;

import java.util.ArrayList;

import model.Contact;

/**
 * Lists the stored direct-chat attempts, one row per number with its message.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {

    /**
     * Shared with the caller, and positions index straight into it.
     */
    public final ArrayList<Contact> contacts;

    public ContactAdapter(Context context, ArrayList<Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets RecyclerView attach the row itself while
        // still using the parent's layout params.
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        Contact contact = contacts.get(position);
        holder.phone.setText(contact.phone);
        holder.msg.setText(contact.msg);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Both text views are looked up once per created row, so binding only has to set their text.
     */
    public static class ContactHolder extends RecyclerView.ViewHolder {
        public final TextView phone;
        public final TextView msg;

        public ContactHolder(View itemView) {
            super(itemView);
            phone = itemView.findViewById(R.id.contact_phone);
            msg = itemView.findViewById(R.id.contact_msg);
        }
    }
}
