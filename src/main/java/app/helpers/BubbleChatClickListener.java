package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.messaging.BubbleActivity;
import com.ixtador.wa.star.MainActivity;

/**
 * Click handler that opens BubbleActivity, using the stored MainActivity as the launching context.
 */
public class BubbleChatClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BubbleChatClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity , BubbleActivity.class);
        activity.startActivity(intent);
    }
}
