/*
 * Binds image files to cards that show the picture, its age, and save and share buttons. Each bind
 * reads the card height from preferences, loads the image with Glide and wires the card and its
 * buttons. Tapping the card opens ImageViewActivity at this position through the static
 * ViewerPosition. Save copies the file into an external folder and registers it with the media
 * store. Share inserts a copy into the media store and offers it through a chooser.
 */
package app.main.adapters;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.media.MediaScannerConnection;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.NetworkHelper;
import app.prompt.InterstitialPrompt;
import app.model.ImageFile;

import com.ixtador.wa.star.Activity.ImageViewActivity;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.View.RelativeTimeTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.shared.ViewerPosition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created anew on each save tap and null until the first one.
     */
    public NetworkHelper networkHelper;
    public Context context;
    public List<Object> items = new ArrayList<>();


    /**
     * Taking a raw List lets callers pass any list; an element that is not an ImageFile fails only
     * when its row is bound and cast.
     */
    public PictureAdapter(List items, Context context) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.pictures_template, parent, false);
        viewHolder = new PictureViewHolder(v);
        return viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The entry animation runs on every bind, including rebinds of recycled rows while
        // scrolling.
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_new);
        holder.itemView.startAnimation(animation);


        final PictureViewHolder viewHolder = ((PictureViewHolder) holder);
        final ImageFile item = (ImageFile) items.get(position);

        Log.e("Adapter", "onBindViewHolder: " + item.name);

        // cardHeight is stored in dp. The fallback converts the A240 dimension from px back to dp,
        // so both paths go through the same dp-to-px step; for example, if that dimension is 480
        // px at density 2, the default is 240 dp and the height comes back as 480 px.
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                context.getSharedPreferences("Com.Setting", Context.MODE_PRIVATE)
                        .getInt("cardHeight", (int) (context.getResources().getDimension(R.dimen.A240) / context.getResources().getDisplayMetrics().density)),
                context.getResources().getDisplayMetrics()
        );

        // The cast holds only when the card's layout params come from a RecyclerView with a
        // GridLayoutManager; under any other parent it throws ClassCastException.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) viewHolder.cardView.getLayoutParams();
        params.height = height;
        viewHolder.cardView.setLayoutParams(params);
        viewHolder.cardView.setVisibility(View.VISIBLE);

        Log.e("Adapter", "onBindViewHolder: jpg ");
        // CenterCrop fills the image view before RoundedCorners clips the result with a 10 px
        // radius.
        RequestOptions multiTransformation = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
        Glide.with(context).load(item.path).apply(multiTransformation).into(viewHolder.image);

        // Shrink the card slightly while it is pressed and restore it on release
        viewHolder.cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ObjectAnimator scaleDown;
                // Each case starts the X animator inside the switch and leaves the Y animator for
                // the shared start call after it, so both axes run together; returning false lets
                // the click listener still receive the tap.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On press, both axes shrink from full size to 95% over 100 ms.
                        scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.95f);
                        scaleDown.setDuration(100);
                        scaleDown.setInterpolator(new DecelerateInterpolator());
                        scaleDown.start();

                        scaleDown = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.95f);
                        scaleDown.setDuration(100);
                        scaleDown.setInterpolator(new DecelerateInterpolator());
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // With a single value the animator starts from the current scale, so an
                        // interrupted shrink still ends at full size.
                        scaleDown = ObjectAnimator.ofFloat(v, "scaleX", 1f);
                        scaleDown.setDuration(100);
                        scaleDown.setInterpolator(new AccelerateInterpolator());
                        scaleDown.start();

                        scaleDown = ObjectAnimator.ofFloat(v, "scaleY", 1f);
                        scaleDown.setDuration(100);
                        scaleDown.setInterpolator(new AccelerateInterpolator());
                        break;
                    // Moves and other actions start no animation.
                    default:
                        return false;
                }
                scaleDown.start();
                return false;
            }
        });

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ImageViewActivity.class);
                // The position goes through the static ViewerPosition, not the intent, and is the
                // value captured when this row was bound; every card sends the same fixed extras.
                ViewerPosition.position = position;
                i.putExtra("url", "/WhatsApp/Media/.Statuses");
                i.putExtra("filePath", "/WaStarStatus/Image");
                i.putExtra("state", 0);
                // NEW_TASK lets startActivity work when context is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
        final Uri uri = Uri.parse(item.path);
        viewHolder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                networkHelper = new NetworkHelper(context);
                // The ad prompt is shown only when the network check passes; the save below runs either
                // way.
                if (networkHelper.isNetworkConnected())
                    InterstitialPrompt.show(context);

                // Uri.parse followed by toString gives back the same text, so item.path is used
                // here as a plain file path.
                File sourceFile = new File(uri.toString());

                String fileName = sourceFile.getName();
                String extstoragedir = Environment.getExternalStorageDirectory() + "/WaStarStatus/Image";
                File folder = new File(extstoragedir);
                // mkdirs does nothing when the folder already exists.
                folder.mkdirs();

                try {
                    // copyFileToDirectory keeps the source name, which is why the scan path below
                    // is folder plus fileName; an existing file with that name is overwritten.
                    org.apache.commons.io.FileUtils.copyFileToDirectory(sourceFile, folder);
                    // Register the copied file with the media store
                    MediaScannerConnection.scanFile(context, new String[]{folder.toString() + "/" + fileName}, new String[]{"image/jpeg"}, null);
                    Toast.makeText(context, "Saved", Toast.LENGTH_LONG).show();

                } catch (IOException e) {
                    // A failed copy shows the exception message instead of Saved.
                    e.printStackTrace();
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        viewHolder.shareButton.setVisibility(View.VISIBLE);
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap;
                // Each share decodes the file and inserts a new media-store entry titled IMG_ plus
                // the current date text, so repeated shares add repeated entries.
                bitmap = BitmapFactory.decodeFile(item.path);
                String imagePath = MediaStore.Images.Media.
                        insertImage(context.getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null);
                // insertImage returns null when the insert fails, in which case nothing is shared.
                if (imagePath == null) {
                    Toast.makeText(context, "Image not found", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
                share.setType("image/*");
                context.startActivity(Intent.createChooser(share, "Share Image Using"));
            }
        });

        viewHolder.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // lastModified is 0 when the file does not exist, which sets the reference time to the
        // epoch; the Date round trip leaves the millisecond value unchanged.
        File file = new File(item.path);
        viewHolder.timeText.setReferenceTime(new Date(file.lastModified()).getTime());
    }


    public class PictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        public CardView cardView;
        public ImageView image;
        public ImageButton shareButton, saveButton;
        public RelativeTimeTextView  timeText;
        public RelativeLayout bottomLayout;

        /**
         * Looks up the card's views once; the click listener set on the card here is replaced by
         * the one set in onBindViewHolder.
         */
        public PictureViewHolder(View v) {
            super(v);
            rootView = v;
            image = v.findViewById(R.id.imageView);
            cardView = v.findViewById(R.id.main_card_view);
            saveButton = v.findViewById(R.id.img_Saved);
            shareButton = v.findViewById(R.id.img_Share);

            timeText=v.findViewById(R.id.ago_time);
            bottomLayout = v.findViewById(R.id.botom);

            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
