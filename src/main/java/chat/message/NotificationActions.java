package chat.message;

import android.app.PendingIntent;
import android.os.Bundle;

import b.i.b.s;

import java.util.ArrayList;

/**
 * Both lists start empty; extras stays null until assigned.
 */
public class NotificationActions {
    public ArrayList<PendingIntent> pendingIntents;
    public ArrayList<s> actions;
    public Bundle extras;

    public NotificationActions() {
        pendingIntents = new ArrayList<PendingIntent>();
        actions = new ArrayList<s>();
    }
}
