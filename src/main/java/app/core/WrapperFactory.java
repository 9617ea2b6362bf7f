/*
 * Creates Wrapper objects around MessageListeners: get() wraps the listener supplied by the
 * provider, and wrap() wraps a listener passed in directly.
 */
package app.core;

public final class WrapperFactory implements InstanceFactory {
   private final InstanceProvider provider;

   public WrapperFactory(InstanceProvider provider) {
      this.provider = provider;
   }

   public static Wrapper wrap(MessageListener listener) {
      return new Wrapper(listener);
   }

   @Override
   public final Wrapper get() {
      // The cast throws ClassCastException if the provider returns anything other than a
      // MessageListener.
      MessageListener wrapped = (MessageListener)provider.get();
      return new Wrapper(wrapped);
   }
}
