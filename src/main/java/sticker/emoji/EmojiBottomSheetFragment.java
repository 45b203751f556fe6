/*
 * Shows emoji strings from EmojiFragment.getEmojis in a bottom sheet dialog. setupDialog inflates
 * the layout and registers bottomSheetCallback so that swiping the sheet away dismisses the
 * fragment. It then clears the sheet container's background and attaches the adapter. Each row's
 * click handler finds its emoji by position in the adapter's list and hands it to the listener
 * when one is set.
 */
package sticker.emoji;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.Sticker.AppStickerActivity.CreateOwnStickerActivity;


import java.util.ArrayList;

import app.editor.ui.EmojiFragment;

/**
 * Bottom sheet showing emojis in a five-column grid. Tapping one passes it to the listener's photo
 * editor and then calls dismiss().
 */
public class EmojiBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Nothing in this class assigns it, so a caller must set it before the sheet is shown for a
     * tap to insert anything.
     */
    public EmojiSelectedListener listener;
    /**
     * It is registered in setupDialog. onSlide does nothing, so only state changes are acted on.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Only the hidden state calls dismiss(). Sliding and every other state change are ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                EmojiBottomSheetFragment.this.dismiss();
            }
        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View view = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        // The view is inflated with no parent and gets the dialog's sheet container as its parent
        // only after setContentView, which the next steps read.
        dialog.setContentView(view);

        // The parent's layout params are cast to CoordinatorLayout.LayoutParams, so the content
        // must sit in a direct child of a CoordinatorLayout, or this throws ClassCastException.
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams())
                        .getBehavior();

        // Without a BottomSheetBehavior no callback is set, so hiding the sheet does not reach dismiss().
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior<View> bottomSheetBehavior = (BottomSheetBehavior) behavior;
            // setBottomSheetCallback replaces any callback already set on this behavior.
            bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        }

        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        RecyclerView rvEmoji = view.findViewById(R.id.rvEmoji);
        // Five columns means that 52 emojis, for example, fill 10 full rows plus 2 in an eleventh.
        rvEmoji.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        EmojiAdapter emojiAdapter = new EmojiAdapter();
        rvEmoji.setAdapter(emojiAdapter);
    }

    /**
     * It declares no methods, and the click handler relies on the object behind it being a
     * CreateOwnStickerActivity.
     */
    public interface EmojiSelectedListener {
    }


    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

        /**
         * The list is loaded once, when setupDialog builds the adapter, using the fragment's
         * activity. getItemCount, onBindViewHolder and the click handler all index this same list.
         */
        public ArrayList<String> emojis = EmojiFragment.getEmojis(EmojiBottomSheetFragment.this.getActivity());

        public class EmojiViewHolder extends RecyclerView.ViewHolder {
            public TextView emojiText;

            public EmojiViewHolder(View itemView) {
                super(itemView);
                emojiText = itemView.findViewById(R.id.txtEmoji);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener must be a CreateOwnStickerActivity, or the cast fails. With
                        // no listener the tap inserts nothing but still calls dismiss().
                        if (listener != null) {
                            // getLayoutPosition gives the row's position in the last layout, which
                            // matches the index onBindViewHolder used for its text.
                            String emoji = emojis.get(getLayoutPosition());
                            ((CreateOwnStickerActivity) listener).photoEditor.addEmoji(emoji);
                        }
                        EmojiBottomSheetFragment.this.dismiss();
                    }
                });
            }
        }

        @Override
        public EmojiAdapter.EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emojies,
                    parent, false);
            return new EmojiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EmojiAdapter.EmojiViewHolder emojiViewHolder, int position) {
            emojiViewHolder.emojiText.setText(emojis.get(position));
        }

        @Override
        public int getItemCount() {
            // An empty list shows an empty grid.
            return emojis.size();
        }
    }


}
