/*
 * Lists the files in a fixed images directory on external storage as a grid, newest first, and
 * lets the user tick items to delete, open one in a viewer, or share one. onCreateView loads the
 * file list, sizes the checked array to match it and binds ImageAdapter. Each cell's checkbox
 * toggles the checked entry at its position and shows the delete button while any entry is ticked.
 * Deleting asks for confirmation, removes the ticked files, reloads the list and resets checked,
 * so imageUris and checked are always rebuilt together to keep their indexes aligned. The column
 * count and card height come from the "Com.Setting" preferences.
 */
package app.gallery;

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

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.Activity.ImageViewActivity;
import com.ixtador.wa.star.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class ImageGalleryFragment extends Fragment {

    public BaseAdapter adapter;
    /**
     * Indexed by grid position; each index lines up with the same index in checked.
     */
    public ArrayList<Uri> imageUris;
    public GridView gridView;
    public RelativeLayout emptyView;
    public FloatingActionButton deleteButton;
    /**
     * One tick flag per entry in imageUris, read by the delete button and written by each cell's
     * checkbox.
     */
    public boolean[] checked;
    public static final int DEFAULT_INDEX = 0;
    public SharedPreferences prefs;

    /**
     * Rebuilds imageUris from the directory, creating the directory first when it is missing, so a
     * fresh device yields an empty list. Any exception is printed and leaves imageUris empty or
     * partly filled, because the list was reset first.
     */
    public final void loadImages() {
        imageUris = new ArrayList<Uri>();
        try {
            File myDir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Images/");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File[] files = myDir.listFiles();
            imageUris = new ArrayList<>();
            // LASTMODIFIED_REVERSE puts the most recently modified file first, e.g. a file changed
            // today comes before one from last week.
            Arrays.sort(files, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (int i = 0; i < files.length; i++) {
                // Subdirectories and the .nomedia marker file are left out of the grid.
                if (files[i].isFile() && !files[i].getName().equalsIgnoreCase(".nomedia")) {
                    imageUris.add(Uri.fromFile(files[i]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ImageGalleryFragment() { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_view, container, false);
        prefs = this.getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
        // The "keyCaed" preference sets the grid column count, two when unset.
        int columns = prefs.getInt("keyCaed", 2);

        emptyView = rootView.findViewById(R.id.empyt_view);
        gridView = rootView.findViewById(R.id.gridview_image);
        gridView.setNumColumns(columns);
        // setNestedScrollingEnabled exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            gridView.setNestedScrollingEnabled(true);
        }

        loadImages();
        // Sized after loadImages so there is exactly one flag per listed file.
        checked = new boolean[imageUris.size()];
        adapter = new ImageAdapter(getActivity());
        // The grid shows emptyView instead of cells whenever the adapter reports zero items.
        gridView.setEmptyView(emptyView);
        gridView.setAdapter(adapter);
        deleteButton = rootView.findViewById(R.id.btn_delete_selected);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the files whose flag is ticked, building each File from the matching
                // Uri's path.
                final ArrayList<File> filesToDelete = new ArrayList<>();
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        filesToDelete.add(new File(imageUris.get(i).getPath()));
                    }
                }
                if (filesToDelete.size() > 0) {
                    // The title reports how many files were selected, the toast how many delete
                    // calls returned true.
                    final String count = String.valueOf(filesToDelete.size());
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle("Delete " + count + " image(s)?");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int deleted = 0;
                            for (File f : filesToDelete) {
                                if (f.delete()) deleted++;
                            }
                            // Reload first, then resize checked to the new list so that no index
                            // points past its end.
                            loadImages();
                            checked = new boolean[imageUris.size()];
                            gridView.invalidateViews();
                            adapter.notifyDataSetChanged();
                            // Setting the adapter again rebinds every cell, so each checkbox picks
                            // up the cleared flags.
                            gridView.setAdapter(adapter);
                            deleteButton.setColorNormal(getResources().getColor(R.color.material_blue_grey_800));
                            // Nothing is ticked after a reload, so the button is hidden until the
                            // next tick.
                            deleteButton.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), deleted + " image(s) deleted!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    Toast.makeText(getActivity(), "First select files to delete!", Toast.LENGTH_LONG).show();
                }
            }
        });
        return rootView;
    }

    public class ImageAdapter extends BaseAdapter {
        public Context context;
        /**
         * Initialized from getActivity() when the adapter is built, so it must be created while
         * the fragment is attached.
         */
        public LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public ImageAdapter(Context localContext) {
            context = localContext;
        }

        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Loaded on every bind and started at the end of getView, so each cell animates
            // whenever it is bound, recycled cells included.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_new);
            final ImageViewHolder imageViewHolder;

            View view;

            // A new cell caches its child views in an ImageViewHolder kept in the view's tag; a
            // recycled cell reads them back from that tag.
            if (convertView == null) { // if it's not recycled, initialize some attributes
                imageViewHolder = new ImageViewHolder();
                view = inflater.inflate(R.layout.adapter_gallery_image, parent, false);

                imageViewHolder.thumb = view.findViewById(R.id.thumbImage);
                imageViewHolder.checkBox = view.findViewById(R.id.itemCheckBox);

                imageViewHolder.shareButton = view.findViewById(R.id.img_Share);
                imageViewHolder.card = view.findViewById(R.id.main_card_view);
                imageViewHolder.frame = view.findViewById(R.id.botom);

                view.setTag(imageViewHolder);

            } else {
                view = convertView;
                imageViewHolder = (ImageViewHolder) view.getTag();
            }



            // Card height in dp from the "cardHeight" preference. The default turns the A240
            // dimension from pixels into dp by dividing by the density: e.g. 480 px at density 2.0
            // gives 240 dp, and the next line turns that back into 480 px.
            final float dp = getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE).getInt("cardHeight", (int)(context.getResources().getDimension(R.dimen.A240) / context.getResources().getDisplayMetrics().density));
            int toPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

            // The cast requires the card's params to be AbsListView.LayoutParams, as given to a
            // grid cell's root view.
            ViewGroup.LayoutParams layoutParams = imageViewHolder.card.getLayoutParams();
            ((AbsListView.LayoutParams) layoutParams).height = toPixels;

            imageViewHolder.card.setLayoutParams(layoutParams);

            // Ids are reset to the position on every bind, so the click handler below reads the
            // index of the current item even in a recycled cell.
            imageViewHolder.checkBox.setId(position);
            imageViewHolder.thumb.setId(position);

            imageViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    int id = checkBox.getId();
                    // Flips both the box and its flag, then counts all flags to decide whether the
                    // delete button shows.
                    if (checked[id]) {
                        checkBox.setChecked(false);
                        checked[id] = false;
                    } else {
                        checkBox.setChecked(true);
                        checked[id] = true;
                    }
                    int count = 0;
                    for (boolean b : checked) {
                        if (b) {
                            count++;
                        }
                    }
                    // For example, unticking the last ticked box gives a count of 0 and hides the
                    // button.
                    if (count >= 1) {
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        deleteButton.setVisibility(View.GONE);
                    }
                }
            });

            // Thumbnails are center-cropped to fill the cell, then given corners rounded by 8
            // pixels.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(8));

            Glide.with(getActivity())
                    .load(imageUris.get(position))
                    .apply(requestOptions)
                    .into(imageViewHolder.thumb);  // imageview object

            // Shrinks the card to 95% on press and restores it to 100% on release or cancel, each
            // over 150 ms. Returning false leaves the event unconsumed, so the card's click
            // listener still fires.
            imageViewHolder.card.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ObjectAnimator scalex = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.95f);
                            scalex.setDuration(150);
                            scalex.setInterpolator(new DecelerateInterpolator());
                            scalex.start();
                            ObjectAnimator scaley = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.95f);
                            scaley.setDuration(150);
                            scaley.setInterpolator(new DecelerateInterpolator());
                            scaley.start();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            ObjectAnimator scalexUp = ObjectAnimator.ofFloat(v, "scaleX", 1.0f);
                            scalexUp.setDuration(150);
                            scalexUp.setInterpolator(new AccelerateInterpolator());
                            scalexUp.start();
                            ObjectAnimator scaleyUp = ObjectAnimator.ofFloat(v, "scaleY", 1.0f);
                            scaleyUp.setDuration(150);
                            scaleyUp.setInterpolator(new AccelerateInterpolator());
                            scaleyUp.start();
                            break;
                    }
                    return false;
                }
            });

            // Opens the viewer; the tapped index goes through the static ViewerPosition.position,
            // and the directory path and a state value of 8 go as extras.
            imageViewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageViewActivity.class);
                    app.shared.ViewerPosition.position = position;
                    intent.putExtra("url", "/WhatsApp/Media/WhatsApp Images/");
                    intent.putExtra("state", 8);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    }
            });

            imageViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decodes the file into a bitmap and inserts a copy into MediaStore to get a
                    // content URI to share, titled with the current time. insertImage returns null
                    // when the insert fails, and the user then gets a toast instead of a chooser.
                    Bitmap bmp = BitmapFactory.decodeFile(imageUris.get(position).getPath());
                    String bmpUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp
                            , "IMG_" + Calendar.getInstance().getTime(), null);
                    if (bmpUri == null) {
                        Toast.makeText(context, "Image not found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent shareImage = new Intent(Intent.ACTION_SEND);
                    shareImage.putExtra(Intent.EXTRA_STREAM, Uri.parse(bmpUri));
                    shareImage.setType("image/*");
                    context.startActivity(Intent.createChooser(shareImage, "Share Image Using"));
                }
            });
            // Giving the frame a click listener makes it clickable, so taps on it are consumed
            // there and do nothing.
            imageViewHolder.frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Restores the box from checked, since a recycled cell may still show another item's
            // tick.
            imageViewHolder.checkBox.setChecked(checked[position]);
            view.startAnimation(animation);
            return view;
        }
    }

    /**
     * Caches a cell's child views so getView does not look them up again on each rebind.
     */
    public static class ImageViewHolder {
        public ImageView thumb;
        public CheckBox checkBox;
        public ImageView shareButton;
        public FrameLayout frame;
        public CardView card;
    }

}
