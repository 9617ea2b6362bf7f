/*
 * Finishes loading a JS engine once it signals readiness. While holding the loader's lock, it
 * ignores engines whose status is already -1 or 1. Otherwise it sets the loader status to 0,
 * registers the /log and /result handlers on the session, completes the pending engine with that
 * session and stores the engine on the loader.
 */
package app.core;

import java.util.Map;

final class EngineLoadCallback implements MapConsumer {
  final AdSessionCallback session;
  final JsEngineLoader loader;
  final PendingEngine engine;

  @Override
  public final void accept(final Object obj, final Map map) {
    final EventBus3 ogl = (EventBus3) obj;

    // Sharing the loader's lock makes the status check and all updates below one step with respect
    // to other threads that use the same loader.
    synchronized (JsEngineLoader.getLock(this.loader)) {
      if (this.engine.getStatus() == -1 ||
          this.engine.getStatus() == 1) return;

      JsEngineLoader.setStatus(this.loader, 0);
      this.session.register("/log", GmsgHandlers.LOG);
      this.session.register("/result", GmsgHandlers.RESULT);
      this.engine.complete(this.session);
      JsEngineLoader.setEngine(this.loader, this.engine);
      DebugLogger.logLongMessage("Successfully loaded JS Engine.");
    }
  }

  EngineLoadCallback(final JsEngineLoader loader, final PendingEngine engine, final AdSessionCallback session) {
    this.loader = loader;
    this.engine = engine;
    this.session = session;
  }
}
