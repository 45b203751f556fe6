/*
 * Feeds a grid with thumbnails that Glide loads from each image's path, one view per image. Views
 * are reused through a holder kept in the view tag, and an entry animation plays on every bind.
 */
package app.choose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixtador.wa.star.R;

import app.choose.model.Image;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    public List<Image> images;
    public Context context;
    public LayoutInflater inflater;

    public ImageAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with an image when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The animation is loaded on each bind and also started on recycled views, so rows that
        // scroll into view animate too.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_new);
        ImageViewHolder imageViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_image_activity_choose_photo, viewGroup, false);
            imageViewHolder = new ImageViewHolder();
            imageViewHolder.imageView = view.findViewById(R.id.imgItemImage);
            imageViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(imageViewHolder);
        } else {
            imageViewHolder = (ImageViewHolder) view.getTag();
        }
        view.startAnimation(animation);
        Image image = images.get(position);

        // Glide loads asynchronously and replaces any earlier request on this view, so a recycled
        // view does not keep showing its previous image.
        Glide.with(context).load(image.path).into(imageViewHolder.imageView);

        return view;
    }

    public class ImageViewHolder {
        public ImageView imageView;

    }
}
