package com.music.v4.gui;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;


import com.music.player.gui.audio.SongsTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.core.ActivityLauncher2;
import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: the full-screen player opens on the playing song: its title and the play/pause button show. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    @Test
    public void thePlayerOpensOnThePlayingSong() throws Exception {
        connectAndPlay("player.wav");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ActivityLauncher2.startAudioPlayerDefault(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<AudioPlayerActivity> screen = Robolectric.buildActivity(AudioPlayerActivity.class, started).setup();
        AudioPlayerActivity activity = screen.get();
        ShadowLooper.idleMainLooper();
        try {
            assertTrue("play button shown", activity.findViewById(R.id.bg).isShown());
            assertTrue(String.valueOf(((TextView) activity.findViewById(R.id.a7g)).getText()).contains("player"));
            // laid out on a phone screen, each button shows and says what it does
            List<String> shown = SongsTabTest.shownTexts(activity, "Previous");
            for (String word : new String[] {"Previous", "Next", "Queue", "Share", "Details"}) {
                assertTrue(word + " in " + shown, shown.contains(word));
            }
            assertTrue("play button " + activity.findViewById(R.id.bg).getHeight(), activity.findViewById(R.id.bg).getHeight() > 0);
        } finally {
            screen.pause().stop().destroy();
        }
    }
}
