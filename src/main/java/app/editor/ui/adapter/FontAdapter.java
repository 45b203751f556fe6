/*
 * FONTS drives the list. Its length is the item count, each bind sets a sample TextView's typeface
 * from it, and the click listener, set once per holder, returns the entry at the row's current
 * layout position. The sample text comes from the row layout, and only its typeface changes.
 */
package app.editor.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.R;

/**
 * A row of typeface samples; a tap hands the typeface to the listener.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    /**
     * These are built-in system typefaces only, so nothing is loaded from assets, and the array
     * order is the on-screen order.
     */
    public static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
            Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};

    public Context context;
    public OnFontSelectedListener listener;

    public FontAdapter(Context context, OnFontSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(context).inflate(R.layout.row_editor_font, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        holder.fontText.setTypeface(FONTS[position]);
    }

    @Override
    public int getItemCount() {
        return FONTS.length;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontText;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            fontText = itemView.findViewById(R.id.txt_font_sample);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time. listener is not null-checked, so it
                    // must be supplied in the constructor.
                    listener.onFontSelected(FONTS[getLayoutPosition()]);
                }
            });
        }
    }

    /**
     * This nested interface is the one the adapter calls. It is separate from
     * ad.callbacks.OnFontSelectedListener, which declares no methods.
     */
    public interface OnFontSelectedListener {
        void onFontSelected(Typeface typeface);
    }
}
