/*
 * Wraps a MapConsumer so it only sees a weakly held target. Once that target has been garbage
 * collected, the next call unregisters this wrapper under its key instead of forwarding.
 */
package app.core;

import java.lang.ref.WeakReference;
import java.util.Map;

final class ListenerWrapper implements MapConsumer {
   final ListenerRegistry registry;
   private final WeakReference reference;
   private final String key;
   private final MapConsumer delegate;

   ListenerWrapper(ListenerRegistry registry, WeakReference reference, String key, MapConsumer delegate, WrapperOwner ignored) {
      this.registry = registry;
      this.reference = reference;
      this.key = key;
      this.delegate = delegate;
   }

   @Override
   public final void accept(Object value, Map options) {
      Object target = this.reference.get();
      if (target == null) {
         // Passes this wrapper, not the delegate, so the registry must have stored the wrapper
         // under the key for removal to match.
         this.registry.removeListener(this.key, this);
      } else {
         this.delegate.accept(target, options);
      }

   }
}
