/*
 * Routes ad callbacks inherited from AdListenerBase to one AdCallbackDelegate. Open events report
 * shown and a close reports dismissed. A failure and a response both end in the delegate's
 * onResult, so the delegate handles either outcome on a single path.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzcce;

public class AdListenerBridge extends AdListenerBase {
    private final AdCallbackDelegate delegate;

    public AdListenerBridge(AdClickNotifier adClickNotifier, GuideAds guideAds, OnceListenerSet onceListenerSet, LifecycleListener lifecycleListener, ListenerSetNotifier callback, CompletionCallback completionListener, AnalyticsEventDispatcher interceptor, AdClient client, ListenerBroadcaster loadListener, AdCallbackDelegate delegate, PaidEventListener paidEvent) {
        // The base constructor takes the same listeners in a different order from this
        // constructor's parameters, and delegate stays in this class only.
        super(adClickNotifier, guideAds, onceListenerSet, lifecycleListener, callback, interceptor, loadListener, client, paidEvent, completionListener);
        this.delegate = delegate;
    }

    @Override
    public final void zzu() throws RemoteException {
        this.delegate.onAdShown();
    }

    @Override
    public final void onAdOpened() {
        this.delegate.onAdShown();
    }

    @Override
    public final void onAdClosed() {
        this.delegate.onAdDismissed();
    }

    @Override
    public final void onFailure(zzcce error) {
        this.delegate.onResult(error);
    }

    @Override
    public final void onResponse(VersionInfoService versionInfo) throws RemoteException {
        // The response's name and value are wrapped in a zzcce, the same type a failure passes on.
        this.delegate.onResult(new zzcce(versionInfo.getName(), versionInfo.getValue()));
    }
}
