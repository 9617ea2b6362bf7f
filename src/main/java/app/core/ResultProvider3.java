/*
 * Supplier that takes a ListenerTarget from the wrapped provider on each get and wraps it in a new
 * ListenerExecutor running on SharedExecutors.ASYNC.
 */
package app.core;

public final class ResultProvider3 implements Supplier2 {
   private final Provider4 provider;

   public ResultProvider3(Provider4 provider) {
      this.provider = provider;
   }

   @Override
   public final Object get() {
      ListenerTarget target = (ListenerTarget)this.provider.get();
      return new ListenerExecutor(target, SharedExecutors.ASYNC);
   }
}
