package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.BusinessStatuses.BusinessMainActivity;
import com.ixtador.wa.star.MainActivity;

/**
 * Click handler that opens BusinessMainActivity, using the stored MainActivity as the launching context.
 */
public class BusinessStatusClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BusinessStatusClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity , BusinessMainActivity.class);
        activity.startActivity(intent);
    }
}
