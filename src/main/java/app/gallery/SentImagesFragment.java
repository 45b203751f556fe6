/*
 * Shows JPEG files from one folder under external storage in a RecyclerView grid, newest first,
 * with per-image selection, sharing and batch delete. The image adapter is wrapped in an
 * AdRecyclerAdapter before it is set on the RecyclerView. onCreateView binds the views and layout
 * manager once. onStart, which refresh and delete also call, rescans the folder and rebuilds the
 * path list, the selected array, both adapters and the delete button's listener. selected is
 * indexed like imagePaths and toggled by ImageCheckClickListener through the adapter's fragment
 * field.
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
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.main.adapters.AdRecyclerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SentImagesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The plain image adapter; the RecyclerView holds it only through the ad wrapper built in
     * onStart.
     */
    public RecyclerView.Adapter imageAdapter;
    /**
     * Absolute paths, newest first; a new list is made on every onStart.
     */
    public List<String> imagePaths;
    public RelativeLayout emptyView;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * One flag per entry of imagePaths at the same index; onStart recreates it, all false, at the
     * new size.
     */
    public boolean[] selected;
    public SharedPreferences prefs;
    public SwipeRefreshLayout refreshLayout;
    public FloatingActionButton deleteButton;
    public ProgressDialog progressDialog;
    /**
     * Folder listed, relative to external storage; the WhatsApp Business tab lists its own.
     */
    public String folder = "/WhatsApp/Media/WhatsApp Images/Sent";

    public class ImageGridAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<String> imagePaths = new ArrayList();
        /**
         * Lets the separate listener classes reach the fragment's selected array and deleteButton
         * through the adapter.
         */
        public final SentImagesFragment fragment = SentImagesFragment.this;

        /**
         * The list is kept by reference, so it is the fragment's imagePaths object from the
         * onStart that built this adapter.
         */
        public ImageGridAdapter(ArrayList<String> imagePaths, Context context) {
            this.context = context;
            this.imagePaths = imagePaths;
        }

        @Override
        public int getItemCount() {
            return this.imagePaths.size();
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // The entry animation replays on every bind, including rebinds of recycled holders.
            imageViewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.animation_new));
            SharedPreferences sharedPreferences = SentImagesFragment.this.getActivity().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) imageViewHolder.cardView.getLayoutParams();
            // Same height rule as the video rows: a stored cardHeight of 200 dp at density 3.0
            // gives 600 px.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sharedPreferences.getInt("cardHeight", (int) (this.context.getResources().getDimension(R.dimen.A240) / this.context.getResources().getDisplayMetrics().density)), SentImagesFragment.this.getResources().getDisplayMetrics());
            imageViewHolder.cardView.setLayoutParams(layoutParams);
            // Both views take the position as their id; ImageCheckClickListener reads the checkbox
            // id to index selected.
            imageViewHolder.checkBox.setId(position);
            imageViewHolder.thumbImage.setId(position);
            // Listeners are created anew on each bind so every one carries this holder's current
            // position.
            imageViewHolder.checkBox.setOnClickListener(new ImageCheckClickListener(this));
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8));
            Glide.with(SentImagesFragment.this.getActivity()).load(this.imagePaths.get(position)).apply(options).into(imageViewHolder.thumbImage);
            imageViewHolder.cardView.setOnTouchListener(new PressScaleListener(this));
            imageViewHolder.cardView.setOnClickListener(new OpenSentImagesListener(this, position));
            imageViewHolder.shareButton.setOnClickListener(new ShareImageListener(this, position));
            imageViewHolder.bottomFrame.setOnClickListener(new NoOpClickListener(this));
            // Checked state comes from selected after the listener is attached. setChecked does
            // not trigger the click listener, so rebinding does not recount.
            imageViewHolder.checkBox.setChecked(SentImagesFragment.this.selected[position]);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gallery_image, parent, false));
        }

        /**
         * Child views are looked up once per inflated item and reused across binds.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public View rootView;
            public CheckBox checkBox;
            public CardView cardView;
            public FrameLayout bottomFrame;
            public ImageView shareButton;
            public ImageView thumbImage;

            public ImageViewHolder(View view) {
                super(view);
                this.rootView = view;
                this.thumbImage = view.findViewById(R.id.thumbImage);
                this.checkBox = view.findViewById(R.id.itemCheckBox);
                this.shareButton = view.findViewById(R.id.img_Share);
                this.cardView = view.findViewById(R.id.main_card_view);
                this.bottomFrame = view.findViewById(R.id.botom);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh list each time; an adapter built earlier keeps its own older list.
        this.imagePaths = new ArrayList();
        try {
            String path = Environment.getExternalStorageDirectory().toString() + this.folder;
            Log.d("test", "onStart: " + path);
            // listFiles returns null for a missing folder. files.length then throws and the empty
            // catch below swallows it. imagePaths stays empty, and the empty view and grid keep
            // their previous visibility.
            File[] files = new File(path).listFiles();
            Log.d("test", "onStart: " + files.length);
            // LASTMODIFIED_REVERSE puts the most recently modified file first.
            Arrays.sort(files, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (int i = 0; i < files.length; i++) {
                // Only lowercase ".jpg" and ".jpeg" match; "photo.JPG" or any PNG is left out.
                if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".jpeg")) {
                    Log.d("test", "onStart:  files " + files[i].getAbsolutePath());
                    this.imagePaths.add(files[i].getAbsolutePath());
                }
            }
            if (this.imagePaths.size() > 0) {
                this.emptyView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // Created after the try so it exists even when the scan failed; all flags start false.
        this.selected = new boolean[this.imagePaths.size()];
        this.imageAdapter = new ImageGridAdapter((ArrayList) this.imagePaths, getContext());
        // Audience Network initialization runs again on each onStart, before the ad wrapper is
        // built.
        AudienceNetworkAds.initialize(getActivity());
        AdRecyclerAdapter.AdRecyclerBuilder builder = AdRecyclerAdapter.AdRecyclerBuilder.create("YOUR_PLACEMENT_ID", this.imageAdapter);
        AdRecyclerAdapter.AdConfig adConfig = builder.config;
        adConfig.interval = 5;
        adConfig.reloadOnBind = false;
        AdRecyclerAdapter adAdapter = builder.build();
        this.recyclerView.setAdapter(adAdapter);
        // Set again on each onStart, replacing the listener from the previous scan so it reads the
        // current arrays.
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Files are gathered before the dialog, so OK deletes the set chosen at the moment
                // of the tap.
                ArrayList files = new ArrayList();
                for (int i = 0; i < SentImagesFragment.this.selected.length; i++) {
                    if (SentImagesFragment.this.selected[i]) {
                        files.add(new File(SentImagesFragment.this.imagePaths.get(i)));
                    }
                }
                // With nothing selected, a long toast is shown and no dialog opens.
                if (files.size() <= 0) {
                    Toast.makeText(SentImagesFragment.this.getActivity(), "First select some files to delete!", Toast.LENGTH_LONG).show();
                    return;
                }
                // Fixed at tap time for both the title and the toast; three selected images give
                // "Delete 3 file(s)?".
                final String count = String.valueOf(files.size());
                new AlertDialog.Builder(SentImagesFragment.this.getActivity()).setTitle("Delete " + count + " file(s)?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Iterator it = files.iterator();
                        while (it.hasNext()) {
                            ((File) it.next()).delete();
                        }
                        // onStart rescans the folder and rebuilds the grid without the deleted
                        // files.
                        SentImagesFragment.this.onStart();
                        SentImagesFragment.this.selected = new boolean[SentImagesFragment.this.imagePaths.size()];
                        SentImagesFragment.this.deleteButton.setColorNormal(SentImagesFragment.this.getResources().getColor(R.color.material_blue_grey_800));
                        // Every flag is now false, so the button stays hidden until a checkbox is
                        // ticked again.
                        SentImagesFragment.this.deleteButton.setVisibility(View.GONE);
                        Toast.makeText(SentImagesFragment.this.getActivity(), count + " file(s) deleted!", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }).show();
            }
        });
        Log.d("test2", "onStart: " + this.imagePaths.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        this.refreshLayout = view.findViewById(R.id.refresh);
        this.refreshLayout.setOnRefreshListener(this);
        this.deleteButton = view.findViewById(R.id.btn_delete_selected);
        this.prefs = getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
        // Column count comes from "keyCaed" in the shared settings, 2 by default.
        int columns = this.prefs.getInt("keyCaed", 2);
        this.layoutManager = new GridLayoutManager(getContext(), columns);
        this.recyclerView = view.findViewById(R.id.VideosRecView);
        this.emptyView = view.findViewById(R.id.empyt_view);
        // Tells RecyclerView that content changes never alter its own size, which lets it skip
        // relayout on item changes.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.progressDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_TRADITIONAL);
        this.progressDialog.setTitle("Please wait...");
        this.progressDialog.setMessage("Getting things ready..");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Both branches enable the bar, so any scroll makes it visible; the idle state
                // below hides it again.
                if (dy > 2) {
                    SentImagesFragment.this.recyclerView.setVerticalScrollBarEnabled(true);
                } else {
                    SentImagesFragment.this.recyclerView.setVerticalScrollBarEnabled(true);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SentImagesFragment.this.recyclerView.setVerticalScrollBarEnabled(false);
                }
            }
        });
        return view;
    }

    /**
     * onStart rescans synchronously on the main thread, so the spinner is simply cleared after a
     * fixed one-second delay.
     */
    @Override
    public void onRefresh() {
        onStart();
        // A Handler made without a looper binds to the current thread's looper, the main thread
        // here.
        new Handler().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                SentImagesFragment.this.refreshLayout.setRefreshing(false);
            }
        }, 1000L);
    }
}
