/*
 * Holds a ready listener, an optional change listener and a lazily created TokenProvider, and
 * hands out callback objects built around this holder. The static accessors give package code
 * access to the private fields. getTarget creates a NativeAdMediaView on first use and returns
 * that same one afterwards.
 */
package app.core;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

public final class ExoSourceHolder {
    @GuardedBy("this")
    @Nullable
    private TokenProvider target;
    private final TokenProvider.TokenReadyListener readyListener;
    @Nullable
    private final TokenProvider.TokenChangeListener changeListener;

    public ExoSourceHolder(TokenProvider.TokenReadyListener tokenReadyListener, @Nullable TokenProvider.TokenChangeListener tokenChangeListener) {
        this.readyListener = tokenReadyListener;
        this.changeListener = tokenChangeListener;
    }

    static TokenProvider.TokenChangeListener getChangeListener(ExoSourceHolder holder) {
        return holder.changeListener;
    }

    static TokenProvider.TokenReadyListener getReadyListener(ExoSourceHolder holder) {
        return holder.readyListener;
    }

    static TokenProvider getTarget(ExoSourceHolder holder, RemoteAdService service) {
        return holder.getOrCreateTarget(service);
    }

    public final IAdLoadCallback createCallback() {
        return new CustomTemplateAdCallback(this, null);
    }

    @Nullable
    public final CallbackInterface2 createForwardingCallback() {
        // Without a change listener no forwarding callback exists, so callers get null.
        if (this.changeListener == null) {
            return null;
        }
        return new ForwardingCallback4(this, null);
    }

    /**
     * Synchronized so that concurrent first calls create a single NativeAdMediaView. Later calls
     * return the cached one and ignore their service argument.
     */
    private final synchronized TokenProvider getOrCreateTarget(RemoteAdService service) {
        if (this.target != null) {
            return this.target;
        }
        TokenProvider created = new NativeAdMediaView(service);
        this.target = created;
        return created;
    }
}
