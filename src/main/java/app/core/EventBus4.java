package app.core;

/**
 * The app's one event bus (greenrobot: subscribers mark their methods with @Subscribe). All the
 * app's posts and registrations go through this instance, under each name callers use for it.
 */
public class EventBus4 extends org.greenrobot.eventbus.EventBus {
    public static final EventBus4 instance = new EventBus4();

    public static EventBus4 getDefault() {
        return instance;
    }

    public static EventBus4 getInstance() {
        return instance;
    }

    public static EventBus4 get() {
        return instance;
    }

    /** Takes a sticky event off the bus once its subscriber has handled it (posting it again would loop). */
    public void dispatch(Object event) {
        removeStickyEvent(event);
    }
}
