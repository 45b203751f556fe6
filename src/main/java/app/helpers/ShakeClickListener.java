/*
 * Click handler that starts ShakeActivity from the stored MainActivity, building a fresh explicit
 * intent on each click.
 */
package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.ShakeActivity;
import com.ixtador.wa.star.MainActivity;

public class ShakeClickListener implements View.OnClickListener {
 public final MainActivity activity;

    public ShakeClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity , ShakeActivity.class);
        activity.startActivity(intent);
    }
}
