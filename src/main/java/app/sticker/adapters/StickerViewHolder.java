package app.sticker.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtador.wa.star.R;

/**
 * Holds one grid cell's preview and delete button. The layout's views have to be of those
 * types.
 */
public class StickerViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView previewView;
    public RelativeLayout deleteButton;

    public StickerViewHolder(View itemView) {
        super(itemView);
        previewView = itemView.findViewById(R.id.sticker_preview);
        deleteButton = itemView.findViewById(R.id.img_delSticker);
    }
}
