/*
 * Undo handler for the eraser screen: it moves the newest undo bitmap and path onto the redo
 * lists, updates the buttons, and refreshes the views.
 */
package sticker.eraser.click;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.view.View;

import com.ixtador.wa.star.Sticker.ImageEraser.ImageEraserActivity;

public class UndoClickListener implements View.OnClickListener{

    public final ImageEraserActivity activity;
    public UndoClickListener(ImageEraserActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        int undoBitmapSize = activity.undoBitmaps.size();

        if (undoBitmapSize == 0){
            return;
        }

        // Taking the last entry leaves the undo list empty, so Undo is disabled first.
        if (undoBitmapSize == 1){
            activity.undoButton.setEnabled(false);
        }

        // The bitmap and path lists share this index, so they must stay the same length.
        int lastIndex = undoBitmapSize - 1;

        Bitmap undoBitmap = activity.undoBitmaps.remove(lastIndex);
        activity.redoBitmaps.add(undoBitmap);

        Path undoPath = activity.undoPaths.remove(lastIndex);
        activity.redoPaths.add(undoPath);

        // Anything just undone can be redone.
        if (!activity.redoButton.isEnabled()){
            activity.redoButton.setEnabled(true);
        }

        activity.updateViews();

    }
}
