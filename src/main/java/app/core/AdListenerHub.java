/*
 * Fans each ad callback out to one of six delegate listeners that setListeners installs on the
 * hub. The update and every callback are synchronized on the hub, so a callback never sees a
 * half-replaced set. A delegate that is null simply drops its events. Because the hub implements
 * every delegate interface itself, one object can be handed out wherever any of these listeners is
 * expected, and the real receivers can be wired or rewired later.
 */
package app.core;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class AdListenerHub implements AdClickListener, EventCallback, AdEventListener10, EventListener2, AdOverlayListener, AdPauseListener {
    private AdClickListener adListener;
    private EventCallback appEventListener;
    private EventListener2 customListener;
    /**
     * Receives the loaded, failed-to-load, impression, muted, opened and swipe-click callbacks.
     */
    private AdEventListener10 videoListener;
    private AdOverlayListener adOverlayListener;
    /**
     * Receives only onAdPaused.
     */
    private AdPauseListener overlayListener;

    /**
     * Replaces all six delegates in one locked step. Passing null for any argument silences the
     * matching callbacks until the next call.
     */
    static void setListeners(AdListenerHub hub, AdClickListener adClickListener, EventCallback eventCallback, AdEventListener10 adEventListener10, EventListener2 eventListener2, AdOverlayListener adOverlayListener, AdPauseListener adPauseListener) {
        hub.updateListeners(adClickListener, eventCallback, adEventListener10, eventListener2, adOverlayListener, adPauseListener);
    }

    private final synchronized void updateListeners(AdClickListener adClickListener, EventCallback eventCallback, AdEventListener10 adEventListener10, EventListener2 eventListener2, AdOverlayListener adOverlayListener, AdPauseListener adPauseListener) {
        this.adListener = adClickListener;
        this.appEventListener = eventCallback;
        this.videoListener = adEventListener10;
        this.customListener = eventListener2;
        this.adOverlayListener = adOverlayListener;
        this.overlayListener = adPauseListener;
    }

    @Override
    public final synchronized void onAdClicked() {
        // Delegate calls run while the hub's lock is held, so a slow delegate delays setListeners
        // and every other callback.
        AdClickListener adClickListener = this.adListener;
        if (adClickListener != null) {
            adClickListener.onAdClicked();
        }
    }

    @Override
    public final synchronized void onAdFailedToLoad(int code) {
        AdEventListener10 adEventListener10 = this.videoListener;
        if (adEventListener10 != null) {
            adEventListener10.onAdFailedToLoad(code);
        }
    }

    @Override
    public final synchronized void onAdImpression() {
        AdEventListener10 adEventListener10 = this.videoListener;
        if (adEventListener10 != null) {
            adEventListener10.onAdImpression();
        }
    }

    @Override
    public final synchronized void onAdLoaded() {
        AdEventListener10 adEventListener10 = this.videoListener;
        if (adEventListener10 != null) {
            adEventListener10.onAdLoaded();
        }
    }

    @Override
    public final synchronized void onAdMuted() {
        AdEventListener10 adEventListener10 = this.videoListener;
        if (adEventListener10 != null) {
            adEventListener10.onAdMuted();
        }
    }

    @Override
    public final synchronized void onAdOpened() {
        AdEventListener10 adEventListener10 = this.videoListener;
        if (adEventListener10 != null) {
            adEventListener10.onAdOpened();
        }
    }

    @Override
    public final synchronized void onAdPaused() {
        AdPauseListener adPauseListener = this.overlayListener;
        if (adPauseListener != null) {
            adPauseListener.onAdPaused();
        }
    }

    @Override
    public final synchronized void onAdSwipeGestureClicked() {
        AdEventListener10 adEventListener10 = this.videoListener;
        if (adEventListener10 != null) {
            adEventListener10.onAdSwipeGestureClicked();
        }
    }

    /**
     * The overload with a nullable string payload goes to customListener, while the Bundle
     * overload below goes to appEventListener, so the two reach different delegates.
     */
    @Override
    public final synchronized void onEvent(String name, @Nullable String info) {
        EventListener2 eventListener2 = this.customListener;
        if (eventListener2 != null) {
            eventListener2.onEvent(name, info);
        }
    }

    @Override
    public final synchronized void onEvent(String name, Bundle bundle) {
        EventCallback eventCallback = this.appEventListener;
        if (eventCallback != null) {
            eventCallback.onEvent(name, bundle);
        }
    }

    /**
     * Unlike the other callbacks, this one does not forward the call. It casts the overlay
     * delegate to TaskRunner and starts its task, so only a TaskRunner may be installed in that
     * slot.
     */
    @Override
    public final synchronized void onVideoPlayed() {
        AdOverlayListener adOverlayListener = this.adOverlayListener;
        if (adOverlayListener != null) {
            ((TaskRunner) adOverlayListener).task.start();
        }
    }
}
