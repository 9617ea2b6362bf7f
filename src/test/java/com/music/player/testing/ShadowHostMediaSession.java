package com.music.player.testing;

import android.media.MediaMetadata;
import android.media.session.ISessionCallback;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Process;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part of a media session: where the system hands the metadata a session publishes to the session's
 * controllers (the notification reads it back through one), Robolectric's controller answers only what a test sets
 * and drops its transport controls. This keeps each session's published metadata and playback state and lets its
 * controllers read them, and hands a controller's play, pause, skip and seek to the session's callback, as the system
 * does for a lock screen's, a headset's or a car's controller.
 */
@Implements(MediaSession.class)
public class ShadowHostMediaSession extends ShadowMediaSession {
    private static final Map<MediaSession.Token, MediaMetadata> published = new HashMap<>();
    private static final Map<MediaSession.Token, PlaybackState> states = new HashMap<>();
    private static final Map<MediaSession.Token, MediaSession> sessions = new HashMap<>();

    @RealObject
    private MediaSession session;

    @Implementation
    protected void setMetadata(MediaMetadata metadata) {
        published.put(session.getSessionToken(), metadata);
        reflector(SessionReflector.class, session).setMetadata(metadata);
    }

    @Implementation
    protected void setPlaybackState(PlaybackState state) {
        states.put(session.getSessionToken(), state);
        reflector(SessionReflector.class, session).setPlaybackState(state);
    }

    @Implementation
    protected void setCallback(MediaSession.Callback callback, Handler handler) {
        sessions.put(session.getSessionToken(), session);
        reflector(SessionReflector.class, session).setCallback(callback, handler);
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setMetadata(MediaMetadata metadata);

        @Direct
        void setPlaybackState(PlaybackState state);

        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);

        @Accessor("mCbStub")
        ISessionCallback getCallbackStub();
    }

    /** A controller of a session reads what the session published last. */
    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject
        private MediaController controller;

        @Implementation
        @Override
        protected MediaMetadata getMetadata() {
            MediaMetadata set = super.getMetadata();
            return set != null ? set : published.get(controller.getSessionToken());
        }

        @Implementation
        @Override
        protected PlaybackState getPlaybackState() {
            PlaybackState set = super.getPlaybackState();
            return set != null ? set : states.get(controller.getSessionToken());
        }
    }

    /** A controller's transport controls reach the session's callback, as the system passes them on. */
    @Implements(MediaController.TransportControls.class)
    public static class Transport {
        @RealObject
        private MediaController.TransportControls controls;

        interface Call {
            void on(ISessionCallback session, String caller, int pid, int uid) throws RemoteException;
        }

        private void send(Call call) throws RemoteException {
            MediaController controller = ReflectionHelpers.getField(controls, "this$0");
            MediaSession target = sessions.get(controller.getSessionToken());
            if (target != null) {
                call.on(reflector(SessionReflector.class, target).getCallbackStub(),
                        RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), Process.myUid());
            }
        }

        @Implementation
        protected void play() throws RemoteException {
            send(ISessionCallback::onPlay);
        }

        @Implementation
        protected void pause() throws RemoteException {
            send(ISessionCallback::onPause);
        }

        @Implementation
        protected void skipToNext() throws RemoteException {
            send(ISessionCallback::onNext);
        }

        @Implementation
        protected void skipToPrevious() throws RemoteException {
            send(ISessionCallback::onPrevious);
        }

        @Implementation
        protected void seekTo(long position) throws RemoteException {
            send((session, caller, pid, uid) -> session.onSeekTo(caller, pid, uid, position));
        }
    }
}
