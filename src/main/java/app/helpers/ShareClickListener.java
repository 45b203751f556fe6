/*
 * Click handler that offers the app to others: it builds a plain-text ACTION_SEND intent with a
 * subject and a Play Store link and shows the system chooser from the stored MainActivity.
 */
package app.helpers;

import android.content.Intent;
import android.view.View;

import com.ixtador.wa.star.MainActivity;

public class ShareClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public ShareClickListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Try out this awesome app on Google Play! " + "https://play.google.com/store/apps/details?id=com.example.app";
        String shareSub = "Try out this Awesome app!";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser makes the user pick a target app each time, under the title Share Via.
        activity.startActivity(Intent.createChooser(sharingIntent, "Share Via"));
    }
}
