/*
 * A video controller proxy built on ud3. It answers two float getters from the optional media
 * content and two callback members from the optional remote controller, returning 0 or null, or
 * doing nothing, when the backing object is absent. Calls on the remote controller are serialized
 * on a private lock, while the media-content reads are not. Every other overridden member throws
 * RemoteException unconditionally.
 */
package app.core;

import android.os.RemoteException;

import javax.annotation.Nullable;

public final class ProxyVideoController extends com.google.android.gms.ads.internal.client.ud3 {

    @Nullable
    private final NativeAdDelegate mediaContent;
    @Nullable
    private final RemoteVideoController delegate;
    private final Object lock = new Object();

    public ProxyVideoController(@Nullable RemoteVideoController remoteVideoController,
                                  @Nullable NativeAdDelegate mediaContent) {
        this.delegate = remoteVideoController;
        this.mediaContent = mediaContent;
    }

    @Override
    public final float ¥() throws RemoteException {
        // ¥ returns the content's duration and µ its current time; both return 0 when no content
        // was supplied.
        if (this.mediaContent != null) {
            return mediaContent.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public final float µ() throws RemoteException {
        if (this.mediaContent != null) {
            return mediaContent.getCurrentTime();
        } else {
            return 0;
        }
    }

    @Nullable
    @Override
    public final SignalListener º() throws RemoteException {
        // The lock stops a read of the video content and a callback change on the remote
        // controller from running at the same time.
        synchronized (this.lock) {
            if (this.delegate != null) {
                return delegate.getVideoContent();
            }
            return null;
        }
    }

    @Override
    public final void ƙ(@Nullable SignalListener eventListener) throws RemoteException {
        synchronized (this.lock) {
            if (this.delegate != null) {
                this.delegate.setCallback(eventListener);
            }
        }
    }

    @Override
    public final boolean Å() throws RemoteException {
        // Callers must handle this RemoteException; these members never reach the content or the
        // remote controller.
        throw new RemoteException();
    }

    @Override
    public final void Ä() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float ¤() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final int zzh() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean É() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void Â() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void ȟ(boolean mute) throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void Á() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean Æ() throws RemoteException {
        throw new RemoteException();
    }
}
