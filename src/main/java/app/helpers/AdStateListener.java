package app.helpers;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.ixtador.wa.star.MainActivity;

/**
 * Ad events of the home screen's native ad loader; a failed load is only logged.
 */
public class AdStateListener extends AdListener {
    public AdStateListener(MainActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.i("MainActivity", "native ad failed to load: " + errorCode);
    }
}
