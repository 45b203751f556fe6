/*
 * Reads the bubble on/off flag from the private preferences file named fiilename, which the prefs
 * field keeps open.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class BubbleSettings {
    public SharedPreferences prefs;
    public BubbleSettings(Context context) {
        prefs = context.getSharedPreferences("fiilename", Context.MODE_PRIVATE);
        // the shake preferences file is opened but not kept
        context.getSharedPreferences("shakename", Context.MODE_PRIVATE);
    }
    public Boolean isBubbleEnabled(){
        // Yields false until something stores the "Bubble" key.
        return prefs.getBoolean("Bubble",false);
    }
}
