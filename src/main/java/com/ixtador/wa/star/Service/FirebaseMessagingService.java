/*
 * Receives push messages from Firebase Cloud Messaging and turns their notification part into a
 * system notification. onMessageReceived first logs the data payload and its extra_information
 * entry. Then, independently of that, it builds a notification whose tap opens one of two
 * activities, chosen by click_action. The notification is posted on a channel named "push", which
 * is created as needed.
 */
package com.ixtador.wa.star.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixtador.wa.star.DirectChat.MessageActivity;
import com.ixtador.wa.star.MainActivity;
import com.ixtador.wa.star.R;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Empty: being told that pending messages were deleted on the server triggers nothing here.
     */
    @Override
    public void onDeletedMessages() {
    }

    // Logs an incoming message and shows its notification part, if any
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            Log.d("FirebaseMessagingServic", "Message data payload: " + remoteMessage.getData());
            try {
                // The data map becomes a JSON object. getString throws JSONException when
                // extra_information is absent, and that is caught here, so the notification part
                // below still runs.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());
                String extraInformation = jsonObject.getString("extra_information");
                Log.d("FirebaseMessagingServic", "onMessageReceived: \nExtra Information: " + extraInformation);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        // A data-only message has no notification part and ends here without showing anything.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            String clickAction = remoteMessage.getNotification().getClickAction();
            Log.d("FirebaseMessagingServic", "Message Notification Title: " + title);
            Log.d("FirebaseMessagingServic", "Message Notification Body: " + body);
            Log.d("FirebaseMessagingServic", "Message Notification click_action: " + clickAction);
            try {
                Intent intent;
                // An empty or absent click_action opens MessageActivity and any other value
                // opens MainActivity.
                if (TextUtils.isEmpty(clickAction)) {
                    intent = new Intent(this, MessageActivity.class);
                } else {
                    intent = new Intent(this, MainActivity.class);
                }
                // With CLEAR_TOP, if the target activity is already in the task, the activities
                // above it are closed and it is brought to the front.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ONE_SHOT: the pending intent can be sent once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                // The default notification sound is set on the builder; on API 26 and up the
                // channel's own sound setting governs instead.
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "push");
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(body);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(uri);
                notificationBuilder.setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // From API 26 a notification shows only on a channel that exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This runs on every message. Creating a channel whose id already exists does
                    // not reset settings the user has changed on it.
                    notificationManager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
                }
                // Id 0 is fixed, so each message replaces the notification still shown instead of
                // stacking a new one.
                notificationManager.notify(0, notificationBuilder.build());
            } catch (Exception e) {
                // Any failure while building or posting is printed and dropped, so one bad message
                // does not end the callback with an exception.
                e.printStackTrace();
            }
        }
    }
}
