/*
 * Shows the image statuses found in a fixed folder on external storage as a grid of cards, with
 * the newest first. onCreateView scans the folder once and keeps names ending in .jpg or .png. It
 * then switches between the list and the empty view and gives the path list to the inner
 * PictureAdapter, which is wrapped in an AdRecyclerAdapter before it is set on the RecyclerView.
 * Each bound card takes its height from the shared "Com.Setting" preferences and gets touch, open,
 * save and share listeners, which read the adapter's context and path list.
 */
package app.gallery.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import com.facebook.ads.AudienceNetworkAds;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.View.RelativeTimeTextView;

import app.main.adapters.AdRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class PictureListFragment extends Fragment {

    public RecyclerView pictureRecyclerView;
    public RecyclerView.Adapter adapter;
    public GridLayoutManager layoutManager;
    public RelativeLayout emptyView;
    /**
     * Opened once in onCreateView for the span count; the adapter opens the same preferences file
     * again on every bind to read cardHeight.
     */
    public SharedPreferences preferences;


    public PictureListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_picture, container, false);
        emptyView = view.findViewById(R.id.empyt_view);
        pictureRecyclerView = view.findViewById(R.id.picturesRecView);
        pictureRecyclerView.setHasFixedSize(true);
        preferences = getContext().getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);

        // The column count comes from the keyCaed preference and is 2 when nothing has been stored
        // under that key.
        layoutManager = new GridLayoutManager(getContext(), preferences.getInt("keyCaed", 2));
        pictureRecyclerView.setLayoutManager(layoutManager);
        ArrayList<String> pictures = new ArrayList<>();
        try {
            // The folder path is relative to the root of external storage, and the scan runs only
            // when the view is created, so new files show up only after the view is recreated.
            String path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/media/.Statuses";
            Log.d("test", "onStart: " + path);
            File directory = new File(path);
            File[] files = directory.listFiles();
            // A missing or unreadable folder lists as null and counts as empty.
            if (files == null) files = new File[0];
            // Sorting before filtering keeps the newest file first: of two files changed at 10:00
            // and 11:00, the 11:00 one ends up at index 0.
            Arrays.sort(files, org.apache.commons.io.comparator.LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (int i = 0; i < files.length; i++) {


                // The suffix check is case-sensitive, so a name ending in .JPG or .jpeg is
                // skipped.
                if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png")) {

                    pictures.add(files[i].getAbsolutePath());
                    // Visibility changes only when a match is found. With no match, the empty
                    // view is switched on below.
                    pictureRecyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);


                }
            }


        } catch (Exception e) {
            // If the loop throws, the message is toasted and the adapter is still built from the
            // partial list.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();

        }
        // This covers an empty folder, a missing folder and a scan that failed before its first
        // match.
        if (pictures.isEmpty()) emptyView.setVisibility(View.VISIBLE);

        // The adapter keeps the Context from getContext() for later binds and click listeners.
        adapter = new PictureAdapter(pictures, getContext());
        // The ads SDK is initialised each time the view is created, before the wrapper adapter is
        // built.
        AudienceNetworkAds.initialize(getActivity());
        AdRecyclerAdapter.AdRecyclerBuilder adBuilder =
                AdRecyclerAdapter.AdRecyclerBuilder.create("YOUR_PLACEMENT_ID", adapter);
        AdRecyclerAdapter.AdConfig adParams = adBuilder.config;
        adParams.interval = 4;
        adParams.reloadOnBind = false;
        AdRecyclerAdapter adRecyclerAdapter = adBuilder.build();
        pictureRecyclerView.setAdapter(adRecyclerAdapter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Binds one card for each path in pictures; the listeners index into this same list using the
     * position they captured at bind time.
     */
    public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
        // Owning fragment, used by the item click listeners
        public final PictureListFragment fragment = PictureListFragment.this;
        public Context context;
        public ArrayList<String> pictures = new ArrayList<>();

        public PictureAdapter(ArrayList<String> pictures, Context context) {
            super();
            this.context = context;
            this.pictures = pictures;
        }

        @NonNull
        @Override
        public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pictures_template, parent, false);
            return new PictureViewHolder(view);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void onBindViewHolder(@NonNull final PictureViewHolder holderPicture, final int position) {
            // The Uri and the File both come from the same absolute path string; the save listener
            // later turns the Uri back into that path.
            final Uri fileUri = Uri.parse(pictures.get(position));
            final File file = new File(pictures.get(position));

            SharedPreferences preferences = context.getSharedPreferences("Com.Setting", Context.MODE_PRIVATE);
            // set height card

            int cardDP = (int) (context.getResources().getDimension(R.dimen.A240) / context.getResources().getDisplayMetrics().density);
            // A stored cardHeight is taken as dp and overrides the default.
            int valDP = preferences.getInt("cardHeight", cardDP);
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valDP, context.getResources().getDisplayMetrics());


            // This cast works only while the card is the item's root view, because only direct
            // RecyclerView children carry GridLayoutManager.LayoutParams.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holderPicture.cardView.getLayoutParams();
            layoutParams.height = px;
            holderPicture.cardView.setLayoutParams(layoutParams);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_new);
            // The entry animation restarts on every bind, including when a recycled card scrolls
            // back into view.
            holderPicture.itemView.startAnimation(animation);
            // Glide center-crops the image first and then rounds the corners with an 8 px radius.
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(8));

            Context fragmentContext = PictureListFragment.this.getContext();
            // Throws NullPointerException when the fragment is detached, because Glide.with needs
            // a Context.
            Objects.requireNonNull(fragmentContext);
            Glide.with(fragmentContext)
                    .load((file))
                    .apply(options)
                    .into(holderPicture.imageView);

            // New listeners are made on every bind and each captures the current position or Uri,
            // so a recycled holder never keeps an old position.
            holderPicture.cardView.setOnTouchListener(new PictureTouchListener(this));
            holderPicture.cardView.setOnClickListener(new PictureOpenListener(this, position));

            holderPicture.saveButton.setOnClickListener(new PictureSaveListener(this, fileUri));
            holderPicture.shareButton.setOnClickListener(new PictureShareListener(this, position));
            holderPicture.bottomLayout.setOnClickListener(new EmptyClickListener(this));
            // The reference time is the file's last-modified time in milliseconds;
            // File.lastModified returns 0 when the file no longer exists.
            holderPicture.timeText.setReferenceTime(new Date(file.lastModified()).getTime());

        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }


        /**
         * Looks up every child view once at creation, so binding needs no further findViewById
         * calls.
         */
        public class PictureViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageButton saveButton;
            public ImageButton shareButton;
            public CardView cardView;
            public RelativeTimeTextView timeText;

            public RelativeLayout bottomLayout ;

            public PictureViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                saveButton = itemView.findViewById(R.id.img_Saved);
                shareButton = itemView.findViewById(R.id.img_Share);
                cardView = itemView.findViewById(R.id.main_card_view);
                timeText = itemView.findViewById(R.id.ago_time);
                bottomLayout = itemView.findViewById(R.id.botom);

            }
        }
    }

}
