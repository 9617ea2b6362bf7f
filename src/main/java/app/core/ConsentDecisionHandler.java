/*
 * Records non-personalized-ads decisions that arrive with timestamps and then notifies listeners,
 * with two settings flags gating each step.
 */
package app.core;

final class ConsentDecisionHandler {
    private final ConsentStorage storage;
    private final DecisionStore decisionStore;
    private final ConsentNotifier notifier;

    public final void notifyIfEnabled() {
        ConfigFlag npaEnabled = FlagKeys.NPA_ENABLED;
        if (!((Boolean) ServiceHolder3.getSettings().get(npaEnabled))) {
            return;
        }
        this.notifier.notifyListeners();
    }

    /**
     * Does nothing at all when the override flag is set. A decision older than the stored update
     * time is logged and dropped: a stored time of 1000 and a timestamp of 900 give elapsed -100.
     * An equal timestamp is accepted.
     */
    public final void handleDecision(int decision, long timestamp) {
        ConfigFlag npaOverride = FlagKeys.NPA_OVERRIDE;
        if (((Boolean) ServiceHolder3.getSettings().get(npaOverride))) {
            return;
        }
        long lastUpdateTime = this.decisionStore.getLastUpdateTime();
        long elapsed = timestamp - lastUpdateTime;
        if (elapsed < 0) {
            DebugLogger.logLongMessage("Receiving npa decision in the past, ignoring.");
            return;
        }
        ConfigFlag npaEnabled = FlagKeys.NPA_ENABLED;
        if (((Boolean) ServiceHolder3.getSettings().get(npaEnabled))) {
            this.decisionStore.setDecision(decision);
            this.decisionStore.setUpdateTime(timestamp);
        } else {
            this.decisionStore.setDecision(-1);
            this.decisionStore.setUpdateTime(timestamp);
        }
        notifyIfEnabled();
    }

    ConsentDecisionHandler(ConsentStorage storage, DecisionStore decisionStore2, ConsentNotifier notifier) {
        this.storage = storage;
        this.decisionStore = decisionStore2;
        this.notifier = notifier;
    }
}
