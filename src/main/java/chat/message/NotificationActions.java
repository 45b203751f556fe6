/*
 * Collects pending intents and remote inputs along with an extras bundle. Both lists start out
 * empty, while extras stays null until it is assigned.
 */
package chat.message;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import java.util.ArrayList;

public class NotificationActions {
    public ArrayList<PendingIntent> pendingIntents;
    public ArrayList<RemoteInput> remoteInputs;
    public Bundle extras;

    public NotificationActions() {
        pendingIntents = new ArrayList<PendingIntent>();
        remoteInputs = new ArrayList<RemoteInput>();
    }
}
