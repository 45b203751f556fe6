/*
 * Shows a bottom sheet with a five-column grid of emoji that adds the tapped emoji to the photo.
 * The emoji list is built once per adapter from a string array of hexadecimal code points, each
 * converted to a string. A tap adds the emoji through the listener, which is cast to
 * PhotoEditeActivity, and closes the sheet; swiping the sheet down to hidden also closes it
 * through sheetCallback.
 */
package app.editor.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixtador.wa.star.myapplication.PhotoEditeActivity;

import java.util.ArrayList;

public class EmojiFragment extends BottomSheetDialogFragment {

    /**
     * Only checked for null and cast to PhotoEditeActivity; the interface itself declares nothing.
     */
    public EmojiListener listener;

    /**
     * Attached in setupDialog only when the sheet's behaviour is a BottomSheetBehavior.
     */
    public BottomSheetBehavior.BottomSheetCallback sheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Only the hidden state is handled, so swiping the sheet away ends in dismiss().
                    if (newState == BottomSheetBehavior.STATE_HIDDEN){
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            };


    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(),
                com.ixtador.wa.star.R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);
        // The cast assumes the content's parent sits in a CoordinatorLayout, which holds for the
        // bottom-sheet dialog's container.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // For any other behaviour the callback is not attached, and hiding by swipe does not reach
        // dismiss().
        if (behavior != null && behavior instanceof  BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }

        ((View) contentView.getParent())
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));

        RecyclerView recycler = contentView.findViewById(com.ixtador.wa.star.R.id.rvEmoji);
        // Five emoji per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(new EmojiAdapter());
    }


    /**
     * An inner, non-static class, so its rows reach the fragment's listener and dismiss().
     */
    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

        public ArrayList<String> emojis;
        public EmojiAdapter() {
            // The list is built once, when the adapter is created; getActivity() must be non-null
            // at that point or getEmojis fails on the null context.
            emojis = getEmojis(getActivity());
        }

        @NonNull
        @Override
        public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View emojiView = LayoutInflater.from(parent.getContext()).inflate(com.ixtador.wa.star.R.layout.row_emoji, parent, false);
            return new EmojiViewHolder(emojiView);
        }

        @Override
        public void onBindViewHolder(@NonNull EmojiViewHolder holder, int position) {
            // Rows are reused, so each bind overwrites the text with the emoji at this position.
            holder.txtEmoji.setText(emojis.get(position));
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        public class EmojiViewHolder extends RecyclerView.ViewHolder {

            public TextView txtEmoji;

            public EmojiViewHolder(@NonNull View itemView) {
                super(itemView);
                txtEmoji = itemView.findViewById(com.ixtador.wa.star.R.id.txtEmoji);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener skips adding the emoji, but dismiss() below still runs on
                        // every tap.
                        if (listener != null) {
                            // getLayoutPosition gives the row's current place in the list, which
                            // indexes the same emojis list used for binding.
                            String emoji = emojis.get(getLayoutPosition());
                            ((PhotoEditeActivity) listener).photoEditor.addEmoji(emoji);
                        }
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * The emoji the sheet offers: each code point of the photo_editor_emoji array as a string.
     */
    public static ArrayList<String> getEmojis(Context context) {
        // Each entry must have two leading characters followed by hex digits: substring(2) drops
        // the two, and parseInt with radix 16 reads the rest. An entry shorter than two characters
        // throws StringIndexOutOfBoundsException, and non-hex digits throw NumberFormatException.
        ArrayList<String> emojis = new ArrayList<>();
        for (String code : context.getResources().getStringArray(com.ixtador.wa.star.R.array.photo_editor_emoji)) {
            // toChars returns one char for values up to 0xFFFF and a surrogate pair above it; for
            // digits 1F600, parseInt gives 128512, so the string has length 2.
            emojis.add(new String(Character.toChars(Integer.parseInt(code.substring(2), 16))));
        }
        return emojis;
    }

    /**
     * An empty marker type; the sheet only needs the listener to be non-null and castable to
     * PhotoEditeActivity.
     */
    public interface EmojiListener {
    }
}
