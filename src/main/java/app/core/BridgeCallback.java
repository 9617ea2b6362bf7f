package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Forwards each incoming binder call to the result entry's listener, cast to the event forwarder.
 * The app-event call also stores the delegate on the outer bridge.
 */
final class BridgeCallback extends NativeCallbackStub {
    private final ResultEntry callback;

    final NativeAdBridge outer;

    BridgeCallback(NativeAdBridge nativeAdBridge, ResultEntry listener, NativeAdBridgeAccess access) {
        super();
        this.outer = nativeAdBridge;
        callback = listener;
    }

    @Override
    public final void setAdUnitId(String str) throws RemoteException {
        ((AdEventForwarder4) callback.listener).onAppMessage(0, str);
    }

    /**
     * The delegate is bound to the outer bridge before the closed event fires, so the bridge
     * already holds it when the listener is notified.
     */
    @Override
    public final void setAppEventListener(NativeAdDelegate delegate) throws RemoteException {
        NativeAdBridge.bindDelegate(outer, delegate);
        ((AdEventForwarder4) callback.listener).onAdClosed();
    }

    @Override
    public final void setAdListener(zze error) throws RemoteException {
        ((AdEventForwarder4) callback.listener).onAdRequestFailed(error);
    }
}
