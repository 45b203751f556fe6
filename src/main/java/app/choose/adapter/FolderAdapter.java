/*
 * Binds a list of folders to rows whose click swaps the photo grid of the hosting choose-photo
 * screen: the first row loads every image, and any other row loads that folder's images. The
 * adapter keeps the clicked row index and redraws so that only that row's name shows as selected.
 * The listener passed in is cast to ChoosePhotoActivity on every click, so it must be that
 * activity.
 */
package app.choose.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtador.wa.star.R;
import com.ixtador.wa.star.photoeffect.uis.activities.ChoosePhotoActivity;

import app.choose.model.Folder;

import java.util.List;

public class FolderAdapter extends ArrayAdapter<Folder> {
    public List<Folder> folders;
    public LayoutInflater inflater;
    public FolderSelectListener listener;
    /**
     * Index of the highlighted row; it starts at 0, the all-images entry.
     */
    public int selectedPosition = 0;


    public FolderAdapter(Context context, int textViewResourceId, List<Folder> folders, FolderSelectListener listener) {
        super(context, textViewResourceId, folders);
        this.folders = folders;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FolderViewHolder folderViewHolder;
        // A new row is inflated and its views are cached in a holder stored as the tag; a recycled
        // row reuses that holder.
        if (view == null) {
            folderViewHolder = new FolderViewHolder();
            view = inflater.inflate(R.layout.item_folder_activity_choose_photo, viewGroup, false);
            folderViewHolder.nameText = view.findViewById(R.id.txtNameFolder);
            folderViewHolder.itemLayout = view.findViewById(R.id.linearItemFolder);
            view.setTag(folderViewHolder);
        } else {
            folderViewHolder = (FolderViewHolder) view.getTag();
        }
        final Folder folder = folders.get(position);
        folderViewHolder.nameText.setText(folder.name);
        // A fresh listener is set on every bind so that it captures the current position, even on
        // a recycled row.
        folderViewHolder.itemLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                ChoosePhotoActivity activity = (ChoosePhotoActivity) listener;
                // The name comes from the activity's own folder list, so that list must line up
                // position for position with this adapter's.
                String folderName = activity.folders.get(position).name;
                // The first entry shows every image, the others only the images of that folder.
                if (position == 0) {
                    activity.imageAdapter = new ImageAdapter(activity, activity.loadAllImages());
                    activity.imageGrid.setAdapter(activity.imageAdapter);
                    activity.imageAdapter.notifyDataSetChanged();
                    activity.imageItems = activity.loadAllImages();
                } else {
                    activity.imageAdapter = new ImageAdapter(activity, activity.loadFolderImages(folderName, activity));
                    activity.imageGrid.setAdapter(activity.imageAdapter);
                    activity.imageItems = activity.loadFolderImages(folderName, activity);
                    activity.imageAdapter.notifyDataSetChanged();
                }
                // notifyDataSetChanged rebinds all visible rows, which moves the selected state
                // from the old row to the clicked one.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        if (selectedPosition == position) {
            folderViewHolder.nameText.setSelected(true);
        } else {
            folderViewHolder.nameText.setSelected(false);
        }
        return view;
    }

    public static class FolderViewHolder {
        public TextView nameText;
        public LinearLayout itemLayout;
    }

    public interface FolderSelectListener {
    }
}
