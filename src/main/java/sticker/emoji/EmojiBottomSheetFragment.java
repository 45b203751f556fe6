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
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.Sticker.AppStickerActivity.CreateOwnStickerActivity;

import d.j.b.c.i.d_2;

import h.a.a.i_2;

import java.util.ArrayList;

/**
 * Bottom sheet showing emojis in a five-column grid. Tapping one passes it to the listener's photo
 * editor and then calls J0.
 */
public class EmojiBottomSheetFragment extends d_2 {

    public EmojiSelectedListener listener;
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Only the hidden state calls J0. Sliding and every other state change are ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                EmojiBottomSheetFragment.this.J0();
            }
        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    public void H0(Dialog dialog, int style) {
        super.H0(dialog, style);

        View view = View.inflate(m(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(view);

        // The sheet's parent must have CoordinatorLayout.LayoutParams, or the cast throws here.
        CoordinatorLayout.Behavior layoutParams =
                ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams())
                        .getBehavior();

        // Without a BottomSheetBehavior no callback is set, so hiding the sheet does not reach J0.
        if (layoutParams != null && layoutParams instanceof BottomSheetBehavior) {
            BottomSheetBehavior<View> behaviour = (BottomSheetBehavior) layoutParams;
            behaviour.setBottomSheetCallback(bottomSheetCallback);
        }

        ((View) view.getParent()).setBackgroundColor(v().getColor(android.R.color.transparent));

        RecyclerView rvEmoji = view.findViewById(R.id.rvEmoji);
        rvEmoji.setLayoutManager(new GridLayoutManager(h(), 5));
        EmojiAdapter emojiAdapter = new EmojiAdapter();
        rvEmoji.setAdapter(emojiAdapter);
    }

    public interface EmojiSelectedListener {
    }


    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

        /**
         * The emoji list is read once, when the adapter is built, and its size is the item count.
         */
        public ArrayList<String> emojis = i_2.f(EmojiBottomSheetFragment.this.h());

        public class EmojiViewHolder extends RecyclerView.ViewHolder {
            public TextView emojiText;

            public EmojiViewHolder(View itemView) {
                super(itemView);
                emojiText = (TextView) itemView.findViewById(R.id.txtEmoji);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener must be a CreateOwnStickerActivity, or the cast fails. With
                        // no listener the tap inserts nothing but still calls J0.
                        if (listener != null) {
                            String emoji = emojis.get(f());
                            ((CreateOwnStickerActivity) listener).photoEditor.a(emoji);
                        }
                        EmojiBottomSheetFragment.this.J0();
                    }
                });
            }
        }

        @Override
        public EmojiAdapter.EmojiViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_emojies,
                    viewGroup, false);
            return new EmojiViewHolder(view2);
        }

        @Override
        public void onBindViewHolder(EmojiAdapter.EmojiViewHolder emojiViewHolder, int position) {
            emojiViewHolder.emojiText.setText(emojis.get(position));
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }
    }


}
