/*
 * Grid adapter for decoration images, where each row shows one drawable resource id loaded with
 * Glide. Tapping a row decodes that drawable, adds it as an image to the sticker editor reached
 * through the listener, and closes the picker dialog.
 */
package app.sticker.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.Sticker.AppStickerActivity.DecoratePickerListener;

import sticker.model.IntBox;

import java.util.ArrayList;

public class DecorateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds drawable resource ids. The constructor replaces this empty list with the caller's list
     * itself, so later changes to that list show after a notify.
     */
    public ArrayList<IntBox> items = new ArrayList<>();
    public DecorateAdapter.OnDecorateSelectedListener listener;
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_decorate, parent, false);
        return new DecorateAdapter.DecorateViewHolder(v);
    }

    public class DecorateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public DecorateViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.ivDecorate);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Until a listener is assigned, taps are ignored.
            if (listener != null) {
                IntBox decorateBox = items.get(getAdapterPosition());
                // The only listener is the sticker editor's picker: decode the chosen drawable and hand it over
                DecoratePickerListener pickerListener = (DecoratePickerListener) listener;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at half width and half height, a quarter of the pixels. For example,
                    // a 512x512 drawable becomes 256x256 before it reaches the editor.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeResource(pickerListener.activity.getResources(), decorateBox.value, options);
                    pickerListener.activity.photoEditor.addImage(bitmap);
                    pickerListener.dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DecorateAdapter.DecorateViewHolder decorateViewHolder = (DecorateAdapter.DecorateViewHolder) holder;
        Glide.with(context).load(items.get(position).value).into(decorateViewHolder.imageView);
    }


    public DecorateAdapter(Context context, ArrayList<IntBox> drawableArray) {
        this.context = context;
        this.items = drawableArray;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Empty marker interface. The click handler casts to the picker type, so any other
     * implementation fails with ClassCastException on the first tap.
     */
    public interface OnDecorateSelectedListener {
    }
}
