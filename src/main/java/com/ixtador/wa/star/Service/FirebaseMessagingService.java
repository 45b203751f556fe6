package com.ixtador.wa.star.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import b.i.b.m;

import com.ixtador.wa.star.Activity.MessageActivity;
import com.ixtador.wa.star.MainActivity;
import com.ixtador.wa.star.R;

import d.j.d.v.u;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public void e() {
    }

    // Logs an incoming message and shows its notification part, if any
    @Override
    public void f(u paramRemoteMessage) {
        if (paramRemoteMessage.r().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder("Message data payload: ");
            stringBuilder.append(paramRemoteMessage.r());
            Log.d("FirebaseMessagingServic", stringBuilder.toString());
            try {
                // A missing "extra_information" key only logs the exception; the notification part
                // below still runs.
                JSONObject jsonObject = new JSONObject(paramRemoteMessage.r());
                String str = jsonObject.getString("extra_information");
                stringBuilder = new StringBuilder("onMessageReceived: \nExtra Information: ");
                stringBuilder.append(str);
                Log.d("FirebaseMessagingServic", stringBuilder.toString());
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        }

        if (paramRemoteMessage.y() != null) {
            String str1 = paramRemoteMessage.y().a;
            String str2 = paramRemoteMessage.y().b;
            String str3 = paramRemoteMessage.y().c;
            StringBuilder stringBuilder = new StringBuilder("Message Notification Title: ");
            stringBuilder.append(str1);
            Log.d("FirebaseMessagingServic", stringBuilder.toString());
            stringBuilder = new StringBuilder("Message Notification Body: ");
            stringBuilder.append(str2);
            Log.d("FirebaseMessagingServic", stringBuilder.toString());
            stringBuilder = new StringBuilder("Message Notification click_action: ");
            stringBuilder.append(str3);
            Log.d("FirebaseMessagingServic", stringBuilder.toString());
            try {
                Intent intent;
                // An empty click_action opens MessageActivity and any other value opens
                // MainActivity. A null click_action throws here, and the catch below then drops
                // the notification.
                if (str3.equals("")) {
                    intent = new Intent(this, MessageActivity.class);
                } else {
                    intent = new Intent(this, MainActivity.class);
                }
                // 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
                intent.addFlags(67108864);
                // 1073741824 is FLAG_ONE_SHOT, so the pending intent can be sent once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 1073741824);
                // 2 is RingtoneManager.TYPE_NOTIFICATION.
                Uri uri = RingtoneManager.getDefaultUri(2);
                m notificationBuilder = new m(this, null);
                notificationBuilder.r.icon = R.mipmap.ic_launcher;
                notificationBuilder.e(str1);
                notificationBuilder.d(str2);
                notificationBuilder.c(true);
                notificationBuilder.g(uri);
                notificationBuilder.f = pendingIntent;
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 0 is reused, so each new message replaces the previous notification.
                notificationManager.notify(0, notificationBuilder.a());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
