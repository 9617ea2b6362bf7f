package com.music.player.feature.player.handler;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;

import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.media.MediaWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 24: the headset's or a remote's media keys (the system's MEDIA_BUTTON broadcast) go to the next and the previous
 * song, and pulling the headset out (the system's "audio becoming noisy" broadcast) pauses a playing player.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetHandlerTest {

    @Test
    public void mediaKeysSkipAndUnpluggingTheHeadsetPauses() throws Exception {
        List<MediaWrapper> songs = connectAndPlay(20 * 60, "one.wav", "two.wav", "three.wav");
        assertTrue("playing", PlaybackServiceTest.enginePlays());

        pressMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        runUntil(() -> songs.get(1).getUri().equals(playing()));
        assertEquals("next key", songs.get(1).getUri(), playing());
        pressMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        runUntil(() -> songs.get(0).getUri().equals(playing()));
        assertEquals("previous key", songs.get(0).getUri(), playing());

        runUntil(PlaybackServiceTest::enginePlays);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        runUntil(() -> !PlaybackServiceTest.enginePlays());
        assertFalse("paused on unplug", PlaybackServiceTest.enginePlays());
    }

    private static void pressMediaKey(int code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
    }

    private static Uri playing() {
        try {
            return PlaybackService.getBinder().getPlayingMedia().getUri();
        } catch (Exception e) {
            return null;
        }
    }
}
