/*
 * List adapter for font choices. Each entry is an asset path, and each row previews the same
 * sample text in that font. Tapping a row stores the font and its typeface on the sticker-creation
 * screen and applies it to the preview text there.
 */
package app.sticker.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.R;
import com.ixtador.wa.star.Sticker.AppStickerActivity.CreateOwnStickerActivity;
import com.ixtador.wa.star.Sticker.AppStickerActivity.FontPickerListener;

import ad.callbacks.OnFontSelectedListener;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Asset paths passed to Typeface.createFromAsset, both when rows are bound and when one is
     * picked.
     */
    public ArrayList<String> fonts;
    public OnFontSelectedListener listener;
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_view_raw_text, parent, false);
        return new FontViewHolder(v);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public FontViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.textView);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps do nothing until a listener is assigned.
            if (listener != null) {
                String font = fonts.get(getAdapterPosition());
                // The only listener is the sticker editor's picker: apply the chosen font asset there
                FontPickerListener pickerListener = (FontPickerListener) listener;
                CreateOwnStickerActivity activity = pickerListener.activity;
                activity.selectedFont = font;
                // The typeface is built again from the asset instead of being reused from the row.
                activity.selectedTypeface = Typeface.createFromAsset(activity.getAssets(), font);
                activity.previewText.setTypeface(activity.selectedTypeface);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        // Every row shows the same word, so rows differ only by typeface.
        fontViewHolder.nameView.setText("Name");
        // A Typeface is created from assets on every bind, including rebinds after scrolling.
        fontViewHolder.nameView.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(position)));
    }


    public FontAdapter(Context context, ArrayList<String> fontArray) {
        this.context = context;
        this.fonts = fontArray;
        // Calls fontArray.size(), so a null list fails here during construction.
        Log.e("---------", "----fontArray-----0" + fontArray.size());
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
