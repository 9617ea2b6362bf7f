/*
 * Casts each received result to EngineSession and runs a ResultPostTask for it and this listener's
 * dispatcher on the INLINE executor.
 */
package app.core;

final class ExecutorEventListener implements SessionListener {
   final EventDispatcher eventDispatcher;
   @Override
   public final void onEvent(Object result) {
      EngineSession session = (EngineSession)result;
      SharedExecutors.INLINE.execute(new ResultPostTask(this, session));
   }
   ExecutorEventListener(EventDispatcher eventDispatcher) {
      this.eventDispatcher = eventDispatcher;
   }
}
