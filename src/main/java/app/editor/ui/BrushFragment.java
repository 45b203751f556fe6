/*
 * Shows a bottom sheet of brush controls whose changes go straight to the activity's photoEditor.
 * Unlike the text sheet, no state is kept here: size and opacity bars, the eraser toggle and the
 * colour list each call the editor on every change. Every handler casts editor to
 * PhotoEditeActivity, so editor must be set to that activity before the user touches any control.
 */
package app.editor.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixtador.wa.star.myapplication.PhotoEditeActivity;

import app.editor.ui.adapter.ColorAdapter;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import app.editor.ui.callbacks.BrushEditor;

public class BrushFragment extends BottomSheetDialogFragment implements ColorAdapter.OnColorSelectedListener {
    public static BrushFragment instance;
    public SeekBar brushSizeBar, opacityBar;
    public ToggleButton brushToggle;
    /**
     * Reached only through a cast to PhotoEditeActivity in each handler.
     */
    public BrushEditor editor;

    public RecyclerView colorList;
    public ColorAdapter colorAdapter;

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), com.ixtador.wa.star.R.layout.fragment_brush, null);
        dialog.setContentView(view);
        // Clearing the dim flag leaves the photo behind the sheet at full brightness, so brush
        // changes can be judged while the sheet is open.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        brushSizeBar = view.findViewById(com.ixtador.wa.star.R.id.seekbar_brush_size);
        opacityBar = view.findViewById(com.ixtador.wa.star.R.id.seekbar_opacity);
        brushToggle = view.findViewById(com.ixtador.wa.star.R.id.btn_brush_state);

        colorList = view.findViewById(com.ixtador.wa.star.R.id.recyclerview_color);
        colorList.setHasFixedSize(true);
        colorList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // Colour taps come back to onColorSelected on this fragment.
        colorAdapter = new ColorAdapter(getContext(), this);
        colorList.setAdapter(colorAdapter);

        // Progress goes to setOpacity() unscaled, so its range is whatever maximum the layout gives this
        // bar.
        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((PhotoEditeActivity) editor).photoEditor.setOpacity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Like opacity, size is passed as the raw progress, so the bar's maximum in the layout
        // sets the largest brush and progress 0 asks for size 0.
        brushSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((PhotoEditeActivity) editor).photoEditor.setBrushSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The checked state picks the mode: checked switches to the eraser, unchecked turns brush
        // drawing mode back on, which is the only way back from the eraser here.
        brushToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean eraser) {
                // The editor is looked up on each toggle rather than cached, so it follows
                // whatever editor holds at that moment.
                PhotoEditor photoEditor = ((PhotoEditeActivity) editor).photoEditor;
                // Eraser mode draws with the eraser size and PorterDuff CLEAR, so strokes remove
                // pixels instead of painting them.
                if (eraser) {
                    photoEditor.brushEraser();
                } else
                    photoEditor.setBrushDrawingMode(true);
            }
        });
    }

    /**
     * The colour goes straight to the brush.
     */
    @Override
    public void onColorSelected(int color) {
        ((PhotoEditeActivity) editor).photoEditor.setBrushColor(color);
    }
}
