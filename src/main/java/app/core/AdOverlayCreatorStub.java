/*
 * Turns an IBinder into an AdOverlayCreator. A null binder stays null, and a same-process object
 * registered under the IAdOverlayCreator descriptor is returned directly. Any other binder is
 * wrapped in AdOverlayCreatorProxy for cross-process calls.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

/**
 * com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator 的 Binder 存根。
 */
public abstract class AdOverlayCreatorStub extends RemoteBinderStub implements AdOverlayCreator {
    public static AdOverlayCreator asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
        if (local instanceof AdOverlayCreator) {
            return (AdOverlayCreator) local;
        }
        return new AdOverlayCreatorProxy(binder);
    }

    protected AdOverlayCreatorStub() {
        super(null);
    }
}
