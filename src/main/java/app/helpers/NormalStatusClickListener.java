package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.NoemalStatuses;
import com.ixtador.wa.star.MainActivity;

/**
 * Click handler that opens NoemalStatuses, using the stored MainActivity as the launching context.
 */
public class NormalStatusClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NormalStatusClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity , NoemalStatuses.class);
        activity.startActivity(intent);
    }
}
