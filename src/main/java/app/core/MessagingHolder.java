/*
 * Holds a FirebaseMessaging instance in a public field for use as a MessagingRegistry listener.
 */
package app.core;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingHolder implements MessagingRegistry.Listener {
    public final FirebaseMessaging messaging;

    public MessagingHolder(FirebaseMessaging firebaseMessaging) {
        this.messaging = firebaseMessaging;
    }
}
