/*
 * BaseController variant that passes all its collaborators to the superclass and also keeps its
 * own reference to the tracker, so releaseResources can clear it.
 */
package app.core;

public final class ScopedController extends BaseController {
    private final Tracker tracker;

    public ScopedController(AdClickNotifier adClickNotifier, ViewProvider viewProvider, OnceListenerSet onceListenerSet, EventDispatcher eventDispatcher, ListenerSetNotifier listenerSetNotifier, AnalyticsEventDispatcher analyticsEventDispatcher, ListenerBroadcaster listenerBroadcaster, ImpressionTracker impressionTracker, Tracker tracker, CompletionCallback completionCallback) {
        super(adClickNotifier, viewProvider, onceListenerSet, eventDispatcher, listenerSetNotifier, analyticsEventDispatcher, listenerBroadcaster, impressionTracker, tracker, completionCallback);
        this.tracker = tracker;
    }

    /**
     * Releasing empties the tracker, but the controller keeps the same tracker instance afterward.
     */
    @Override
    public final void releaseResources() {
        this.tracker.clear();
    }
}
