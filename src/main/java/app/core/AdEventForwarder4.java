/*
 * Fans ad callbacks out to two optional listeners. contentListener receives most events.
 * appEventListener receives the app-event code, app messages and request failures. onAdClosed goes
 * to both, content listener first. A listener that is null when an event arrives misses that
 * event, and nothing is queued for later. Every method, including both setters, is synchronized on
 * the instance, so swapping a listener never interleaves with a dispatch, and each listener call
 * runs while the forwarder's lock is held.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzcce;

import javax.annotation.concurrent.GuardedBy;

public final class AdEventForwarder4 extends AbstractAdListener implements Callback {
    /**
     * Receives nearly every callback. It is replaced only through setContentListener and stays
     * null until then.
     */
    @GuardedBy("this")
    private AdCallbackListener contentListener;
    /**
     * Set through onEvent rather than a setter of its own. It receives onAdClosed, onAppEventCode,
     * onAppMessage and onAdRequestFailed.
     */
    @GuardedBy("this")
    private AdEventListener appEventListener;

    /**
     * Notifies both listeners in a fixed order. A RemoteException from the content listener
     * propagates before the app-event listener is reached.
     */
    @Override
    public final synchronized void onAdClosed() throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdClosed();
        }

        if (this.appEventListener != null) {
            this.appEventListener.onAdClosed();
        }

    }

    @Override
    public final synchronized void onAdLeftApplication() throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdLeftApplication();
        }

    }

    @Override
    public final synchronized void onAdLoaded() throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdLoaded();
        }

    }

    @Override
    public final synchronized void onAdOpened() throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdOpened();
        }

    }

    @Override
    public final synchronized void onAdImpression() throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdImpression();
        }

    }

    @Override
    public final synchronized void onAdClicked() throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdClicked();
        }

    }

    @Override
    public final synchronized void onVideoEnd() throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onVideoEnd();
        }

    }

    /**
     * Integer app-event codes go to the app-event listener, while the string form in onAppEvent
     * goes to the content listener.
     */
    @Override
    public final synchronized void onAppEventCode(int appEventCode) throws RemoteException {
        if (this.appEventListener != null) {
            this.appEventListener.onAppEventCode(appEventCode);
        }
    }


    @Override
    public final synchronized void onAdStarted() throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdStarted();
        }

    }

    @Override
    public final synchronized void onAdSwipe() throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdSwipe();
        }

    }

    @Override
    public final synchronized void onAdCompleted() throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdCompleted();
        }

    }

    @Override
    public final synchronized void onAdExpanded() throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdExpanded();
        }

    }

    @Override
    public final synchronized void onAppEvent(String s) throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAppEvent(s);
        }

    }

    @Override
    public final synchronized void onAdFailedToLoad(zze zze) throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdFailedToLoad(zze);
        }

    }

    @Override
    public final synchronized void onAdFailedCode(int errorCode) throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdFailedCode(errorCode);
        }

    }

    @Override
    public final synchronized void onAppMessage(int type, String s) throws RemoteException {
        if (this.appEventListener != null) {
            this.appEventListener.onAppMessage(type, s);
        }
    }

    /**
     * Request failures go to the app-event listener, while onAdFailedToLoad takes the same zze
     * type and goes to the content listener.
     */
    @Override
    public final synchronized void onAdRequestFailed(zze zze) throws RemoteException {
        if (this.appEventListener != null) {
            this.appEventListener.onAdRequestFailed(zze);
        }
    }

    @Override
    public final synchronized void onAdFailedFull(zzcce zzcce) throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAdFailedFull(zzcce);
        }

    }

    @Override
    public final synchronized void onRewardEvent(RemoteAdService remoteAdService, String s) throws RemoteException {
    }

    @Override
    public final synchronized void onRewarded(VersionInfoService service) throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onRewarded(service);
        }

    }

    /**
     * Stores the given listener as appEventListener, replacing any earlier one. Passing null stops
     * delivery of app events.
     */
    @Override
    public final synchronized void onEvent(AdEventListener listener) {
        this.appEventListener = listener;
    }

    @Override
    public final synchronized void onAppCustomEvent(String name, String value) throws RemoteException {
        if (this.contentListener != null) {
            this.contentListener.onAppCustomEvent(name, value);
        }

    }

    /**
     * Takes the same lock as the dispatch methods, so it waits for any dispatch in progress to
     * finish before swapping the listener.
     */
    public final synchronized void setContentListener(AdCallbackListener AdCallbackListener) {
        this.contentListener = AdCallbackListener;
    }
}
