/*
 * Lists image files in a fixed folder under external storage, newest first, and shows them in a
 * grid whose column count and card height come from the "Com.Setting" preferences. loadImages
 * fills imageUris, and the parallel selected array is recreated with the same length after every
 * reload, because the adapter, the checkbox handler and the delete handler all index both by grid
 * position. Each cell toggles its flag through its checkbox, opens a viewer on tap, and shares a
 * media-store copy of its image. The delete button removes the flagged files after a confirmation
 * dialog, then reloads the list and clears every flag.
 */
package app.gallery.imageview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.Activity.ImageViewActivity;
import com.ixtador.wa.star.R;

import app.shared.ViewerPosition;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Objects;

public class ImageGalleryFragment extends Fragment {

    public static final int DEFAULT_POSITION = 0;
    /**
     * File URIs in newest-first order; an index here is also the grid position of the image.
     */
    public ArrayList<Uri> imageUris;
    /**
     * One flag per imageUris entry, in the same order; it must be reallocated whenever imageUris
     * is rebuilt so that the lengths stay equal.
     */
    public boolean[] selected;
    public GridView gridView;
    public SharedPreferences preferences;
    public BaseAdapter adapter;
    public RelativeLayout emptyView;
    /**
     * The checkbox handler shows this while any flag is set and hides it otherwise, and a
     * completed deletion hides it as well.
     */
    public FloatingActionButton deleteButton;

    /**
     * The list is replaced before scanning, so any failure leaves it empty rather than stale. If
     * the folder is missing, listFiles returns null, Arrays.sort throws, and the catch below
     * swallows the exception and keeps the empty list.
     */
    public final void loadImages() {
        imageUris = new ArrayList<>();
        try {
            File listing[] = new File(Environment.getExternalStorageDirectory() +
                    "/WhatsApp Business/Media/WhatsApp Business Images/").listFiles();
            // Newest last-modified time first, so position 0 is the most recent image.
            Arrays.sort(listing, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (int i = 0; i < listing.length; i++) {
                // endsWith is case-sensitive, so a name such as "a.JPG" is skipped.
                if (listing[i].getName().endsWith(".jpg") || listing[i].getName().endsWith(".png") || listing[i].getName().endsWith(".jpeg")) {
                    imageUris.add(Uri.fromFile(listing[i]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_view, container, false);
        // loadImages must run before selected is sized from imageUris.size().
        loadImages();
        selected = new boolean[imageUris.size()];
        preferences = getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);

        // Column count is read under this key as it stands, defaulting to 2 when unset.
        int column = preferences.getInt("keyCaed", 2);
        gridView = view.findViewById(R.id.gridview_image);
        emptyView = view.findViewById(R.id.empyt_view);
        deleteButton = view.findViewById(R.id.btn_delete_selected);
        adapter = new ImageGridAdapter(getActivity());

        // The GridView shows emptyView while the adapter reports zero items.
        gridView.setEmptyView(emptyView);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(column);
        adapter.notifyDataSetChanged();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gridView.setNestedScrollingEnabled(true);
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions whose flag is set become File objects built from the path of each file
                // URI.
                final ArrayList selectedFiles = new ArrayList();
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i])
                        selectedFiles.add(new File(imageUris.get(i).getPath()));
                }
                if (selectedFiles.size() <= 0) {
                    Toast.makeText(getActivity(), "First select files to delete!",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Captured before the dialog opens, so the title reports the count chosen at
                    // that moment.
                    final String size = String.valueOf(selectedFiles.size());
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Delete " + size + " image(s)?")
                            .setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only deletions that succeed are counted, so the
                                            // toast reports the real number; for example, 3
                                            // selected with one failure reads "2 image(s)
                                            // deleted!".
                                            Iterator it = selectedFiles.iterator();
                                            int deleted = 0;
                                            while (it.hasNext()) {
                                                if (((File) it.next()).delete()) deleted++;
                                            }
                                            // Reloading and then reallocating selected keeps
                                            // indexes aligned with the shortened list; leaving the
                                            // old flags in place would mark different images at
                                            // shifted positions.
                                            loadImages();
                                            selected = new boolean[imageUris.size()];
                                            gridView.invalidateViews();
                                            adapter.notifyDataSetChanged();
                                            // Setting the adapter again makes the grid rebuild
                                            // every cell, so no recycled cell keeps a stale
                                            // checkbox or thumbnail.
                                            gridView.setAdapter(adapter);
                                            deleteButton.setColorNormal(getResources().getColor(R.color.material_blue_grey_800));
                                            deleteButton.setVisibility(View.GONE);
                                            Toast.makeText(getActivity(), deleted
                                                    + " image(s) deleted!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                            )
                            .setNegativeButton(
                                    "Cancel",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            )
                            .show();
                }
            }
        });
        return view;
    }


    /**
     * Reads the fragment's imageUris and selected arrays directly, so its count always matches the
     * current imageUris list.
     */
    public class ImageGridAdapter extends BaseAdapter {

        public Context context;
        public LayoutInflater inflater;

        public ImageGridAdapter(Context context) {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageUris.size();
        }

        /**
         * Neither an item object nor a stable id is exposed; cells are bound from the position
         * alone.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }




        /**
         * Recycles cells by keeping a GalleryViewHolder in each inflated view's tag, then rebinds
         * size, listeners, thumbnail and checkbox state on every call.
         */
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public View getView(final int position, View view, ViewGroup viewGroup) {


            final GalleryViewHolder holder;
            final View itemView;

            // Loaded on every bind and started on the cell at the end, so recycled cells animate
            // again when they scroll into view.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_new);

            if (view == null) {
                holder = new GalleryViewHolder();
                itemView = inflater.inflate(R.layout.adapter_gallery_image, viewGroup, false);
                holder.thumbnail = itemView.findViewById(R.id.thumbImage);
                holder.checkBox = itemView.findViewById(R.id.itemCheckBox);
                holder.shareButton = itemView.findViewById(R.id.img_Share);
                holder.cardView = itemView.findViewById(R.id.main_card_view);
                holder.bottomLayout = itemView.findViewById(R.id.botom);
                itemView.setTag(holder);
            } else {
                holder = (GalleryViewHolder) view.getTag();
                itemView = view;
            }
            // Card height is stored in dp; the default divides the pixel dimension by density to
            // get dp. For example, 480 px at density 2.0 gives 240 dp, which the next line
            // converts back to 480 px.
            int i = getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE).getInt("cardHeight", (int) (context.getResources().getDimension(R.dimen.A240) / context.getResources().getDisplayMetrics().density));
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, getResources().getDisplayMetrics());
            android.widget.AbsListView.LayoutParams layoutParams = (android.widget.AbsListView.LayoutParams) holder.cardView.getLayoutParams();
            layoutParams.height = heightInPixels;
            holder.cardView.setLayoutParams(layoutParams);
            // The position is stored as the checkbox id because the click listener finds its flag
            // index through getId; each rebind overwrites it on recycled cells.
            holder.checkBox.setId(position);
            holder.thumbnail.setId(position);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    CheckBox cb = (CheckBox) buttonView;
                    int id = cb.getId();
                    // The flag and the checkbox are flipped together, so the box never disagrees
                    // with the array.
                    if (selected[id]) {
                        cb.setChecked(false);
                        selected[id] = false;
                    } else {
                        cb.setChecked(true);
                        selected[id] = true;
                    }
                    // All flags are counted on every click to decide whether the delete button
                    // should be shown.
                    int count = 0;
                    for (boolean b : selected) {
                        if (b) {
                            count++;
                        }
                    }
                    if (count >= 1) {
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        deleteButton.setVisibility(View.GONE);
                    }
                }
            });

            // Crops to fill the cell, then rounds the corners with an 8-pixel radius.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(8));

            Glide.with(Objects.requireNonNull(getContext()))
                    .load(imageUris.get(position))
                    .apply(requestOptions)
                    .into(holder.thumbnail);

            // Scales the card to 95% on press and back to 100% on release or cancel, each over 150
            // ms. Returning false lets the click listener still receive the tap.
            holder.cardView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.95f);
                            scaleDown.setDuration(150);
                            scaleDown.setInterpolator(new DecelerateInterpolator());
                            scaleDown.start();
                            ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.95f);
                            scaleDown2.setDuration(150);
                            scaleDown2.setInterpolator(new DecelerateInterpolator());
                            scaleDown2.start();
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            // A single target value animates from the current scale, so a release
                            // during the press animation returns smoothly from wherever the scale
                            // has reached.
                            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1.0f);
                            scaleDown.setDuration(150);
                            scaleDown.setInterpolator(new AccelerateInterpolator());
                            scaleDown.start();
                            ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(v, "scaleY", 1.0f);
                            scaleDown2.setDuration(150);
                            scaleDown2.setInterpolator(new AccelerateInterpolator());
                            scaleDown2.start();
                            break;
                        }
                    }
                    return false;
                }
            });

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer receives the position through the static ViewerPosition.position
                    // field, not through an extra; the folder path and state travel as extras.
                    Intent intent = new Intent(context, ImageViewActivity.class);
                    ViewerPosition.position = position;
                    intent.putExtra("url", "/WhatsApp Business/Media/WhatsApp Business Images/");
                    intent.putExtra("state", 8);
                    // NEW_TASK allows the start call to work even if the context is not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decodes the file, inserts a copy into MediaStore titled "IMG_" plus the
                    // current time, and shares the content URI it returns. insertImage returns
                    // null on failure, which ends the handler with a toast.
                    Bitmap bitmap = BitmapFactory.decodeFile(imageUris.get(position).getPath());
                    String imageUri = MediaStore.Images.Media.insertImage(
                            context.getContentResolver(), bitmap,
                            new StringBuilder("IMG_").append(Calendar.getInstance().getTime()).toString(),
                            null);
                    if (imageUri == null) {
                        Toast.makeText(context, "Image not found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                    shareIntent.setType("image/*");
                    context.startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
                }
            });

            // Giving this area a click listener makes it clickable, so taps there are consumed and
            // do not open the viewer through the card.
            holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                }
            });

            // A recycled checkbox may still show another position's state, so it is reset from
            // this position's flag.
            holder.checkBox.setChecked(selected[position]);
            itemView.startAnimation(animation);
            return itemView;
        }
    }

    /**
     * Holds the child views looked up once when a cell is inflated; getView stores it in the
     * cell's tag.
     */
    public static class GalleryViewHolder {
        public ImageView thumbnail;
        public ImageView shareButton;
        public CheckBox checkBox;
        public CardView cardView;
        public FrameLayout bottomLayout;
    }
}
