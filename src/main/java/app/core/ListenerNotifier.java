/*
 * Broadcaster that calls onNotify on each registered listener after casting it to
 * NotifiableListener.
 */
package app.core;

import java.util.Set;

public final class ListenerNotifier extends ListenerBroadcaster2 {
    public ListenerNotifier(Set set) {
        super(set);
    }

    public final synchronized void notifyListeners() {
        dispatch(listener -> ((NotifiableListener) listener).onNotify());
    }
}
