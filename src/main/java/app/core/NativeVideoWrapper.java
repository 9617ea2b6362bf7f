/*
 * Adapts a remote media content delegate into a local VideoAware view. A RemoteException from any
 * remote call becomes a logged error and a fallback value. The NativeAdMedia object is created
 * once and returned every time, and its controller is refreshed from the remote side whenever one
 * is available.
 */
package app.core;

import android.os.RemoteException;

import androidx.annotation.Nullable;

public final class NativeVideoWrapper implements VideoAware {
    private final NativeAdMedia videoController = new NativeAdMedia();
    private final MediaContentDelegate mediaContent;
    @Nullable
    private final RemoteAdService adService;

    @Override
    public final NativeAdMedia getVideoController() {
        try {
            // The remote controller is fetched twice, once for the null check and once to store
            // it. A null result leaves any earlier controller in place.
            if (this.mediaContent.getVideoController() != null) {
                this.videoController.setVideoController(this.mediaContent.getVideoController());
            }
        } catch (RemoteException e) {
            AdLog.logErrorWithException("Exception occurred while getting video controller", e);
        }
        return this.videoController;
    }

    @Override
    public final boolean hasVideoContent() {
        try {
            return this.mediaContent.hasVideo();
        } catch (RemoteException e) {
            // A remote failure counts as having no video.
            AdLog.logErrorWithException("", e);
            return false;
        }
    }

    @Override
    public final float getAspectRatio() {
        try {
            return this.mediaContent.getAspectRatio();
        } catch (RemoteException e) {
            AdLog.logErrorWithException("", e);
            return 0.0f;
        }
    }

    public NativeVideoWrapper(MediaContentDelegate mediaContentDelegate, @Nullable RemoteAdService remoteAdService) {
        this.mediaContent = mediaContentDelegate;
        this.adService = remoteAdService;
    }

    @Override
    @Nullable
    public final RemoteAdService getAdService() {
        return this.adService;
    }

    public final MediaContentDelegate getMediaContent() {
        return this.mediaContent;
    }
}
