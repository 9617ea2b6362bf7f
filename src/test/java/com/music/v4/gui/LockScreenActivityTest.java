package com.music.v4.gui;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.music.player.gui.audio.SongsTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.core.ActivityLauncher2;

import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock-screen player, opened the way LockScreenHandler opens it when the screen goes off during playback,
 * stays up and shows the playing song, its play button and the clock; a tap on the word under its next button moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Test
    public void theLockScreenPlayerShowsThePlayingSong() throws Exception {
        connectAndPlay(20 * 60, "lock.wav", "next.wav");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ActivityLauncher2.openLockScreen(app));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class, opened).setup();
        ShadowLooper.idleMainLooper();
        try {
            assertFalse("lock screen stays", lock.get().isFinishing());
            TextView title = lock.get().findViewById(androidx.media.R.id.title);
            assertTrue(String.valueOf(title.getText()), String.valueOf(title.getText()).contains("lock"));
            TextView clock = lock.get().findViewById(androidx.media.R.id.time);
            assertFalse("clock shown", String.valueOf(clock.getText()).isEmpty());
            // on a phone screen the title and the play button are laid out on the screen
            SongsTabTest.layout(lock.get());
            for (View shown : new View[] {title, lock.get().findViewById(R.id.a15)}) {
                int[] at = new int[2];
                shown.getLocationOnScreen(at);
                assertTrue(shown + " at " + at[1], shown.isShown() && shown.getHeight() > 0 && at[1] + shown.getHeight() <= 1920);
            }
            // a finger on the word under the next button moves on, as one on its icon
            com.music.v4.gui.fragment.PlayerLyricsTest.tap(lock.get(), com.music.player.testing.Screens.findText(
                    (View) lock.get().findViewById(R.id.zr).getParent(), "Next"));
            runUntil(() -> String.valueOf(title.getText()).contains("next"));
            assertTrue(String.valueOf(title.getText()), String.valueOf(title.getText()).contains("next"));
        } finally {
            lock.pause().stop().destroy();
        }
    }
}
