/*
 * Lists the .mp4 files in the WhatsApp status folder, newest first, in a grid whose column count
 * comes from the "keyCaed" setting. onCreateView must run before onStart, because the scan in
 * onStart writes to the empty view and the list that onCreateView looks up. Each start or
 * pull-to-refresh rescans the folder and installs a new VideoAdapter over a fresh list. The
 * adapter sizes each card from the "cardHeight" setting, loads its thumbnail, and gives the card's
 * listeners the adapter along with the position or Uri they act on.
 */
package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.View.RelativeTimeTextView;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WhatsApp status videos (.mp4 in WhatsApp/Media/.Statuses), newest first, each with open, save
 * and share; pull to rescan.
 */
public class VideosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * These are assigned in onCreateView and read later by onStart and onRefresh.
     */
    public RecyclerView videoRecyclerView;
    public RelativeLayout emptyView;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        swipeRefresh = view.findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(this);
        emptyView = view.findViewById(R.id.empyt_view);
        videoRecyclerView = view.findViewById(R.id.VideosRecView);
        videoRecyclerView.setHasFixedSize(true);
        SharedPreferences preferences = getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
        // If the key was never saved, the grid falls back to 2 columns.
        videoRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), preferences.getInt("keyCaed", 2)));
        return view;
    }

    /**
     * Rescans the folder on every start and refresh.
     */
    @Override
    public void onStart() {
        super.onStart();
        ArrayList<String> allVideos = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, so the list stays empty
        // and the empty view is shown.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            // Sorting before filtering keeps the added paths newest first, and these positions are
            // what the open listener receives.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                // The match is case-sensitive, so a name ending in ".MP4" is skipped.
                if (file.getName().endsWith(".mp4")) {
                    allVideos.add(file.getAbsolutePath());
                }
            }
        }
        // Both views are set on every scan, so a list that was empty and now has videos switches
        // back.
        emptyView.setVisibility(allVideos.size() > 0 ? View.GONE : View.VISIBLE);
        videoRecyclerView.setVisibility(allVideos.size() > 0 ? View.VISIBLE : View.GONE);
        // A new adapter replaces the old one, so positions captured by earlier bindings belong to
        // the discarded list.
        videoRecyclerView.setAdapter(new VideoAdapter(allVideos));
    }

    @Override
    public void onRefresh() {
        // The rescan runs straight away; the spinner is hidden after a fixed 1000 ms, however long
        // the scan took.
        onStart();
        new Handler().postDelayed(() -> swipeRefresh.setRefreshing(false), 1000);
    }

    /**
     * Binds each video path to a card; the gallery listeners reach the fragment through owner and
     * its context through activity.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        public final VideosFragment owner = VideosFragment.this;
        /**
         * Holds the host activity as it is when the adapter is constructed; Glide, the settings
         * and the animation all use it.
         */
        public final Context activity = getActivity();
        public List<String> videos;

        public VideoAdapter(ArrayList<String> videos) {
            this.videos = videos;
        }

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.videos_template, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
            // The default height is converted from px back into dp, and applyDimension turns it
            // into px again. For example, 480px at density 2.0 gives 240dp, which becomes 480px.
            int cardDP = (int) (getResources().getDimension(R.dimen.A240) / getResources().getDisplayMetrics().density);
            int valDP = activity.getSharedPreferences("Com.Setting", Context.MODE_PRIVATE).getInt("cardHeight", cardDP);
            // This cast assumes the card is the root of videos_template, so its layout params come
            // from the RecyclerView.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.cardView.getLayoutParams();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valDP, getResources().getDisplayMetrics());
            holder.cardView.setLayoutParams(layoutParams);
            // The entry animation plays on every bind, including when a row scrolls back into
            // view.
            holder.itemView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.animation_new));

            // Save and share get a Uri parsed from the raw path, while Glide loads the path string
            // itself.
            Uri videoUri = Uri.parse(videos.get(position));
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
            // thumbnail(0.6f) shows a 60%-size version while the full image loads.
            Glide.with(activity).load(videos.get(position)).thumbnail(0.6f)
                    .apply(options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(holder.thumbnail);

            // The touch listener returns false, so the card's click listener below still fires.
            holder.cardView.setOnTouchListener(new VideoScaleTouchListener(this));
            holder.cardView.setOnClickListener(new OpenVideoListener(this, position));
            holder.downloadButton.setOnClickListener(new SaveVideoListener(this, videoUri));
            holder.shareButton.setOnClickListener(new ShareVideoListener(this, videoUri));
            // Setting a listener makes the bottom bar clickable, so taps there are handled by it
            // and do not open the video.
            holder.bottomLayout.setOnClickListener(new VideoNoOpClickListener(this));
            // The relative time is measured from the file's last-modified time in milliseconds.
            holder.timeText.setReferenceTime(new File(videos.get(position)).lastModified());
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
