package com.music.player.feature.player.handler;

import android.content.Intent;
import android.media.AudioManager;

import com.music.player.feature.player.PlaybackServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 24: pulling the headset out (the system's "audio becoming noisy" broadcast) pauses a playing player. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetHandlerTest {

    @Test
    public void unpluggingTheHeadsetPausesPlayback() throws Exception {
        connectAndPlay("headset.wav");
        assertTrue("playing", PlaybackServiceTest.enginePlays());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        runUntil(() -> !PlaybackServiceTest.enginePlays());

        assertFalse("paused on unplug", PlaybackServiceTest.enginePlays());
    }
}
