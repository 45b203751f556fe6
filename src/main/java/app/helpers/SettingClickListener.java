/*
 * Click handler that starts SettingActivity from the stored MainActivity; every click launches it
 * again with a fresh explicit intent.
 */
package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.SettingActivity;
import com.ixtador.wa.star.MainActivity;

public class SettingClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SettingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }
}
