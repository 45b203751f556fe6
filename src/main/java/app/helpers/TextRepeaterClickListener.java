/*
 * Click handler that starts TaxtRepeaterActivity from the stored MainActivity, building a fresh
 * explicit intent on each click.
 */
package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.TaxtRepeaterActivity;
import com.ixtador.wa.star.MainActivity;

public class TextRepeaterClickListener implements View.OnClickListener {
 public final MainActivity activity;

    public TextRepeaterClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity , TaxtRepeaterActivity.class);
        activity.startActivity(intent);
    }
}
