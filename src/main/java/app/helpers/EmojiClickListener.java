/*
 * Click handler that opens EmojiActivity from the MainActivity passed in; each click builds a
 * fresh explicit intent and starts it.
 */
package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.Activity.EmojiActivity;
import com.ixtador.wa.star.MainActivity;

public class EmojiClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public EmojiClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity , EmojiActivity.class);
        activity.startActivity(intent);
    }
}
