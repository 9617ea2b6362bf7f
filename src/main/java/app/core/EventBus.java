package app.core;

import android.os.Bundle;

/**
 * Static posting and unregistering on the app's event bus (EventBus4).
 */
public final class EventBus {
    private EventBus() {
    }

    public static void post(Object event) {
        EventBus4.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus4.getDefault().postSticky(event);
    }

    /**
     * Posts the events another process sent over its binder: each value the bundle carries is one
     * event.
     */
    public static void postEvent(Bundle bundle, boolean sticky) {
        if (bundle == null) {
            return;
        }
        bundle.setClassLoader(EventBus.class.getClassLoader());
        for (String key : bundle.keySet()) {
            Object event = bundle.get(key);
            if (event == null) {
                continue;
            }
            if (sticky) {
                postSticky(event);
            } else {
                post(event);
            }
        }
    }

    /** Does nothing for a subscriber that is not registered. */
    public static void unregister(Object subscriber) {
        if (EventBus4.getDefault().isRegistered(subscriber)) {
            EventBus4.getDefault().unregister(subscriber);
        }
    }
}
