/*
 * Binder interface for controlling and querying a video player in another process. It covers play,
 * pause and stop, mute state, current time and duration, aspect ratio, readiness, playback state,
 * and a lifecycle callback. Every call may fail with RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface RemoteVideoController extends IInterface {
    @Nullable
    VideoLifecycleCallback getVideoContent() throws RemoteException;

    float getCurrentTime() throws RemoteException;

    float getDuration() throws RemoteException;

    boolean isMuted() throws RemoteException;

    /**
     * The annotation allows null, which is how the callback is cleared.
     */
    void setCallback(@Nullable VideoLifecycleCallback videoLifecycleCallbacks) throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void play() throws RemoteException;

    int getPlaybackState() throws RemoteException;

    float getAspectRatio() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isReady() throws RemoteException;
}
