/*
 * Grid adapter that shows every sticker of one pack as a square preview with a delete button.
 * Cells are sized to imageSize and padded when created. Binding sets the image, a shared click
 * handler tagged with the position, and a per-cell delete handler that edits this adapter's pack.
 */
package app.sticker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtador.wa.star.R;

import sticker.model.Sticker;
import sticker.model.StickerPack;

public class StickerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int placeholderResId;
    public final int imageSize;
    public int padding;
    public View.OnClickListener clickListener;
    public final LayoutInflater inflater;
    public StickerPack pack;

    @Override
    public int getItemCount() {
        return pack.stickers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only recycled back into the same
        // position, and a new cell is inflated for each new position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        Sticker sticker = pack.stickers.get(position);
        Context context = stickerViewHolder.previewView.getContext();

        // The placeholder shows first, and the tag carries the position so the single shared
        // clickListener can tell which sticker was tapped.
        stickerViewHolder.previewView.setImageResource(placeholderResId);
        stickerViewHolder.previewView.setTag(position);
        stickerViewHolder.previewView.setOnClickListener(clickListener);
        // TextUtils.isEmpty treats null and "" alike, so a sticker with no file shows the error
        // image and no delete button.
        if (!TextUtils.isEmpty(sticker.imageFileName)) {
            stickerViewHolder.previewView.setImageURI(sticker.getUri());
            // Stickers in a whitelisted pack have their delete button hidden.
            stickerViewHolder.deleteButton.setVisibility(pack.isWhitelisted?View.GONE:View.VISIBLE);
        } else {
            stickerViewHolder.previewView.setImageResource(R.drawable.sticker_error);
            stickerViewHolder.deleteButton.setVisibility(View.GONE);
        }
        // Set even when the button is hidden; it captures the position of this bind.
        stickerViewHolder.deleteButton.setOnClickListener(new DeleteStickerListener(this, context, sticker, position));
    }

    public StickerGridAdapter(LayoutInflater layoutInflater, int placeholderResId, int imageSize, int padding, StickerPack stickerPack, View.OnClickListener onClickListener) {
        this.imageSize = imageSize;
        this.padding = padding;
        this.inflater = layoutInflater;
        this.placeholderResId = placeholderResId;
        this.pack = stickerPack;
        this.clickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View stickerView = this.inflater.inflate(R.layout.sticker_image, parent, false);
        StickerViewHolder stickerViewHolder = new StickerViewHolder(stickerView);
        ViewGroup.LayoutParams layoutParams = stickerViewHolder.previewView.getLayoutParams();
        // Width and height both take imageSize, so every cell is square, for example 200 x 200 px
        // with the padding inside it.
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        stickerViewHolder.previewView.setLayoutParams(layoutParams);
        stickerViewHolder.previewView.setPadding(padding, padding, padding, padding);
        return stickerViewHolder;
    }
}
