package app.helpers.splash;

import android.content.Intent;

import com.ixtador.wa.star.Activity.SplashActivity;
import com.ixtador.wa.star.MainActivity;

public class SplashToMainTaskAlt implements Runnable {
    public final SplashActivity activity;

    public SplashToMainTaskAlt(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts MainActivity without finishing the splash activity, so the splash activity stays on
     * the back stack.
     */
    @Override
    public void run() {
        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
    }
}
