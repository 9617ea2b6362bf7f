/*
 * Passes ad callbacks on to up to five separately held listeners: clicks to the click listener;
 * load, open, close, failure, impression and leave-application events to the video listener;
 * Bundle events to the app event listener; String events to the custom listener; and overlay
 * display to the overlay listener. All listeners are installed together through assignListeners,
 * and every method locks on the proxy, so a callback never sees a half-updated set. While a
 * listener is null, its callbacks do nothing.
 */
package app.core;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Forwards listener callbacks to whichever listeners have been assigned.
 */
final class AdListenerProxy
    implements AdClickListener, EventCallback, AdEventListener10,
        EventListener2, AdOverlayListener {

    /**
     * Proxied ad click listener events.
     */
    private AdClickListener adListener;

    /**
     * Proxied overlay events.
     */
    private AdOverlayListener overlayListener;

    /**
     * Proxied ad video listener events.
     */
    private AdEventListener10 videoListener;

    /**
     * Proxied app event listener events.
     */
    private EventCallback appEventListener;

    /**
     * Proxied custom event listener events.
     */
    private EventListener2 customListener;

    /**
     * Assigns listeners to the given proxy.
     */
    static void assignListeners(AdListenerProxy proxy, AdClickListener listener,
        EventCallback appEventListener,
        AdEventListener10 videoEventListener,
        EventListener2 customEventListener, AdOverlayListener overlayListener) {

        // Goes through the synchronized setter, so all five references change under the proxy's
        // lock in one step; passing null for any of them turns its callbacks into no-ops.
        proxy.setListeners(listener, appEventListener, videoEventListener, customEventListener, overlayListener);
    }

    AdListenerProxy(ListenerBuilder builder) {
        super();
    }

    private synchronized void setListeners(AdClickListener listener, EventCallback appEventListener, AdEventListener10 videoEventListener, EventListener2 customEventListener, AdOverlayListener overlayListener) {
        this.adListener = listener;
        this.appEventListener = appEventListener;
        this.videoListener = videoEventListener;
        this.customListener = customEventListener;
        this.overlayListener = overlayListener;
    }

    @Override
    public final synchronized void onAdClicked() {
        // Clicks are the only event sent to adListener.
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    @Override
    public final synchronized void onAdLoaded() {
        // The inner block takes the same monitor the synchronized method already holds; Java
        // monitors are reentrant, so this does not block.
        synchronized(this) {
            if (videoListener != null) {
                videoListener.onAdLoaded();
            }
        }
    }

    @Override
    public final synchronized void onAdOpened() {
        synchronized (this) {
            if (videoListener != null) {
                videoListener.onAdOpened();
            }
        }
    }

    @Override
    public final synchronized void onOverlayShown() {
        // Assumes the overlay listener is an OverlayListenerAdapter and calls its delegate
        // directly; any other AdOverlayListener implementation makes this cast throw
        // ClassCastException.
        if (overlayListener != null) {
            ((OverlayListenerAdapter) overlayListener).delegate.handleOverlayShown();
        }
    }

    @Override
    public final synchronized void onAdFailed(int error) {
        synchronized(this) {
            if (videoListener != null) {
                videoListener.onAdFailed(error);
            }
        }
    }

    /**
     * The two onEvent overloads are told apart by the static type of the second argument: a Bundle
     * goes to the app event listener here, and a String goes to the custom listener below.
     */
    @Override
    public final synchronized void onEvent(String name, Bundle data) {
        synchronized(this) {
            if (appEventListener != null) {
                appEventListener.onEvent(name, data);
            }
        }
    }

    @Override
    public final synchronized void onEvent(String name, @Nullable String data) {
        synchronized(this) {
            if (customListener != null) {
                customListener.onEvent(name, data);
            }
        }
    }

    @Override
    public final synchronized void onAdClosed() {
        synchronized(this) {
            if (videoListener != null) {
                videoListener.onAdClosed();
            }
        }
    }

    @Override
    public final synchronized void onAdLeftApplication() {
        synchronized (this) {
            if (videoListener != null) {
                videoListener.onAdLeftApplication();
            }
        }
    }

    /**
     * Impressions, like loads, opens, closes and failures, go to the video listener, not the click
     * listener.
     */
    @Override
    public final synchronized void onAdImpression() {
        synchronized(this) {
            if (videoListener != null) {
                videoListener.onAdImpression();
            }
        }
    }
}
