/*
 * Listener that passes a finished result on to the ResultDispatcher for the outer holder's owner,
 * together with the wrapper it was built with. On success only the wrapper is passed and the
 * result value itself is dropped.
 */
package app.core;

final class ResultForwarder2 implements ResultListener6 {
   final FutureWrapper wrapper;
   final ResultHolder outer;

   ResultForwarder2(ResultHolder outer, FutureWrapper wrapper) {
      this.outer = outer;
      this.wrapper = wrapper;
   }

   @Override
   public final void onFailure(Throwable error) {
      ResultDispatcher.get(this.outer.owner).onFailure(this.wrapper, error);
   }

   @Override
   public final void onSuccess(Object result) {
      ResultDispatcher.get(this.outer.owner).onSuccess(this.wrapper);
   }
}
