/*
 * Presents a NativeSource and a NativeCallback through the NativeContentAdStub interface. The two
 * objects play different roles. The text, image, extras, video controller, ad-choices and
 * media-content getters read straight from the source. Impression, click and touch calls, and the
 * media view, go to the callback. getStarRating returns the nullable string given to the
 * constructor rather than a value from the source. No state changes after construction, so each
 * getter reflects whatever the source or callback returns at call time.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.List;

public final class AdInfoStub extends NativeContentAdStub {
    @Nullable
    private final String adUnitId;
    /**
     * Receives every interaction call and is also what getMediaView exposes, so touch handling and
     * the media view share one object.
     */
    private final NativeCallback callback;
    private final NativeSource source;

    public AdInfoStub(@Nullable String str, NativeCallback nativeCallback, NativeSource nativeSource) {
        this.adUnitId = str;
        this.callback = nativeCallback;
        this.source = nativeSource;
    }

    @Override
    public final String getAdvertiser() throws RemoteException {
        return this.source.getAdvertiser();
    }

    @Override
    public final Bundle getExtras() throws RemoteException {
        return this.source.getExtras();
    }

    @Override
    public final RemoteVideoController getVideoController() throws RemoteException {
        return this.source.getVideoController();
    }

    @Override
    public final AdChoicesInfo getAdChoicesInfo() throws RemoteException {
        return this.source.getAdChoicesInfo();
    }

    @Override
    public final ObjectWrapper getAdChoicesContent() throws RemoteException {
        return this.source.getAdChoicesContent();
    }

    @Override
    public final ItemListService getMediaContent() throws RemoteException {
        return this.source.getMediaContent();
    }

    /**
     * Wraps the callback itself, not a source value, so callers that unwrap the media view get the
     * same object that handles clicks.
     */
    @Override
    public final ObjectWrapper getMediaView() throws RemoteException {
        return Wrappers.wrap(this.callback);
    }

    @Override
    public final String getBody() throws RemoteException {
        return this.source.getBody();
    }

    @Override
    public final String getCallToAction() throws RemoteException {
        return this.source.getCallToAction();
    }

    @Override
    public final String getHeadline() throws RemoteException {
        return this.source.getHeadline();
    }

    /**
     * Returns the constructor's first argument, which may be null, without consulting the source.
     */
    @Override
    public final String getStarRating() throws RemoteException {
        return this.adUnitId;
    }

    @Override
    public final List getImages() throws RemoteException {
        return this.source.getImages();
    }

    @Override
    public final void recordImpression() throws RemoteException {
        this.callback.recordImpression();
    }

    /**
     * Lets the callback decide from the bundle whether the click is custom, before performClick is
     * used.
     */
    @Override
    public final boolean isCustomClick(Bundle bundle) throws RemoteException {
        return this.callback.isCustomClick(bundle);
    }

    @Override
    public final void performClick(Bundle bundle) throws RemoteException {
        this.callback.performClick(bundle);
    }

    @Override
    public final void reportTouch(Bundle bundle) throws RemoteException {
        this.callback.reportTouch(bundle);
    }
}
