/* Stand-in for Firebase Cloud Messaging, a push service that is not rebuilt here: topics are accepted and no message comes. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
    }
}
