/*
 * Task run when loading a new engine fails. Under the manager's lock it records state 1, logs the
 * failure and marks the engine destroyable. When the engine-failure flag is on and the manager has
 * a listener, it also reports the request's result to that listener.
 */
package app.core;

final class EngineFailureCallback implements CallbackTask {
    final EngineManager owner;
    final Engine engine;
    final AdRequestBuilder request;

    EngineFailureCallback(EngineManager manager, Engine engine, AdRequestBuilder request) {
        this.owner = manager;
        this.engine = engine;
        this.request = request;
    }

    @Override
    public final void execute() {
        synchronized (EngineManager.getLock(this.owner)) {
            EngineManager.setState(this.owner, 1);
            DebugLogger.logLongMessage("Failed loading new engine. Marking new engine destroyable.");
            this.engine.markDestroyable();
            if (((Boolean) FeatureFlags.REPORT_ENGINE_FAILURE.getValue()).booleanValue() && EngineManager.getListener(this.owner) != null) {
                AdManagerImpl adManagerImpl = EngineManager.getListener(this.owner);
                AdRequestBuilder request = this.request;
                // Test mode is switched off on the request object before its result is built and
                // reported.
                request.setTestMode(false);
                adManagerImpl.report(request.getResult());
            }
        }
    }
}
