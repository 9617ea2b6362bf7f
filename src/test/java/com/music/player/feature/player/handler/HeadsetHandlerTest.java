/*
 * Drives the running playback service the way the system would and checks what the engine does.
 * connectAndPlay starts three 20-minute songs; then either media-key and "noisy" broadcasts, or a
 * MediaController built from the session token in the posted notification, act on the service.
 * Each action is followed by runUntil, which idles the main looper until its condition holds or
 * about 5 s pass, and then by an assertion, so a step that never lands fails there instead of
 * hanging. playing() reads the current song straight from the service's binder.
 */
package com.music.player.feature.player.handler;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.view.KeyEvent;

import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.media.MediaWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The headset's or a remote's media keys (the system's MEDIA_BUTTON broadcast) go to the next and the previous
 * song, and pulling the headset out (the system's "audio becoming noisy" broadcast) pauses a playing player. A lock
 * screen's or a car's controls, through a controller of the session its notification names, pause, play, skip and seek.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetHandlerTest {

    @Test
    public void mediaKeysSkipAndUnpluggingTheHeadsetPauses() throws Exception {
        // Three songs give next and previous a neighbour to move to, and 20 minutes keeps the
        // looper's advancing clock from reaching a song's end.
        List<MediaWrapper> songs = connectAndPlay(20 * 60, "one.wav", "two.wav", "three.wav");
        assertTrue("playing", PlaybackServiceTest.enginePlays());

        pressMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        runUntil(() -> songs.get(1).getUri().equals(playing()));
        assertEquals("next key", songs.get(1).getUri(), playing());
        pressMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        runUntil(() -> songs.get(0).getUri().equals(playing()));
        assertEquals("previous key", songs.get(0).getUri(), playing());

        // Waits for the engine to play again after the skips, so the later "paused" check shows
        // the unplug broadcast paused it rather than it never having resumed.
        runUntil(PlaybackServiceTest::enginePlays);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        runUntil(() -> !PlaybackServiceTest.enginePlays());
        assertFalse("paused on unplug", PlaybackServiceTest.enginePlays());
    }

    @Test
    public void theSessionsControllerPausesPlaysSkipsAndSeeks() throws Exception {
        List<MediaWrapper> songs = connectAndPlay(20 * 60, "one.wav", "two.wav", "three.wav");
        MediaController remote = new MediaController(RuntimeEnvironment.getApplication(), sessionOfNotification());
        // state() gives -1 until the session publishes a state, so this wait also covers the
        // session's first update.
        runUntil(() -> state(remote) == PlaybackState.STATE_PLAYING);
        assertEquals("state read back", PlaybackState.STATE_PLAYING, state(remote));

        remote.getTransportControls().pause();
        runUntil(() -> !PlaybackServiceTest.enginePlays() && state(remote) == PlaybackState.STATE_PAUSED);
        assertFalse("paused", PlaybackServiceTest.enginePlays());
        assertEquals("paused state", PlaybackState.STATE_PAUSED, state(remote));
        remote.getTransportControls().play();
        runUntil(() -> PlaybackServiceTest.enginePlays() && state(remote) == PlaybackState.STATE_PLAYING);
        assertTrue("playing again", PlaybackServiceTest.enginePlays());

        remote.getTransportControls().skipToNext();
        runUntil(() -> songs.get(1).getUri().equals(playing()));
        assertEquals("next", songs.get(1).getUri(), playing());
        // Seeks only once the new song is READY, so the seek applies to that song; 5 * 60_000 =
        // 300,000 ms lies well inside its 1,200,000 ms length.
        runUntil(PlaybackServiceTest::engineSteady);
        remote.getTransportControls().seekTo(5 * 60_000);
        // Waits on the position the controller reports, then checks both the engine's own position
        // and the session's.
        runUntil(() -> remote.getPlaybackState().getPosition() >= 5 * 60_000);
        assertTrue("seeked", PlaybackService.getPlayer().getExoPlayer().getCurrentPosition() >= 5 * 60_000);
        assertTrue("position read back", remote.getPlaybackState().getPosition() >= 5 * 60_000);
    }

    /** The session token the playing notification carries, as the system's lock screen takes it. */
    private static MediaSession.Token sessionOfNotification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the first posted notification whose extras carry a session token; with none, the
        // AssertionError fails the test.
        for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
            MediaSession.Token token = n.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION, MediaSession.Token.class);
            if (token != null) return token;
        }
        throw new AssertionError("no notification names a media session");
    }

    private static int state(MediaController remote) {
        PlaybackState state = remote.getPlaybackState();
        // -1 matches none of the PlaybackState constants, so a missing state never satisfies a
        // PLAYING or PAUSED comparison.
        return state == null ? -1 : state.getState();
    }

    private static void pressMediaKey(int code) {
        // setPackage keeps the broadcast within this app's receivers; only a key-down event is
        // sent, with no matching key-up.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
    }

    private static Uri playing() {
        try {
            // Any exception, including one from no playing media, becomes null, so runUntil
            // conditions compare false and keep polling instead of throwing.
            return PlaybackService.getBinder().getPlayingMedia().getUri();
        } catch (Exception e) {
            return null;
        }
    }
}
