package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.WhatsWeb;
import com.ixtador.wa.star.MainActivity;

/**
 * Click handler that opens WhatsWeb, using the stored MainActivity as the launching context.
 */
public class WhatsWebClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public WhatsWebClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity , WhatsWeb.class);
        activity.startActivity(intent);
    }
}
