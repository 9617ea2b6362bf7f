/*
 * Ties native ad assets to a single AdListener built around the given wrapper. A load handler is
 * built from that listener and the assets' media info.
 */
package app.core;

public final class SessionComponents {
    private final NativeAdAssets2 assets;
    private final AdListener adListener;
    private final AdLoadListener3 adLoadListener;

    public SessionComponents(NativeAdAssets2 assets, Listener3 apiWrapper) {
        this.assets = assets;
        this.adListener = new AdListener(apiWrapper);
        MediaInfo mediaInfo = assets.getMediaInfo();
        this.adLoadListener = new AdLoadHandler(this.adListener, mediaInfo);
    }

    public final AdLoadListener3 getAdLoadListener() {
        return this.adLoadListener;
    }

    public final Disposable getDisposable() {
        // getDisposable and getAdListener return the same listener, so disposing it affects the
        // object that addListener registers on.
        return this.adListener;
    }

    public final LoadResult getLoadResult() {
        // Each call makes a new LoadResult holding the listener's state at that moment.
        return new LoadResult(this.assets, this.adListener.getState());
    }

    public final AdListener getAdListener() {
        return this.adListener;
    }

    public final void addListener(AdEventListener4 listener) {
        this.adListener.addEventListener(listener);
    }
}
