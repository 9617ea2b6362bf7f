package com.music.player.testing;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part of a media session: where the system hands the metadata a session publishes to the session's
 * controllers (the notification reads it back through one), Robolectric's controller answers only what a test sets.
 * This keeps each session's published metadata and lets its controllers read it.
 */
@Implements(MediaSession.class)
public class ShadowHostMediaSession extends ShadowMediaSession {
    private static final Map<MediaSession.Token, MediaMetadata> published = new HashMap<>();

    @RealObject
    private MediaSession session;

    @Implementation
    protected void setMetadata(MediaMetadata metadata) {
        published.put(session.getSessionToken(), metadata);
        reflector(SessionReflector.class, session).setMetadata(metadata);
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setMetadata(MediaMetadata metadata);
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
    }
}
