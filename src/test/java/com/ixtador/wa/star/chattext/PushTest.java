/*
 * Checks that a push payload given to the messaging service's onMessageReceived becomes a posted
 * notification that takes its title from the payload and opens MessageActivity when tapped. The
 * message is built from a Bundle, and the main looper is drained so posting can finish. The result
 * is then read back through Robolectric's NotificationManager shadow.
 */
package com.ixtador.wa.star.chattext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ixtador.wa.star.DirectChat.MessageActivity;
import com.ixtador.wa.star.Service.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushMessagePostsANotificationThatOpensDirectChat() {
        Bundle bundle = new Bundle();
        // RemoteMessage's Bundle constructor reads the "gcm.n." keys as the notification part of
        // the message, so the service sees a title and a body.
        bundle.putString("gcm.n.title", "Hello");
        bundle.putString("gcm.n.body", "New tools");
        bundle.putString("extra_information", "x");
        // setupService creates the service and runs onCreate, so onMessageReceived is called on a
        // service in its started state.
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        // Runs any work the service posted to the main thread before the asserts look for the
        // notification.
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow looks the notification up by id 0 and a null tag, so the service must post
        // under that id.
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent unwraps the PendingIntent to the Intent it was built from, whose
        // component names the activity a tap would launch.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
    }
}
