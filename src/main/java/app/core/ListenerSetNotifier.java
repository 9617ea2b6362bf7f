/*
 * Forwards dispose() to each listener visited by forEachListener; each one must implement
 * Disposable, or the cast fails.
 */
package app.core;

import java.util.Set;

public final class ListenerSetNotifier extends ListenerBroadcaster2 implements Disposable {
   public ListenerSetNotifier(Set set) {
      super(set);
   }

   @Override
   public final void dispose() {
      forEachListener(listener -> ((Disposable) listener).dispose());
   }

}
