/*
 * Shows the image files in a fixed hidden statuses directory on external storage as a grid, newest
 * first, with the list wrapped by an ad adapter. onCreateView inflates the layout and calls
 * setupViews, which wires the RecyclerView, wraps PictureAdapter in an AdRecyclerAdapter, fills
 * the shared items list with ImageFile entries and switches between the list and the empty view.
 * Only after that is a grid layout manager attached, using the preference column count. A floating
 * button scrolls back to the top and shows only during a brisk upward scroll. Any exception in
 * setup is logged and the inflated view is returned as is.
 */
package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.adapters.AdRecyclerAdapter;
import app.main.adapters.PictureAdapter;
import app.model.ImageFile;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class StatusImagesFragment extends Fragment {
    public SharedPreferences prefs;
    public PictureAdapter adapter;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public FloatingActionButton scrollTopButton;
    public RelativeLayout emptyView;
    /**
     * Typed as Object so it can be handed to PictureAdapter; it is cleared and refilled in place
     * rather than replaced.
     */
    public ArrayList<Object> items = new ArrayList<>();
    Handler delayHandler = new Handler();

    public StatusImagesFragment() { }

    /**
     * listFiles returns null for a missing or unreadable directory, which gives an empty list. The
     * suffix test is case-sensitive, so a name ending in ".JPG" is skipped.
     */
    public final ArrayList<ImageFile> loadImages(File dir) {
        ArrayList<ImageFile> imageUris = new ArrayList<>();
        final File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File f : files) {
                if (f.getName().endsWith(".jpg") || f.getName().endsWith(".png") || f.getName().endsWith(".jpeg")) {
                    ImageFile imageFile = new ImageFile();
                    imageFile.name = f.getName();
                    Log.e("ImageFragment", "getItem: " + f.length());
                    imageFile.path = f.getAbsolutePath();
                    imageUris.add(imageFile);
                }
            }
        }
        Log.e("ImageFragment", "## ## getItem: " + imageUris.size());
        return imageUris;
    }

    public final void setupViews(View fragmentView) {
        scrollTopButton = fragmentView.findViewById(R.id.scroll_top);
        emptyView = fragmentView.findViewById(R.id.empyt_view);

        recyclerView = fragmentView.findViewById(R.id.picturesRecView);
        recyclerView.setHasFixedSize(true);
        adapter = new PictureAdapter(this.items , getActivity());
        AudienceNetworkAds.initialize(getContext());

        AdRecyclerAdapter.AdRecyclerBuilder builder = AdRecyclerAdapter.AdRecyclerBuilder.create("YOUR_PLACEMENT_ID", adapter);
        builder.config.interval = 4;
        builder.config.reloadOnBind = true;
        // The recycler is given the ad-wrapping adapter rather than PictureAdapter itself, with
        // ads configured at an interval of 4 and reloaded on bind.
        AdRecyclerAdapter fbAdapter = builder.build();

        recyclerView.setAdapter(fbAdapter);
        adapter.notifyDataSetChanged();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The scrollbar is hidden once scrolling stops and enabled again on any scroll
                // movement.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    StatusImagesFragment.this.recyclerView.setVerticalScrollBarEnabled(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The button shows only when a callback moves up by more than 10 px: dy of -15
                // shows it, while -5 or any downward scroll hides it.
                if (dy > -10) {
                    scrollTopButton.hide();
                } else {
                    scrollTopButton.show();
                }
                StatusImagesFragment.this.recyclerView.setVerticalScrollBarEnabled(true);
            }
        });

        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // Cleared before loading so repeated setup does not duplicate entries.
        this.items.clear();
        try {
            String path = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses";
            File dir = new File(path);
            if (dir.isDirectory()) {
                this.items.addAll(loadImages(dir));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exactly one of the empty view and the list is visible, chosen by whether any image was
        // found.
        if (this.items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_picture, container, false);
        prefs = this.getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
        try {
            setupViews(fragmentView);
            // The "keyCaed" preference gives the column count, two when unset; if setupViews
            // throws, no layout manager is attached.
            int columns = this.prefs.getInt("keyCaed", 2);
            this.layoutManager = new GridLayoutManager(getContext(), columns);
            this.recyclerView.setLayoutManager(this.layoutManager);
        } catch (Exception e) {
            Log.e("ImageFragment", "onCreateView: " + e.getMessage());
        }
        return fragmentView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }
}
