/*
 * Builds the saved-image grid. onCreateView inflates the layout and looks up the grid, empty view,
 * refresh control and delete button. onStart rescans the folder, builds a new selected array and
 * ImageAdapter, and wraps the adapter for the grid; pull-to-refresh and deletion both rerun
 * onStart. The selected array is shared state indexed by item position: SelectionClickListener
 * toggles it, onBindViewHolder restores checkboxes from it, and the delete button reads it.
 * onCreateView must run before onStart, because onStart writes to the views that onCreateView
 * looks up.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.AudienceNetworkAds;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.R;

import app.main.adapters.AdRecyclerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the .jpg/.png/.jpeg files in the status image folder as a grid, with checkbox selection for
 * deleting several files at once.
 */
public class SavedImagesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public ProgressDialog progressDialog;
    public RelativeLayout emptyView;
    public FloatingActionButton deleteButton;

    public GridLayoutManager layoutManager;
    public SharedPreferences prefs;

    /**
     * One flag per entry in imagePaths, at the same index. It is replaced with an all-false array
     * whenever the list is rebuilt, so selections do not survive a rescan.
     */
    public boolean selected[];

    /**
     * Absolute paths of the images found, newest first, rebuilt from scratch on every onStart.
     */
    public List<String> imagePaths;

    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onStart() {
        super.onStart();
        // A new list on each call, so a refresh never appends duplicates of earlier entries.
        imagePaths = new ArrayList<>();

        try
        {
            String path = Environment.getExternalStorageDirectory().toString() + "/WaStarStatus/Image";

            Log.d("test", "onStart: " + path);
            File directory = new File(path);
            // listFiles returns null when the folder is missing or unreadable. files.length then
            // throws, the catch below swallows it, the list stays empty, and the view visibility
            // is left as it was.
            File[] files = directory.listFiles();
            Log.d("test", "onStart: " + files.length);

            // Newest-modified first, so grid position 0 is the most recently saved image.
            Arrays.sort(files, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            for (int i = 0; i < files.length; i++) {
                // The suffix test is case-sensitive, so a file named photo.JPG is not listed.
                if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png") || files[i].getName().endsWith(".jpeg"))
                {
                    Log.d("test", "onStart: " + " files " + files[i].getAbsolutePath());
                    imagePaths.add((files[i].getAbsolutePath()));
                }
            }

            if(imagePaths.size()>0){
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }

        // Sized after the scan so every grid position has a flag; with no images it has length
        // zero.
        selected = new boolean[imagePaths.size()];
        adapter = new ImageAdapter((ArrayList<String>) imagePaths, getContext());
        AudienceNetworkAds.initialize(getActivity());
        // The grid is given the wrapper adapter built here, not ImageAdapter itself; its config is
        // set before build().
        AdRecyclerAdapter.AdRecyclerBuilder builder = AdRecyclerAdapter.AdRecyclerBuilder.create("YOUR_PLACEMENT_ID", adapter);
        AdRecyclerAdapter.AdConfig params = builder.config;
        params.interval = 5;
        params.reloadOnBind = false;
        RecyclerView.Adapter adAdapter = builder.build();
        recyclerView.setAdapter(adAdapter);

        // Each onStart replaces the earlier listener. The lambda reads the fields at click time,
        // so it sees the latest scan.
        deleteButton.setOnClickListener(v -> {
                    ArrayList<File> deleteFile = new ArrayList<>();
                    // selected and imagePaths share indexes, so both must come from the same scan
                    // for the right files to be picked.
                    for (int j = 0; j < selected.length; j++)
                    {
                        if (selected[j])
                        {
                            deleteFile.add(new File(imagePaths.get(j)));
                        }
                    }
                    if (deleteFile.size() > 0)
                    {
                        String msg = String.valueOf(deleteFile.size());
                        // Asks for confirmation first; with three ticked images the title reads
                        // "Delete 3 file(s)?".
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Delete " + msg + " file(s)?")
                                .setPositiveButton("OK", (di, whichButton) -> {
                                    for (File file : deleteFile)
                                    {
                                        file.delete();
                                    }

                                    // Rescan after deleting so the grid, the empty view and the
                                    // selection flags match what remains on disk.
                                    onStart();
                                    selected = new boolean[imagePaths.size()];
                                    // Nothing is ticked in the fresh selection, so the button is
                                    // reset and hidden.
                                    deleteButton.setColorNormal(getResources().getColor(R.color.material_blue_grey_800));
                                    deleteButton.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), msg + " file(s) deleted!", Toast.LENGTH_SHORT).show();
                                }).setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss()).show();
                    }
                    else
                    {
                        // Reached when the button is pressed while every flag is false.
                        Toast.makeText(getActivity(), "First select some files to delete!", Toast.LENGTH_LONG).show();
                    }
                }
        );

        Log.d("test2", "onStart: " + imagePaths.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment_videos layout, so every id looked up below must exist in it.
        View v = inflater.inflate(R.layout.fragment_videos, container, false);
        refreshLayout = v.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);



        deleteButton = v.findViewById(R.id.btn_delete_selected);
        prefs = getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
        // Column count comes from the "keyCaed" value in the "Com.Setting" preferences and
        // defaults to 2.
        int columns = prefs.getInt("keyCaed", 2);
        layoutManager = new GridLayoutManager(getContext(), columns);
        recyclerView =  v.findViewById(R.id.VideosRecView);
        emptyView = v.findViewById(R.id.empyt_view);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(layoutManager);
        progressDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_TRADITIONAL);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting things ready..");
        progressDialog.setCanceledOnTouchOutside(false);
        // Net effect: the scrollbar shows while the grid moves and is hidden once scrolling goes
        // idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.setVerticalScrollBarEnabled(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 2) {
                    recyclerView.setVerticalScrollBarEnabled(true);
                } else {
                    recyclerView.setVerticalScrollBarEnabled(true);
                }
            }
        });
        return v;
    }
    @Override
    public void onRefresh() {
        onStart();
        // The spinner stops after a fixed one-second delay. onStart has already finished
        // synchronously on the main thread before this line runs.
        new Handler().postDelayed(() -> refreshLayout.setRefreshing(false), 1000);
    }

    /**
     * Binds each path to a card. As an inner class it exposes the fragment through its fragment
     * field, which is how the listener classes reach selected and deleteButton.
     */
    public class ImageAdapter extends RecyclerView.Adapter
    {
        public List<String> paths = new ArrayList<>();
        public Context context;
        // Enclosing fragment, reached by the listener classes
        SavedImagesFragment fragment = SavedImagesFragment.this;

        public ImageAdapter(ArrayList<String> paths, Context context)
        {
            this.context = context;
            // Keeps the caller's list reference; onStart builds a new adapter for each new list
            // rather than changing this one.
            this.paths = paths;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gallery_image, parent, false);
            return new ImageHolder(view);
        }
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ImageHolder imageHolder = (ImageHolder) holder;
            // Replays the entry animation on every bind, including when a recycled holder is
            // rebound.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_new);
            imageHolder.itemView.startAnimation(animation);
            // Card height comes from the "cardHeight" preference, held in dp. When that is absent,
            // the default is the A240 dimension converted from px to dp, and applyDimension turns
            // the dp value back into px. For example, 720px at density 3.0 gives a default of 240
            // dp, which becomes 720px again.
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getActivity()
                    .getSharedPreferences("Com.Setting", Context.MODE_PRIVATE)
                    .getInt("cardHeight", (int) (context.getResources().getDimension(
                            R.dimen.A240) / context.getResources().getDisplayMetrics().density)), getResources()
                    .getDisplayMetrics());
            @SuppressLint("RecyclerView") GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) imageHolder.cardView.getLayoutParams();
            layoutParams.height = pixels;
            imageHolder.cardView.setLayoutParams(layoutParams);
            // The adapter position is stored as the view id, and SelectionClickListener reads it
            // back as the index into selected. It is reset on every bind because holders are
            // recycled.
            imageHolder.checkBox.setId(position);
            imageHolder.thumbImage.setId(position);
            // New listeners on each bind make a recycled holder act on its current position, not
            // an old one.
            imageHolder.checkBox.setOnClickListener(new SelectionClickListener(this));
            // CenterCrop runs first, so the 8px corners are rounded on the cropped bitmap.
            RequestOptions requestOptions = new RequestOptions().transform(
                    new CenterCrop(), new RoundedCorners(8)
            );
            Glide.with(getActivity()).load(paths.get(position)).apply(requestOptions).into(imageHolder.thumbImage);
            imageHolder.cardView.setOnTouchListener(new ScaleTouchListener(this));
            imageHolder.cardView.setOnClickListener(new OpenImageClickListener(this, position));
            imageHolder.shareButton.setOnClickListener(new ImageShareClickListener(this, position));
            imageHolder.bottomFrame.setOnClickListener(new EmptyClickListener(this));
            // Restores the tick from selected, since a recycled holder would otherwise show
            // another item's state; setChecked does not fire the click listener.
            imageHolder.checkBox.setChecked(selected[position]);
        }

        @Override
        public int getItemCount() {
            // One cell per scanned path.
            return paths.size();
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            public View rootView;
            public ImageView thumbImage;
            public CheckBox checkBox;
            public CardView cardView;
            public ImageView shareButton;
            public FrameLayout bottomFrame;
            public ImageHolder(View itemView)
            {
                super(itemView);
                rootView = itemView;
                thumbImage = itemView.findViewById(R.id.thumbImage);
                checkBox = itemView.findViewById(R.id.itemCheckBox);
                shareButton = itemView.findViewById(R.id.img_Share);
                cardView =  itemView.findViewById(R.id.main_card_view);
                bottomFrame = itemView.findViewById(R.id.botom);

            }
        }
    }
}
