// Stand-in for Firebase com.google.firebase.messaging.FirebaseMessaging: a topic subscription
// completes at once (no server is told); its Task result is not kept.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
