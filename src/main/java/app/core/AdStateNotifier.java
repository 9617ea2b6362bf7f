/*
 * Reacts to a flag change with three steps in a fixed order: resume the ad worker, refresh the
 * overlay state, then flush the overlay's ad cache.
 */
package app.core;

public final class AdStateNotifier implements FlagListener {
    public final AdWorker adManager;
    public final OverlayListener session;

    @Override
    public final void onFlagChanged(boolean z) {
        AdWorker adWorker = this.adManager;
        OverlayListener overlayListener = this.session;
        adWorker.resume();
        overlayListener.updateState();
        overlayListener.getAdCache().flush();
    }

    public AdStateNotifier(AdWorker adWorker, OverlayListener overlayListener) {
        this.adManager = adWorker;
        this.session = overlayListener;
    }
}
