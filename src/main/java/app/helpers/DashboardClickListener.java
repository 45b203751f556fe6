/*
 * Click handler that opens DashboardActivity, using the MainActivity passed at construction as the
 * launching context.
 */
package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.MainActivity;
import com.ixtador.wa.star.Sticker.AppStickerActivity.DashboardActivity;

public class DashboardClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public  DashboardClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // An explicit intent, so only DashboardActivity is targeted, built fresh on every click.
        Intent intent = new Intent(activity , DashboardActivity.class);
        activity.startActivity(intent);
    }
}
