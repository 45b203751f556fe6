/*
 * Builds ViewPager pages on demand, one for each entry of messagesByDate, each with a RecyclerView
 * fed by a ChatAdapter over that entry's list. dateKeys maps a page index to its map key, so it
 * must hold the map's keys in page order. Typed text leaves through OnSendListener together with
 * the page index, and refresh rebuilds all pages from the shared lists.
 */
package chat.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One page per chat key. Each page gets its own list, input box, send icon and send button, and is
 * built only when the ViewPager asks for it.
 */
public class ChatPagerAdapter extends PagerAdapter {

    /**
     * Null until the owner sets it; while it is null, both send controls do nothing and keep the
     * typed text.
     */
    public OnSendListener listener;
    public interface OnSendListener {
        /**
         * Receives the page index rather than the key, and the text exactly as typed, including an
         * empty string.
         */
        public void onSend(int position, String text);
    }
    public Context context;
    /**
     * Page lists are handed to ChatAdapter without copying, so edits made here appear in the rows
     * after a refresh.
     */
    public LinkedHashMap<String, ArrayList<Object>> messagesByDate;
    public ArrayList<String> dateKeys;
    /**
     * Overwritten by every instantiateItem call, so it refers to the list of the page built last,
     * which need not be the page on screen.
     */
    public RecyclerView recyclerView;

    public ChatPagerAdapter(Context context,
                            LinkedHashMap<String, ArrayList<Object>> messages,
                            ArrayList<String> dateKeys) {
        this.context = context;
        this.messagesByDate = messages;
        this.dateKeys = dateKeys;
    }

    @Override
    public int getCount() {
        // Counts map entries while instantiateItem reads dateKeys, so a dateKeys shorter than the
        // map throws IndexOutOfBoundsException on the last pages.
        return messagesByDate.size();
    }

    // Rebuilds every page, so pages already shown pick up new messages and chats.
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone is what makes notifyDataSetChanged destroy and recreate all
        // live pages instead of keeping them.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.chat_layout, container, false);

        CardView textLeout = view.findViewById(R.id.text_leout);
        recyclerView = view.findViewById(R.id.list);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        // This second layout manager replaces the one set just above, and it has smooth scrollbars
        // turned off.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // A key missing from the map yields a null list, and the adapter then throws as soon as it
        // is asked for its size.
        ChatAdapter adapter = new ChatAdapter(messagesByDate.get(dateKeys.get(position)), context);
        recyclerView.setAdapter(adapter);
        // Stores the page's key on its list view as the tag.
        recyclerView.setTag(dateKeys.get(position));
        EditText input = view.findViewById(R.id.text);

        // Send button
        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index the page was built for; if dateKeys is reordered, the page
                // keeps sending that old index until refresh rebuilds it.
                if (listener != null) {
                    listener.onSend(position, input.getText().toString());
                    input.getText().clear();
                }
            }
        });

        // Emoji button
        view.findViewById(R.id.emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only focuses the input and asks for the soft keyboard implicitly; no other panel
                // is opened.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                input.requestFocus();
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        FloatingActionButton sendBtn = view.findViewById(R.id.send1);
        // Fab button
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same action as the send view above, so either control sends and clears the
                // current text.
                if (listener != null) {
                    listener.onSend(position, input.getText().toString());
                    // Clear the chat message input
                    input.getText().clear();
                }
            }
        });

        // Shows the vertical scrollbar while the list moves and hides it again once scrolling
        // comes to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.setVerticalScrollBarEnabled(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                recyclerView.setVerticalScrollBarEnabled(true);
            }
        });

        input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the key-down half of a Back press is consumed, after focus is dropped from
                // the input; the key-up event and all other keys pass through unhandled.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)){
                    input.clearFocus();
                    return true;
                }  else{
                    return false;
                }
            }
        });
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(input.getWindowToken(), 0);
        // The page is attached only after all of its setup, and the root view is returned as the
        // page key.
        container.addView(view);


        return view;
    }
}
