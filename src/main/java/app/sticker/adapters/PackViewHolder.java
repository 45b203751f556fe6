/*
 * Holds the views of one sticker pack row: title, publisher, icon, the container that receives
 * preview images, and the row itself. The lookups run once per holder, and each bind reuses them.
 */
package app.sticker.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtador.wa.star.R;

public class PackViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView publisherView;
    public SimpleDraweeView iconView;
    public LinearLayout previewContainer;
    /**
     * The whole row, which receives the pack click handler.
     */
    public View rootView;

    public PackViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher);
        iconView = itemView.findViewById(R.id.bigcateicon);
        previewContainer = itemView.findViewById(R.id.sticker_packs_list_item_image_list);
    }
}
