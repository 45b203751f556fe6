/*
 * Shows .mp4 statuses from a fixed folder on external storage as a grid of cards, newest first,
 * with pull-to-refresh. onCreateView only inflates the layout, finds the views and sets up the
 * grid. The scan, the empty-view toggle and the adapter setup all happen in onStart, which the
 * fragment lifecycle calls after onCreateView and which onRefresh calls again. Each scan builds a
 * new VideoAdapter wrapped in an AdRecyclerAdapter. Each bound card gets touch, open, save, share
 * and no-op listeners that reach back through the adapter's fragment field.
 */
package app.main.pages;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.View.RelativeTimeTextView;

import app.main.adapters.AdRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class VideoListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView videoRecyclerView;
    public GridLayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    public ProgressDialog progressDialog;
    public RelativeLayout emptyView;
    public SwipeRefreshLayout swipeRefresh;
    public SharedPreferences preferences;


    public VideoListFragment() {
        // Required empty public constructor
    }

    /**
     * The folder is rescanned on every start, so files added while the app was in the background
     * appear when the user returns.
     */
    @Override
    public void onStart() {
        super.onStart();
        ArrayList<String> allVideos = new ArrayList<>();
        try {
            String path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/media/.Statuses";




            Log.d("test", "onStart: " + path);
            File directory = new File(path);
            File[] files = directory.listFiles();
            // A missing or unreadable folder lists as null and counts as empty.
            if (files == null) files = new File[0];
            Log.d("test", "onStart: " + files.length);
            Arrays.sort(files, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (int i = 0; i < files.length; i++) {



                // Only the lowercase .mp4 suffix matches; .MP4 and other video suffixes are
                // skipped.
                if (files[i].getName().endsWith(".mp4")) {
                    Log.d("test", "onStart:  files " + files[i].getAbsolutePath());

                    allVideos.add(files[i].getAbsolutePath());
                }
            }
            // Both views are set on every pass, so a rescan that finds nothing hides a list that
            // was shown before.
            if (allVideos.size() > 0) {
                emptyView.setVisibility(View.GONE);
                videoRecyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                videoRecyclerView.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Any other failure is toasted, the toggle above is skipped, and the adapter below is
            // still built from whatever was collected.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // The new adapter replaces the previous one, so every card is bound again after each start
        // or refresh.
        adapter = new VideoAdapter(allVideos);
        // The ads SDK initialisation runs again on every start and refresh.
        AudienceNetworkAds.initialize(getActivity());
        AdRecyclerAdapter.AdRecyclerBuilder adBuilder =
                AdRecyclerAdapter.AdRecyclerBuilder.create("YOUR_PLACEMENT_ID", adapter);
        AdRecyclerAdapter.AdConfig adParams = adBuilder.config;
        // interval and reloadOnBind are set on the builder's params before build(), so they apply to the
        // adapter it returns.
        adParams.interval = 4;
        adParams.reloadOnBind = false;
        AdRecyclerAdapter adRecyclerAdapter = adBuilder.build();
        videoRecyclerView.setAdapter(adRecyclerAdapter);
        Log.d("test2", "onStart: " + allVideos.size());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_videos, container, false);

        swipeRefresh = view.findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(this);

        emptyView = view.findViewById(R.id.empyt_view);
        videoRecyclerView = view.findViewById(R.id.VideosRecView);
        videoRecyclerView.setHasFixedSize(true);
        // Read once here for the span count; the adapter opens the same file again on each bind to
        // read cardHeight.
        preferences = getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);

        // The column count comes from the keyCaed preference and is 2 when nothing has been stored
        // under that key.
        layoutManager = new GridLayoutManager(getContext(), preferences.getInt("keyCaed", 2));
        videoRecyclerView.setLayoutManager(layoutManager);


        progressDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_TRADITIONAL);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting things ready..");
        progressDialog.setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onRefresh() {

        // A refresh reruns onStart, which rescans the folder and swaps in a new adapter on the
        // main thread before returning.
        onStart();
        // The spinner is cleared a fixed 2000 ms later, however long the scan took, because
        // onStart has already finished by the time this is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * Binds one card for each video path; videos is the list built in onStart and is not changed
     * after construction.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        // Owning fragment, used by the item click listeners
        public final VideoListFragment fragment = VideoListFragment.this;
        public List<String> videos = new ArrayList<>();

        public VideoAdapter(ArrayList<String> videos) {
            this.videos = videos;
        }


        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.videos_template, parent, false);
            return new VideoViewHolder(view);
        }


        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void onBindViewHolder(@NonNull final VideoViewHolder holderVideo, int position) {
            // The preferences are read on every bind, so a changed cardHeight takes effect on the
            // next bind.
            SharedPreferences preferences = VideoListFragment.this.getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
            // set height card

            int cardDP = (int) (VideoListFragment.this.getContext().getResources().getDimension(R.dimen.A240) / VideoListFragment.this.getContext().getResources().getDisplayMetrics().density);
            int valDP = preferences.getInt("cardHeight", cardDP);
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valDP, getResources().getDisplayMetrics());


            // This cast works only while the card is the item's root view, because only direct
            // RecyclerView children carry GridLayoutManager.LayoutParams.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holderVideo.cardView.getLayoutParams();
            layoutParams.height = px;
            holderVideo.cardView.setLayoutParams(layoutParams);
            // Below API 21 the entry animation is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Animation animation = AnimationUtils.loadAnimation(VideoListFragment.this.getContext(), R.anim.animation_new);
                holderVideo.itemView.startAnimation(animation);
            }

            Uri videoUri = Uri.parse(videos.get(position));

            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(10));

            // Glide decodes a frame from the local video path as the picture; thumbnail(0.6f)
            // first shows a version at 60% size while the full one loads, and AUTOMATIC lets Glide
            // decide what to cache on disk.
            Glide.with(VideoListFragment.this.getContext())
                    .load(videos.get(position))
                    .thumbnail(0.6f)
                    .apply(options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(holderVideo.thumbnail);

            holderVideo.cardView.setOnTouchListener(new VideoTouchListener(this));
            holderVideo.cardView.setOnClickListener(new VideoOpenListener(this, position));

            // Save and share both receive the Uri parsed from the same path, and each turns it
            // back into a File path.
            holderVideo.downloadButton.setOnClickListener(new VideoSaveListener(this, videoUri));

            // Visibility is reset on every bind because holders are recycled.
            holderVideo.shareButton.setVisibility(View.VISIBLE);
            holderVideo.shareButton.setOnClickListener(new VideoShareListener(this, videoUri));
            holderVideo.bottomLayout.setOnClickListener(new NoOpClickListener(this));

            File file = new File(videos.get(position));
            // File.lastModified returns 0 when the file no longer exists.
            holderVideo.timeText.setReferenceTime(new Date(file.lastModified()).getTime());


        }


        @Override
        public int getItemCount() {
            return videos.size();
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public ImageButton downloadButton;
            public CardView cardView;
            public ImageButton shareButton;

            public RelativeTimeTextView timeText;

            public RelativeLayout bottomLayout;

            public VideoViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.videoView);
                downloadButton = itemView.findViewById(R.id.imgVBtnDown);
                cardView = itemView.findViewById(R.id.main_card_view);
                shareButton = itemView.findViewById(R.id.img_Share);
                timeText = itemView.findViewById(R.id.ago_time);
                bottomLayout = itemView.findViewById(R.id.botom);
            }
        }
    }
}
