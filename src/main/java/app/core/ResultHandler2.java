/*
 * Adds each successful AdRequest2 result to the collector's store; failures are dropped, leaving
 * the store unchanged.
 */
package app.core;

final class ResultHandler2 implements ResultListener6 {
   final PreloadedSignalCollector collector;

   @Override
   public final void onSuccess(Object result) {
      AdRequest2 request = (AdRequest2)result;
      PreloadedSignalCollector.getStore(this.collector).add(request);
   }

   ResultHandler2(PreloadedSignalCollector collector) {
      this.collector = collector;
   }

   @Override
   public final void onFailure(Throwable error) {
   }
}
