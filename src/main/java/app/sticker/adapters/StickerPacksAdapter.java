/*
 * Filterable list adapter for sticker packs. packs is the full source and filteredPacks is the
 * list shown; both start as the same list, and StickerPacksFilter replaces filteredPacks as the
 * user searches. Each bound row shows the title, publisher and icon, up to previewCount sticker
 * previews spaced across the row, and a click handler that forwards the pack to listener.
 */
package app.sticker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtador.wa.star.R;

import sticker.model.Sticker;
import sticker.model.StickerPack;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class StickerPacksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public final OnPackClickListener listener;
    /**
     * Upper bound on previews per row. The constructor leaves it at 0, so no previews are drawn
     * until a caller sets it.
     */
    public int previewCount;
    public List<StickerPack> packs;
    public List<StickerPack> filteredPacks;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {
        PackViewHolder packViewHolder = (PackViewHolder) holder;
        // Positions index the filtered list, so each click handler gets the pack its row shows.
        StickerPack pack = filteredPacks.get(listPosition);
        Context context = packViewHolder.publisherView.getContext();
        packViewHolder.publisherView.setText("by " + pack.publisher);
        packViewHolder.titleView.setText(pack.title);
        packViewHolder.rootView.setOnClickListener(new StickerPackClickListener(this, pack));
        // A recycled holder still holds the previous pack's previews, so they are cleared before
        // new ones are added.
        packViewHolder.previewContainer.removeAllViews();
        packViewHolder.iconView.setImageURI(pack.getIconUri());
        List<Sticker> previewStickers = pack.getStickers();
        // A pack with fewer stickers than previewCount shows all of them; for example, 2 stickers
        // with previewCount 4 gives 2 images.
        int limit = Math.min(previewCount, previewStickers.size());
        for (int i = 0; i < limit; i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            SimpleDraweeView stickerView = (SimpleDraweeView) inflater.inflate(R.layout.sticker_pack_list_item_image, packViewHolder.previewContainer, false);
            stickerView.setImageURI(previewStickers.get(i).getUri());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stickerView.getLayoutParams();
            // Spare width is spread over the previewCount - 1 gaps between images. For example, a
            // 600px container with 4 images of 120px gives 600 - 480 = 120, so each gap is 40px.
            // With one image there is no gap, so the divisor is kept at least 1.
            int paddingWidthTotalForEntirePreview = packViewHolder.previewContainer.getMeasuredWidth() - previewCount * packViewHolder.previewContainer.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
            int paddingWidthPerItem = paddingWidthTotalForEntirePreview / Math.max(previewCount - 1, 1);
            // The image's own side margins already count toward the gap. With a 40px gap and 4px
            // margins on each side, 32px is added to the right margin.
            int overAllItemWidth = paddingWidthPerItem - layoutParams.leftMargin - layoutParams.rightMargin;
            // The last image gets no extra margin. Before the container is measured its width is
            // 0, so the total goes negative and no margin is added.
            if (i != limit - 1 && overAllItemWidth > 0) {
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin + overAllItemWidth, layoutParams.bottomMargin);
                stickerView.setLayoutParams(layoutParams);
            }
            packViewHolder.previewContainer.addView(stickerView);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_packs_list_item, parent, false);
        return new PackViewHolder(v);
    }


    /**
     * The given list is stored as both the source and the shown list. It has a raw type, and
     * elements are cast to StickerPack when read.
     */
    public StickerPacksAdapter(List packs, StickerPacksAdapter.PackAdapterCallback callback, OnPackClickListener listener) {
        this.packs = packs;
        this.filteredPacks = packs;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filteredPacks.size();
    }
    @Override
    public Filter getFilter() {
        // Each call makes a new filter, and every filter reads and writes this adapter's lists.
        return new StickerPacksFilter(this);
    }

    public interface OnPackClickListener {
        void onPackClicked(StickerPack stickerPack);
    }

    public interface PackAdapterCallback {
    }
}
