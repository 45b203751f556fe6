package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.StylishFont.StylishTextActivity;
import com.ixtador.wa.star.MainActivity;

/**
 * Click handler that opens StylishTextActivity, using the stored MainActivity as the launching
 * context.
 */
public class BlueTextClickListener implements View.OnClickListener {
 public final MainActivity activity;

    public BlueTextClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity , StylishTextActivity.class);
        activity.startActivity(intent);
    }
}
