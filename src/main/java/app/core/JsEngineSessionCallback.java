package app.core;

final class JsEngineSessionCallback implements SessionListener {
    final JsEngineManager jsEngineManager;

    @Override // app.core.SessionListener
    public final void accept(Object value) {
        EngineSession engineSession = (EngineSession) value;
        DebugLogger.logLongMessage("Getting a new session for JS Engine.");
        this.jsEngineManager.addSession(engineSession.getController());
    }

    /**
     * The factory argument is not stored.
     */
    JsEngineSessionCallback(EngineFactory engineFactory, JsEngineManager jsEngineManager) {
        this.jsEngineManager = jsEngineManager;
    }
}
