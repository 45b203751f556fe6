/*
 * Lists video files from one folder under external storage in a GridView, newest first, with
 * per-item selection, sharing, opening in VideoDetActivity and batch delete. VideoLoadTask scans
 * the folder on a background thread. Its onPostExecute, on the main thread, swaps the new list
 * into videoItems and builds a fresh VideoListAdapter over it. initViews, pull-to-refresh and a
 * confirmed delete each start such a task. Selection is kept in each MediaItem's selected flag,
 * and the delete button is visible while any flag is set.
 */
package app.gallery;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.ixtador.wa.star.Activity.VideoDetActivity;
import com.ixtador.wa.star.R;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SavedVideosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final int startPosition = 0;
    /**
     * Replaced by a new VideoListAdapter on each completed load; earlier instances are dropped.
     */
    public ArrayAdapter<MediaItem> adapter;
    public FloatingActionButton deleteButton;
    public GridView gridView;
    public RelativeLayout emptyView;
    /**
     * Hidden by onPostExecute once a load completes; nothing here shows it again.
     */
    public LottieAnimationView loadingAnimation;
    public SharedPreferences prefs;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Items the grid shows, newest first. A mode-0 scan replaces the whole list, while delete
     * removes entries from this same list in place.
     */
    public ArrayList<MediaItem> videoItems;
    /**
     * Sum of byte lengths of the listed files; delete subtracts the length held in each item's size
     * field.
     */
    public long totalSize = 0;
    /**
     * Counted up by the scan and down by delete, in step with totalSize.
     */
    public long videoCount = 0;
    /**
     * Folder listed, relative to external storage; the other video tabs extend this fragment with
     * their own folder.
     */
    public String folder = "/WaStarStatus/Videos/";

    /**
     * Row adapter for the video grid. getView reads the fragment's videoItems rather than the list
     * given to the constructor. This works because onPostExecute always passes that very list, so
     * the row count and the rows agree.
     */
    public class VideoListAdapter extends ArrayAdapter<MediaItem> {
        public LayoutInflater inflater;

        public VideoListAdapter(Context context, List<MediaItem> list) {
            // Resource id 0 is passed because getView inflates its own layout.
            super(context, 0, list);
            this.inflater = LayoutInflater.from(SavedVideosFragment.this.getActivity());
        }

        @Override // android.widget.ArrayAdapter, android.widget.Adapter
        @SuppressLint("ClickableViewAccessibility")
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row;
            VideoViewHolder videoViewHolder;
            // Each item's path is the absolute file path, so this URI is a bare path with no
            // scheme.
            final Uri uri = Uri.parse(String.valueOf(new File(SavedVideosFragment.this.videoItems.get(position).path)));
            // A null convertView means a fresh row: inflate it and cache its child views in a
            // holder stored as the tag. A recycled row brings its holder back through getTag.
            if (convertView == null) {
                row = this.inflater.inflate(R.layout.row_video, parent, false);
                videoViewHolder = new VideoViewHolder();
                videoViewHolder.thumbnailView = row.findViewById(R.id.imageView_video_row);
                videoViewHolder.checkBox = row.findViewById(R.id.checkbox_video_row);
                videoViewHolder.shareButton = row.findViewById(R.id.img_Share);
                videoViewHolder.cardView = row.findViewById(R.id.main_card_view);
                videoViewHolder.bottomLayout = row.findViewById(R.id.botom);
                row.setTag(videoViewHolder);
            } else {
                row = convertView;
                videoViewHolder = (VideoViewHolder) row.getTag();
            }
            // Settings are read again for every row, so a changed "cardHeight" takes effect as
            // rows are rebound.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) videoViewHolder.cardView.getLayoutParams();
            // Card height is the "cardHeight" preference in dp. The default turns R.dimen.A240
            // from px back to dp. For example, 480 px at density 2.0 gives 240 dp, which becomes
            // 480 px again.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sharedPreferences.getInt("cardHeight", (int) (getContext().getResources().getDimension(R.dimen.A240) / getContext().getResources().getDisplayMetrics().density)), SavedVideosFragment.this.getResources().getDisplayMetrics());
            videoViewHolder.cardView.setLayoutParams(layoutParams);
            // Listeners are attached on every bind, replacing those from the row's previous
            // position. Each closure captures this call's position and uri.
            videoViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // The checkbox has already toggled itself when onClick runs, so isChecked is
                    // the new state written to the item.
                    if (((CheckBox) v).isChecked()) {
                        SavedVideosFragment.this.videoItems.get(position).selected = true;
                    } else {
                        SavedVideosFragment.this.videoItems.get(position).selected = false;
                    }
                    // Selection is counted again over the whole list rather than tracked as a
                    // counter. The delete button is VISIBLE while at least one item is selected
                    // and GONE otherwise.
                    int count = 0;
                    for (int i = 0; i < SavedVideosFragment.this.videoItems.size(); i++) {
                        if (SavedVideosFragment.this.videoItems.get(i).selected) {
                            count++;
                        }
                    }
                    if (count >= 1) {
                        SavedVideosFragment.this.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        SavedVideosFragment.this.deleteButton.setVisibility(View.GONE);
                    }
                }
            });
            // The state is restored after the listener is set. setChecked does not call the click
            // listener, so a recycled row shows this item's selection without a recount.
            videoViewHolder.checkBox.setChecked(SavedVideosFragment.this.videoItems.get(position).selected);
            // Glide center-crops, then rounds corners with an 8 px radius. thumbnail(0.6f) shows a
            // 60 percent size load first, and AUTOMATIC lets Glide choose what to cache on disk.
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8));
            Glide.with(getContext()).load(SavedVideosFragment.this.videoItems.get(position).path).thumbnail(0.6f).apply(options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(videoViewHolder.thumbnailView);
            videoViewHolder.cardView.setOnTouchListener(new View.OnTouchListener() {
                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    // DOWN shrinks the card to 95% over 150 ms. UP and CANCEL restore it to full
                    // size.
                    if (action == MotionEvent.ACTION_DOWN) {
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.95f);
                        scaleXAnimator.setDuration(150L);
                        scaleXAnimator.setInterpolator(new DecelerateInterpolator());
                        scaleXAnimator.start();
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.95f);
                        scaleYAnimator.setDuration(150L);
                        scaleYAnimator.setInterpolator(new DecelerateInterpolator());
                        scaleYAnimator.start();
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        // With one value the animator runs from the current scale to 1.0, so a
                        // quick release eases back from wherever the shrink had reached.
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1.0f);
                        scaleXAnimator.setDuration(150L);
                        scaleXAnimator.setInterpolator(new AccelerateInterpolator());
                        scaleXAnimator.start();
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1.0f);
                        scaleYAnimator.setDuration(150L);
                        scaleYAnimator.setInterpolator(new AccelerateInterpolator());
                        scaleYAnimator.start();
                    }
                    // Returning false leaves the event unconsumed, so the card's click listener
                    // still fires after the press animation.
                    return false;
                }
            });
            videoViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // "dataKey1" carries the bare file path that uri holds.
                    Intent intent = new Intent(VideoListAdapter.this.getContext(), VideoDetActivity.class);
                    intent.putExtra("dataKey1", uri.toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(SavedVideosFragment.this.getActivity(), videoViewHolder.thumbnailView, "videoTrans1");
                    SavedVideosFragment.this.startActivity(intent);
                }
            });
            videoViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_SEND).setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(String.valueOf(uri))));
                    // Lets the receiving app read the stream.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    SavedVideosFragment.this.startActivity(Intent.createChooser(intent, "Share video Using"));
                }
            });
            // Setting a listener makes the strip clickable, so taps on it are taken here and do
            // nothing.
            videoViewHolder.bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                }
            });
            // The animation starts on each getView call, recycled rows included, and only on
            // Lollipop or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                row.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.animation_new));
            }
            return row;
        }
    }

    /**
     * Child views of one row, cached in the row's tag so getView can skip findViewById on recycled
     * rows.
     */
    public static class VideoViewHolder {
        public CardView cardView;
        public CheckBox checkBox;
        public RelativeLayout bottomLayout;
        public ImageButton shareButton;
        public ImageView thumbnailView;
    }

    /**
     * Raw AsyncTask taking one Integer mode. Mode 0 rescans the folder and returns a new list. Any
     * other mode returns null, and onPostExecute then rebuilds the grid over the current
     * videoItems, as after a delete that already pruned the list in place.
     */
    public class VideoLoadTask extends AsyncTask {
        public VideoLoadTask() {
        }

        @Override // android.os.AsyncTask
        public Object doInBackground(Object[] params) {
            if (((Integer[]) params)[0].intValue() == 0) {
                // The scan fills a list of its own, and onPostExecute puts it in place on the
                // main thread, so until then the grid keeps reading the old list.
                ArrayList<MediaItem> videoItems = new ArrayList<>();
                // The totals are reset and recounted on this background thread while the grid may
                // still show the old list.
                totalSize = 0;
                videoCount = 0;
                try {
                    // The default folder begins with a slash, so plain concatenation yields a
                    // valid path.
                    String path = Environment.getExternalStorageDirectory() + SavedVideosFragment.this.folder;
                    File dir = new File(path);
                    // Creating the folder lets a first run list an empty directory instead of
                    // failing.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // If listFiles still returns null, the sort throws, the catch below prints the
                    // trace, and the empty list is returned.
                    File[] mediaFiles = dir.listFiles();
                    Arrays.sort(mediaFiles, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);
                    for (File mediaFile : mediaFiles) {
                        // Suffix matching is case-sensitive: "clip.mp4" is listed, "CLIP.MP4" is
                        // not.
                        if (mediaFile.getName().endsWith(".mp4") || mediaFile.getName().endsWith(".avi") || mediaFile.getName().endsWith(".mkv") || mediaFile.getName().endsWith(".gif")) {
                            // The file length is stored as a decimal string in size, and delete
                            // parses it back with Long.parseLong.
                            videoItems.add(new MediaItem(mediaFile.getAbsolutePath(), String.valueOf(mediaFile.length()), false));
                            // Adds the same length stored in size, so delete's subtraction undoes
                            // exactly this step.
                            totalSize = mediaFile.length() + totalSize;
                            videoCount++;
                        }
                    }
                    // The files were sorted oldest first, so reversing lists the newest first.
                    Collections.reverse(videoItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returned even after an exception, so a failed scan still replaces the shown list
                // with whatever was built so far.
                return videoItems;
            }
            return null;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A null result, from a non-zero mode, keeps the current list.
            if (result != null) {
                SavedVideosFragment.this.videoItems = (ArrayList<MediaItem>) result;
            }
            // The grid is only rebuilt when getActivity() is non-null. Otherwise the animation and the
            // refresh indicator are left as they are.
            if (SavedVideosFragment.this.getActivity() != null) {
                SavedVideosFragment.this.gridView.invalidateViews();
                // A new adapter wraps the current videoItems, so the grid reflects both a fresh
                // scan and in-place removals.
                SavedVideosFragment.this.adapter = new VideoListAdapter(SavedVideosFragment.this.getActivity(), SavedVideosFragment.this.videoItems);
                SavedVideosFragment.this.adapter.notifyDataSetChanged();
                SavedVideosFragment.this.gridView.setAdapter(SavedVideosFragment.this.adapter);
                // When the list is empty the grid shows emptyView instead.
                SavedVideosFragment.this.gridView.setEmptyView(SavedVideosFragment.this.emptyView);
                SavedVideosFragment.this.loadingAnimation.setVisibility(View.GONE);
                SavedVideosFragment.this.refreshLayout.setRefreshing(false);
            }
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Starts the first scan, then binds the views, sets up the grid and wires refresh and delete.
     * The scan's onPostExecute runs on the main thread only after this method returns, so the view
     * fields it uses are set by then even though execute comes first.
     */
    @SuppressLint("ResourceAsColor")
    public final void initViews(View view) {
        new VideoLoadTask().execute(new Integer[]{0});
        // These are the same shared "Com.Setting" preferences the rows read. "keyCaed" sets the
        // column count, 2 by default.
        this.prefs = getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
        int columns = this.prefs.getInt("keyCaed", 2);
        this.refreshLayout = view.findViewById(R.id.refresh);
        this.loadingAnimation = view.findViewById(R.id.search_view);
        this.emptyView = view.findViewById(R.id.empyt_view);
        this.gridView = view.findViewById(R.id.gridview_sent_video);
        this.deleteButton = view.findViewById(R.id.btn_delete_selected_sentVideo);
        this.gridView.setNumColumns(columns);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the grid take part in nested scrolling with its parents, available from
            // Lollipop on.
            this.gridView.setNestedScrollingEnabled(true);
        }
        this.refreshLayout.setOnRefreshListener(this);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The confirm dialog cannot be cancelled by back or outside taps; only OK or
                // Cancel closes it.
                new AlertDialog.Builder(SavedVideosFragment.this.getActivity()).setTitle("Delete Selected Videos?").setMessage("Are you sure you want to delete the selected videos?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The iterator's remove drops items during the walk without a
                        // ConcurrentModificationException.
                        Iterator<MediaItem> it = SavedVideosFragment.this.videoItems.iterator();
                        while (it.hasNext()) {
                            MediaItem mediaItem = it.next();
                            if (mediaItem.selected) {
                                // size holds the byte length as text, so "1048576" lowers
                                // totalSize by 1048576.
                                SavedVideosFragment.this.totalSize -= Long.parseLong(mediaItem.size);
                                SavedVideosFragment.this.videoCount--;
                                new File(mediaItem.path).delete();
                                it.remove();
                            }
                        }
                        Toast.makeText(SavedVideosFragment.this.getActivity(), "Video(s) deleted!", Toast.LENGTH_SHORT).show();
                        SavedVideosFragment.this.deleteButton.setColorNormal(SavedVideosFragment.this.getResources().getColor(R.color.material_blue_grey_800));
                        SavedVideosFragment.this.deleteButton.setVisibility(View.GONE);
                        // Mode 1 skips the rescan and only rebuilds the grid over the pruned
                        // videoItems.
                        new VideoLoadTask().execute(new Integer[]{1});
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }).setCancelable(false).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Any exception from initViews is swallowed, so the inflated view is returned even if setup
     * stopped part way.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save_video_view, container, false);
        try {
            initViews(view);
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Sets the spinner colors, then starts a full rescan. onPostExecute turns the spinner off when
     * the scan finishes, provided getActivity() is still non-null.
     */
    @Override
    public void onRefresh() {
        this.refreshLayout.setColorSchemeResources(R.color.colorgGren, R.color.colorBlue, R.color.colorOrange, R.color.colorRed);
        new VideoLoadTask().execute(new Integer[]{0});
    }
}
