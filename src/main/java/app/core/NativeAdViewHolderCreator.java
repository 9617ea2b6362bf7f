/*
 * Creates the native ad view holder delegate through RemoteCreator by naming its implementation
 * class. getRemoteCreator then turns the returned binder into a typed interface.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.RemoteCreator;

public final class NativeAdViewHolderCreator extends RemoteCreator {
    @Override
    protected final Object getRemoteCreator(final IBinder binder) {
        final ViewHolderDelegateCreator result;
        // A null binder yields null. A binder in the same process returns its local
        // ViewHolderDelegateCreator from queryLocalInterface, and any other binder is wrapped in a
        // proxy that makes calls over IPC.
        if (binder == null) {
            result = null;
        } else {
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
            if (queryLocalInterface instanceof ViewHolderDelegateCreator) {
                result = (ViewHolderDelegateCreator) queryLocalInterface;
            } else {
                result = new ViewHolderDelegateCreatorProxy(binder);
            }
        }
        return result;
    }

    @VisibleForTesting
    public NativeAdViewHolderCreator() {
        super("com.google.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl");
    }
}
