/*
 * Runnable that, when run, passes its stored event to the listener that
 * VideoEventDispatcher.getEventListener returns for the owning dispatcher.
 */
package app.core;

import com.google.android.gms.internal.ads.zzasw;

final class DeliverRunnable implements Runnable {

    final VideoEventDispatcher owner;
    final zzasw event;

    DeliverRunnable(VideoEventDispatcher dispatcher, zzasw event) {
        this.owner = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        VideoEventDispatcher.getEventListener(this.owner).dispatch(this.event);
    }
}
