/*
 * Runs the delivery of an ad response as a Runnable. The listener is looked up through
 * AdLoadCoordinator from the forwarder's owner when run() executes, not when the runnable is
 * built.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;

public final class AdResponseRunnable implements Runnable {
    public final AdErrorForwarder adLoader;
    public final zze adResponse;

    public AdResponseRunnable(AdErrorForwarder forwarder, zze zze) {
        this.adLoader = forwarder;
        this.adResponse = zze;
    }

    @Override
    public final void run() {
        AdErrorForwarder forwarder = this.adLoader;
        AdLoadCoordinator.getListener(forwarder.owner).onAdResponse(this.adResponse);
    }
}
