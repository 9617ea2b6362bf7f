/*
 * Supplier that returns a new ListenerCollector on each get.
 */
package app.core;

public final class DefaultProvider2 implements Supplier2 {
   public DefaultProvider2() {
   }

   @Override
   public final Object get() {
      return new ListenerCollector();
   }
}
