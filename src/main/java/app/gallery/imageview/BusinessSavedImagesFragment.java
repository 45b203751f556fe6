/*
 * Shows the image files of one fixed folder on external storage as a grid of cards, newest first,
 * and lets the user tick several and delete them. loadImages rebuilds imageUris from the folder,
 * and selectedItems is a parallel flag array sized to that list, so the two are rebuilt together
 * in onCreateView and after a delete. GalleryAdapter reads both by grid position, flips flags from
 * each card's checkbox and shows deleteButton while at least one is ticked. Tapping a card stores
 * its position in ViewerPosition.position and opens ImageViewActivity for the same folder.
 */
package app.gallery.imageview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import app.shared.ViewerPosition;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

public class BusinessSavedImagesFragment extends Fragment {

    public static final int INITIAL_INDEX = 0;
    /**
     * Index i here matches selectedItems[i], grid position i and the position handed to the
     * viewer.
     */
    public ArrayList<Uri> imageUris;
    /**
     * One flag per entry of imageUris; it is replaced by a new array, never resized, whenever the
     * list is reloaded.
     */
    public boolean[] selectedItems;
    public GridView gridView;
    public BaseAdapter adapter;
    public RelativeLayout emptyView;
    public SharedPreferences settings;

    public FloatingActionButton deleteButton;

    /**
     * Assigns a new list first, then fills it, so on any exception the list keeps only what was
     * added before the throw, e.g. if listFiles returns null, Arrays.sort throws and the grid
     * shows the empty view.
     */
    public final void loadImages() {
        imageUris = new ArrayList<>();

        try {

            // The same relative folder path is passed as the "url" extra in the card click
            // handler, so the two strings must change together.
            final String APP_PATH_SD_CARD = Environment.getExternalStorageDirectory()
                    + "/" + "WaStarStatusBusiness" + "/Image";
            File file = new File(APP_PATH_SD_CARD);
            if (!file.exists()) {
                file.mkdirs();
            }
            File currentImage[] = file.listFiles();
            // The comparator orders files oldest first, which is why the list is reversed below.
            Arrays.sort(currentImage, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

            for (int i = 0; i < currentImage.length; i++) {
                // Subdirectories and the ".nomedia" marker (any letter case) are left out, so grid
                // positions count only listed image files.
                if (currentImage[i].isFile() && !currentImage[i].getName().equalsIgnoreCase(".nomedia")) {
                    imageUris.add(Uri.fromFile(currentImage[i]));

                }
            }


            // Reverses the oldest-first order into newest first. Positions in imageUris index
            // selectedItems, the grid and ViewerPosition.position, so changing the order
            // changes all of them.
            Collections.reverse(imageUris);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_view, container, false);
        // Must run before selectedItems is created, because the array length is taken from
        // imageUris.
        loadImages();
        selectedItems = new boolean[imageUris.size()];

        settings = getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
        // Column count comes from the "keyCaed" preference and falls back to 2 when it was never
        // saved.
        int columns = settings.getInt("keyCaed", 2);
        emptyView = view.findViewById(R.id.empyt_view);
        gridView = view.findViewById(R.id.gridview_image);

        deleteButton = view.findViewById(R.id.btn_delete_selected);
        adapter = new GalleryAdapter(getActivity());


        // The grid shows emptyView by itself whenever the adapter count is 0, such as an empty
        // folder.
        gridView.setEmptyView(emptyView);
        gridView.setNumColumns(columns);
        gridView.setAdapter(adapter);

        // setNestedScrollingEnabled exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gridView.setNestedScrollingEnabled(true);
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                final ArrayList<File> selectedFiles = new ArrayList<>();

                // Relies on selectedItems and imageUris having the same length and order; with
                // flags [false, true, true] the files at positions 1 and 2 are collected.
                for (int i = 0; i < selectedItems.length; i++) {
                    if (selectedItems[i]) {
                        selectedFiles.add(new File(imageUris.get(i).getPath()));
                    }
                }

                if (selectedFiles.size() <= 0) {

                    Toast.makeText(getActivity(), "First select some files to delete!", Toast.LENGTH_LONG).show();


                } else {

                    // The count is fixed before the dialog so the title and the final toast show
                    // the same number; the toast reports this selected count, not how many delete
                    // calls returned true.
                    final String sSelectedCount = String.valueOf(selectedFiles.size());
                    AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());

                    adb.setTitle("Delete " + sSelectedCount + " file(s)?");
                    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            for (File f : selectedFiles) {
                                f.delete();
                            }

                            // Reloading and then allocating a fresh flag array clears every tick
                            // and makes the lengths match again; resetting the adapter redraws
                            // every cell against the new positions.
                            loadImages();
                            selectedItems = new boolean[imageUris.size()];
                            gridView.invalidateViews();
                            adapter.notifyDataSetChanged();
                            gridView.setAdapter(adapter);

                            // No item is ticked after the reload, so the button is reset and
                            // hidden until a checkbox is ticked again.
                            deleteButton.setColorNormal(getResources().getColor(R.color.material_blue_grey_800));
                            deleteButton.setVisibility(View.GONE);

                            Toast.makeText(getActivity(), sSelectedCount + " file(s) deleted!",Toast.LENGTH_SHORT).show();
                        }
                    });
                    adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    adb.show();
                }
            }
        });
        return view;
    }


    /**
     * Cached in each row's tag so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        public ImageView thumbImage;
        public CheckBox checkBox;
        public CardView cardView;
        public FrameLayout frameLayout;
    }

    /**
     * Reads imageUris and selectedItems straight from the enclosing fragment, so getCount follows
     * whatever list loadImages last assigned.
     */
    public class GalleryAdapter extends BaseAdapter {
        public Context context;

        /**
         * Initialised when the adapter is built, so the adapter must be created while the fragment
         * is attached to an activity.
         */
        public LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public GalleryAdapter(Context context) {
            this.context = context;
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
            ViewHolder holder = null;

            View vi = convertView;

            // A null convertView means a new row is inflated and its holder stored; otherwise the
            // holder is taken from the recycled row.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.adapter_gallery_image, parent, false);
                holder.thumbImage = vi.findViewById(R.id.thumbImage);

                holder.checkBox = vi.findViewById(R.id.itemCheckBox);
                holder.cardView = vi.findViewById(R.id.main_card_view);
                holder.frameLayout = vi.findViewById(R.id.botom);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();


            SharedPreferences settings = getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
            // Card height in dp comes from "cardHeight"; the default turns dimension A240 from
            // pixels back into dp, e.g. 480 px at density 2.0 gives 240 dp, which the next line
            // turns back into 480 px.
            int layDP = settings.getInt("cardHeight", (int)
                    (context.getResources().getDimension(R.dimen.A240) / context.getResources().getDisplayMetrics().density));
            int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, layDP, getResources().getDisplayMetrics());

            // The cast holds only while the card is the row's root view, since the grid gives its
            // direct children AbsListView.LayoutParams.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) holder.cardView.getLayoutParams();
            layoutParams.height = heightInPixels;
            holder.cardView.setLayoutParams(layoutParams);

            // Storing the position in the view ids lets the checkbox handler find its entry, and
            // they are reset on every bind because recycled rows move to new positions.
            holder.checkBox.setId(position);
            holder.thumbImage.setId(position);

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The stored flag decides the new state, and the checkbox is then set to match
                    // it, so a flag of false becomes checked and true.
                    CheckBox cb = (CheckBox) v;
                    int id = cb.getId();
                    if (selectedItems[id]) {
                        cb.setChecked(false);
                        selectedItems[id] = false;
                    } else {
                        cb.setChecked(true);
                        selectedItems[id] = true;
                    }
                    // Recounts every flag on each click; one or more ticks shows deleteButton,
                    // zero hides it.
                    int count = 0;

                    for (boolean check : selectedItems) {
                        if (check) {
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


            // Crops to fill the thumbnail, then rounds its corners with an 8 pixel radius.
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8));

            Glide.with(Objects.requireNonNull(getContext())).load(imageUris.get(position)).apply(requestOptions).into(holder.thumbImage);

            // Pressing shrinks the card to 95% on both axes over 150 ms; release or cancel
            // animates it back to full size from wherever it is.
            holder.cardView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            ObjectAnimator scaleDown1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.95f);
                            scaleDown1.setDuration(150);
                            scaleDown1.setInterpolator(new DecelerateInterpolator());
                            scaleDown1.start();

                            ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.95f);
                            scaleDown2.setDuration(150);
                            scaleDown2.setInterpolator(new DecelerateInterpolator());
                            scaleDown2.start();
                            break;
                        }

                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            ObjectAnimator scaleDown1 = ObjectAnimator.ofFloat(view, "scaleX", 1f);
                            scaleDown1.setDuration(150);
                            scaleDown1.setInterpolator(new AccelerateInterpolator());
                            scaleDown1.start();

                            ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(view, "scaleY", 1f);
                            scaleDown2.setDuration(150);
                            scaleDown2.setInterpolator(new AccelerateInterpolator());
                            scaleDown2.start();
                            break;
                        }
                    }

                    // Returning false leaves the event unconsumed, so the click listener below
                    // still receives the tap.
                    return false;
                }
            });


            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The position travels through the static ViewerPosition.position rather than
                    // the intent, and "url" carries the folder path relative to the storage root.
                    Intent intent = new Intent(GalleryAdapter.this.context, ImageViewActivity.class);

                    ViewerPosition.position = position;
                    intent.putExtra("url", "/WaStarStatusBusiness/Image");
                    intent.putExtra("state", 8);
                    // NEW_TASK lets the start succeed even when the adapter's context is not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    GalleryAdapter.this.context.startActivity(intent);


                }
            });

            holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            // Restores the tick from the flags, because a recycled row could still show the
            // previous row's check state.
            holder.checkBox.setChecked(selectedItems[position]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The animation runs on every bind, including rows rebound while scrolling, and
                // only from API 21.
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_new);
                vi.startAnimation(animation);
            }
            return vi;
        }


    }
}
