/*
 * Resolves a binder into a RewardedListener for the ad-metadata listener descriptor, and serves as
 * the base that subclasses extend to receive calls under that descriptor.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdMetadataListenerStub extends BinderStub implements RewardedListener {
    public static RewardedListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder living in the same process returns its local object directly; any other binder
        // is wrapped in a proxy that forwards calls across IPC.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdMetadataListener");
        if (queryLocalInterface instanceof RewardedListener) {
            return (RewardedListener) queryLocalInterface;
        }
        return new AdMetadataListenerProxy(iBinder);
    }

    protected AdMetadataListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }
}
