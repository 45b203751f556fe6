package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.photoeffect.uis.activities.ChoosePhotoActivity;
import com.ixtador.wa.star.MainActivity;

/**
 * Click handler that opens ChoosePhotoActivity, using the stored MainActivity as the launching context.
 */
public class PhotoEditorClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PhotoEditorClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity , ChoosePhotoActivity.class);
        activity.startActivity(intent);
    }
}
