package app.sticker.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtador.wa.star.R;

/**
 * Holds one grid cell's preview and delete button. The casts need the layout's views to be of
 * those types.
 */
public class StickerViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView previewView;
    public RelativeLayout deleteButton;

    public StickerViewHolder(View itemView) {
        super(itemView);
        previewView = (SimpleDraweeView) itemView.findViewById(R.id.sticker_preview);
        deleteButton = (RelativeLayout) itemView.findViewById(R.id.img_delSticker);
    }
}
