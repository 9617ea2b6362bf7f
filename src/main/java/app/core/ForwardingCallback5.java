/*
 * Relays a result into a TaskChain: a successful ItemBatch has its items dispatched with the
 * delegate, and a failure reaches the delegate before the chain is completed.
 */
package app.core;

final class ForwardingCallback5 implements ResultListener6 {
   final TaskChain taskChain;
   final ResultListener6 delegate;

   @Override
   public final void onSuccess(Object result) {
      ItemBatch batch = (ItemBatch)result;
      TaskChain.dispatch(this.taskChain, batch.items, this.delegate);
   }

   @Override
   public final void onFailure(Throwable error) {
      this.delegate.onFailure(error);
      TaskChain.complete(this.taskChain);
   }

   ForwardingCallback5(TaskChain taskChain, ResultListener6 delegate) {
      this.taskChain = taskChain;
      this.delegate = delegate;
   }
}
