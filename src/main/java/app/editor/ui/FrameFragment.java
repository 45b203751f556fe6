/*
 * setupDialog inflates the sheet and fills a horizontal list with the drawables in FRAMES. A tap
 * decodes the chosen drawable, passes the bitmap to photoEditor.addImage on the activity that
 * editor points to, and then dismisses the sheet. Before any tap, editor must be set and must be a
 * PhotoEditeActivity.
 */
package app.editor.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixtador.wa.star.R;
import com.ixtador.wa.star.myapplication.PhotoEditeActivity;

import app.editor.ui.callbacks.FrameEditor;

/**
 * Bottom sheet of frames. A tap lays the frame over the photo in the activity's photo editor and
 * closes the sheet.
 */
public class FrameFragment extends BottomSheetDialogFragment {
    /**
     * List positions index this array both for display and on tap, so adding a drawable here adds
     * a row.
     */
    public static final int[] FRAMES = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};
    public static FrameFragment instance;
    /**
     * Typed as the marker interface but cast to PhotoEditeActivity on tap, so any other
     * implementation throws ClassCastException.
     */
    public FrameEditor editor;
    public RecyclerView frameList;

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), R.layout.fragment_frame, null);
        dialog.setContentView(view);

        frameList = view.findViewById(R.id.recycler_frame);
        frameList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        frameList.setAdapter(new FrameAdapter());
    }

    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

        @NonNull
        @Override
        public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frame, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
            // The row only shows the resource; the bitmap handed to the editor is decoded
            // separately, on tap.
            holder.frameImage.setImageResource(FRAMES[position]);
        }

        @Override
        public int getItemCount() {
            return FRAMES.length;
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView frameImage;

            public FrameViewHolder(@NonNull View itemView) {
                super(itemView);
                frameImage = itemView.findViewById(R.id.img_frame);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PhotoEditeActivity) editor).photoEditor.addImage(
                                BitmapFactory.decodeResource(getResources(), FRAMES[getLayoutPosition()]));
                        // Dismissing right after addImage means one tap adds exactly one frame.
                        dismiss();
                    }
                });
            }
        }
    }
}
