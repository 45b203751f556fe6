/*
 * setupDialog builds the sheet when the dialog is created. It picks the source photo, shrinks it
 * to one 100x100 thumbnail, loads the filter pack and fills a horizontal list. ThumbnailAdapter
 * renders every filter on its own copy of that thumbnail at bind time, and a row tap looks up the
 * filter by its current layout position.
 */
package app.editor.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.myapplication.PhotoEditeActivity;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.List;

import app.editor.ui.callbacks.ImageEditor;

/**
 * Bottom sheet with a thumbnail of the photo under each filter of the pack. A tap hands the filter
 * to the callback.
 */
public class FilterListFragment extends BottomSheetDialogFragment {
    /**
     * newInstance does not set this, so the host must assign it before the first row is tapped.
     */
    public ImageEditor callback;
    /**
     * The photo the thumbnails are made from; null means the editor's image file.
     */
    public Bitmap bitmap;
    /**
     * Filled in setupDialog. The adapter's item count and the tap handler both index this list by
     * position.
     */
    public List<Filter> filters;
    public RecyclerView filterList;

    public static FilterListFragment newInstance(Bitmap bitmap) {
        FilterListFragment fragment = new FilterListFragment();
        fragment.bitmap = bitmap;
        return fragment;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), R.layout.fragment_filter_list, null);
        dialog.setContentView(view);

        // When no bitmap was given, imagePath must point to a file that decodes, because
        // decodeFile returns null otherwise and createScaledBitmap then throws.
        Bitmap source = bitmap != null ? bitmap : BitmapFactory.decodeFile(PhotoEditeActivity.imagePath);
        // The thumbnail is forced to exactly 100x100 whatever the aspect ratio, so a 4000x3000
        // photo is squeezed horizontally. Passing false skips bilinear filtering. Running the
        // filters on this small copy keeps the work per row small.
        Bitmap thumbnail = Bitmap.createScaledBitmap(source, 100, 100, false);
        filters = FilterPack.getFilterPack(getActivity());

        filterList = view.findViewById(R.id.recycler_filter);
        // HORIZONTAL with reverseLayout set to false lays out the thumbnails left to right, in
        // pack order.
        filterList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        filterList.setAdapter(new ThumbnailAdapter(thumbnail));
    }

    public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {
        public Bitmap thumbnail;

        public ThumbnailAdapter(Bitmap thumbnail) {
            this.thumbnail = thumbnail;
        }

        @NonNull
        @Override
        public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThumbnailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_thumbnail, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int position) {
            Filter filter = filters.get(position);
            // copy(ARGB_8888, true) gives each filter a fresh mutable bitmap, so nothing
            // processFilter does to its input reaches the shared thumbnail. The copy and the
            // filtering are repeated on every rebind, including when a row scrolls back into view.
            holder.thumbnailImage.setImageBitmap(filter.processFilter(thumbnail.copy(Bitmap.Config.ARGB_8888, true)));
            holder.filterName.setText(filter.getName());
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnailImage;
            public TextView filterName;

            public ThumbnailViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbnailImage = itemView.findViewById(R.id.thumbnail);
                filterName = itemView.findViewById(R.id.filter_name);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at tap time, so the filter matches the row as
                        // it is laid out now, not the position it was first bound at.
                        callback.onFilterSelected(filters.get(getLayoutPosition()));
                    }
                });
            }
        }
    }
}
