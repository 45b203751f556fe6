/*
 * Redo handler for the eraser screen: it moves the newest redo bitmap and path onto the undo
 * lists, updates the buttons, and refreshes the views.
 */
package sticker.eraser.click;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.view.View;

import com.ixtador.wa.star.Sticker.ImageEraser.ImageEraserActivity;

public class RedoClickListener implements View.OnClickListener{

    public final ImageEraserActivity activity;
    public RedoClickListener(ImageEraserActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        int redoBitmapSize = activity.redoBitmaps.size();
        if (redoBitmapSize == 0){
            return;
        }

        // Taking the last entry leaves the redo list empty, so Redo is disabled first.
        if (redoBitmapSize == 1){
            activity.redoButton.setEnabled(false);
        }

        // The bitmap and path lists share this index, so they must stay the same length.
        int lastIndex = redoBitmapSize - 1;
        Bitmap redoBitmap = activity.redoBitmaps.remove(lastIndex);
        activity.undoBitmaps.add(redoBitmap);

        Path redoPath = activity.redoPaths.remove(lastIndex);
        activity.undoPaths.add(redoPath);

        // Anything just redone can be undone again.
        if (!activity.undoButton.isEnabled()){
            activity.undoButton.setEnabled(true);
        }

        activity.updateViews();

    }
}
