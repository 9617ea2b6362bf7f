/*
 * Holds a Bundle given at construction. Each send call passes that same Bundle to the sink's
 * deliver method, and any RemoteException propagates to the caller.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

public final class BundleCallback implements BundleSender {
    public final Bundle bundle;

    public BundleCallback(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override // app.core.BundleSender
    public final void send(RemoteBundleSink remoteBundleSink) throws RemoteException {
        remoteBundleSink.deliver(this.bundle);
    }
}
