package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.DirectChat.MessageActivity;
import com.ixtador.wa.star.MainActivity;

/**
 * Click handler that opens MessageActivity, using the stored MainActivity as the launching context.
 */
public class DirectChatClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DirectChatClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity , MessageActivity.class);
        activity.startActivity(intent);
    }
}
