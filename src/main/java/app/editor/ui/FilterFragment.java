/*
 * Adjusts brightness, contrast and saturation of the photo from three seek bars. The current
 * values live on the activity (brightness, contrast, saturation), so each bar's handler combines
 * its new value with the other two stored values. Every pass starts from a fresh mutable copy of
 * activity.previewBitmap and runs the three sub-filters in the same order through applyFilters.
 * Each move only replaces the image shown in photoEditorView's source; releasing a bar stores the
 * result in activity.filteredBitmap. editor must be the PhotoEditeActivity for every cast here.
 */
package app.editor.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixtador.wa.star.myapplication.PhotoEditeActivity;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;

import app.editor.ui.callbacks.FilterEditor;

/**
 * Three sliders with a live preview. Each move filters a copy of activity.previewBitmap with all
 * three current values for display. Only on release is filteredBitmap rebuilt the same way.
 */
public class FilterFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {
    public static FilterFragment instance;
    /**
     * While null, both progress and release handlers do nothing.
     */
    public FilterEditor editor;
    public SeekBar brightnessBar, contrastBar, saturationBar;

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), com.ixtador.wa.star.R.layout.fragment_filter__edit_image, null);
        dialog.setContentView(view);

        // Without the dim, the preview behind the sheet shows at its true tones while the sliders
        // move.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        brightnessBar = view.findViewById(com.ixtador.wa.star.R.id.filter_seekbar_brightness);
        contrastBar = view.findViewById(com.ixtador.wa.star.R.id.filter_seekbar_contrast);
        saturationBar = view.findViewById(com.ixtador.wa.star.R.id.filter_seekbar_saturation);


        brightnessBar.setMax(200); // center so -100 , +100
        brightnessBar.setProgress(100);
        // Progress 0 to 20 maps to contrast 1.0 to 3.0 through (progress + 10) * 0.1, so the start
        // value 0 gives 1.0.
        contrastBar.setMax(20);
        contrastBar.setProgress(0);
        // Progress 0 to 30 maps to saturation 0.0 to 3.0 through progress * 0.1, so the start
        // value 10 gives 1.0.
        saturationBar.setMax(30);
        saturationBar.setProgress(10);

        // Listeners are attached after the start values are set, so those setProgress calls
        // trigger no preview render and write nothing to the activity.
        brightnessBar.setOnSeekBarChangeListener(this);
        contrastBar.setOnSeekBarChangeListener(this);
        saturationBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        if (editor == null) return;

        if (seekBar.getId() == com.ixtador.wa.star.R.id.filter_seekbar_brightness) {
            // Undoes the 100 offset: progress 0 gives -100, 100 gives 0, 200 gives +100.
            int brightness = progress - 100;
            PhotoEditeActivity activity = (PhotoEditeActivity) editor;
            // Stored on the activity so the other bars and the release handler use this value.
            activity.brightness = brightness;
            // The preview starts from previewBitmap, so a bar dragged again does not add to its
            // earlier value, and applies all three values in the order that release uses.
            ArrayList<SubFilter> filters = new ArrayList<>();
            filters.add(new BrightnessSubFilter(brightness));
            filters.add(new ContrastSubFilter(activity.contrast));
            filters.add(new SaturationSubfilter(activity.saturation));
            ImageView source = activity.photoEditorView.getSource();
            // The mutable ARGB_8888 copy is what the filters process, leaving previewBitmap itself
            // as the base for the next move.
            Bitmap bitmap = activity.previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
            source.setImageBitmap(applyFilters(bitmap, filters));
        } else if (seekBar.getId() == com.ixtador.wa.star.R.id.filter_seekbar_contrast) {
            // For example, progress 5 gives (5 + 10) * 0.1 = 1.5.
            float contrast = (progress + 10) * 0.1f;
            PhotoEditeActivity activity = (PhotoEditeActivity) editor;
            activity.contrast = contrast;
            ArrayList<SubFilter> filters = new ArrayList<>();
            filters.add(new BrightnessSubFilter(activity.brightness));
            filters.add(new ContrastSubFilter(contrast));
            filters.add(new SaturationSubfilter(activity.saturation));
            ImageView source = activity.photoEditorView.getSource();
            Bitmap bitmap = activity.previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
            source.setImageBitmap(applyFilters(bitmap, filters));
        } else if (seekBar.getId() == com.ixtador.wa.star.R.id.filter_seekbar_saturation) {
            // For example, progress 10 gives 1.0 and progress 0 gives 0.0.
            float saturation = progress * 0.1f;
            PhotoEditeActivity activity = (PhotoEditeActivity) editor;
            activity.saturation = saturation;
            ArrayList<SubFilter> filters = new ArrayList<>();
            filters.add(new BrightnessSubFilter(activity.brightness));
            filters.add(new ContrastSubFilter(activity.contrast));
            filters.add(new SaturationSubfilter(saturation));
            ImageView source = activity.photoEditorView.getSource();
            Bitmap bitmap = activity.previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
            source.setImageBitmap(applyFilters(bitmap, filters));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only on release is the result kept, so filteredBitmap holds whatever the last release
        // computed, even if later moves show something else.
        if (editor != null) {
            // rebuild the filtered bitmap from the original with all current values
            PhotoEditeActivity activity = (PhotoEditeActivity) editor;
            // Starting from previewBitmap (the photo with the picked filter) keeps repeated drags
            // from compounding. The order is always brightness, then contrast, then saturation.
            Bitmap bitmap = activity.previewBitmap.copy(Bitmap.Config.ARGB_8888, true);
            ArrayList<SubFilter> filters = new ArrayList<>();
            filters.add(new BrightnessSubFilter(activity.brightness));
            filters.add(new ContrastSubFilter(activity.contrast));
            filters.add(new SaturationSubfilter(activity.saturation));
            activity.filteredBitmap = applyFilters(bitmap, filters);
        }
    }

    /**
     * Chains the filters: each one's output is the next one's input, and the last result is
     * returned. A null bitmap skips all filters and returns null.
     */
    private static Bitmap applyFilters(Bitmap bitmap, ArrayList<SubFilter> filters) {
        if (bitmap != null) {
            for (SubFilter filter : filters) {
                try {
                    // Reassigning keeps the chain going on whatever bitmap the filter returns.
                    bitmap = filter.process(bitmap);
                } catch (OutOfMemoryError e) {
                    // retry once after asking for a garbage collection
                    System.gc();
                    try {
                        // If this second try also runs out of memory, the filter is skipped and
                        // the chain continues with the bitmap from before it.
                        bitmap = filter.process(bitmap);
                    } catch (OutOfMemoryError ignored) {
                    }
                }
            }
        }
        return bitmap;
    }
}
