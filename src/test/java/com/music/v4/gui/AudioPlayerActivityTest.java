package com.music.v4.gui;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.share.ShareFragment;

import com.music.player.gui.audio.SongsTabTest;
import com.music.player.testing.Screens;
import com.music.v4.gui.fragment.PlayerLyricsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.core.ActivityLauncher2;
import app.core.PlaybackPrefs;
import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen player opens on the playing song; its previous button on the first song says there is none; its play button pauses (keeping the position for the
 * next start) and resumes, its next button (a tap on its word too) moves on and the title follows, its queue opens without moving the clock, its share button opens the share sheet, and the queue's delete, once confirmed, empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {

    @Test
    public void thePlayerFollowsItsButtons() throws Exception {
        connectAndPlay(20 * 60, "Rain.wav", "Snow.wav", "Wind.wav");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ActivityLauncher2.startAudioPlayerDefault(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<AudioPlayerActivity> screen = Robolectric.buildActivity(AudioPlayerActivity.class, started).setup();
        AudioPlayerActivity activity = screen.get();
        ShadowLooper.idleMainLooper();
        try {
            // the top bar (close, more) stays a while with the song playing
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue("top bar shown", activity.findViewById(R.id.b1).isShown());
            assertTrue("play button shown", activity.findViewById(R.id.bg).isShown());
            assertEquals("Rain", title(activity));
            // laid out on a phone screen, each button shows and says what it does
            List<String> shown = SongsTabTest.shownTexts(activity, "Previous");
            for (String word : new String[] {"Previous", "Play/Pause", "Next", "Queue", "Share", "Details"}) {
                assertTrue(word + " in " + shown, shown.contains(word));
            }
            assertTrue("play button " + activity.findViewById(R.id.bg).getHeight(), activity.findViewById(R.id.bg).getHeight() > 0);

            runUntil(PlaybackServiceTest::engineSteady);
            // previous on the queue's first song stays on it and says why
            assertTrue(activity.findViewById(R.id.bi).performClick());
            ShadowLooper.idleMainLooper();
            assertEquals("No previous song", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertEquals("Rain", title(activity));
            assertTrue("the button shows playing", activity.findViewById(R.id.bg).isActivated());
            assertTrue(activity.findViewById(R.id.bg).performClick());
            runUntil(() -> !PlaybackServiceTest.enginePlays());
            assertFalse("paused by the play button", PlaybackServiceTest.enginePlays());
            assertFalse("the button shows paused", activity.findViewById(R.id.bg).isActivated());
            // the app keeps where the song was paused for its next start (a few seconds in), not the song's length
            long[] kept = {-1};
            runUntil(() -> (kept[0] = PlaybackPrefs.getPositionInMedia(true)) >= 0 && kept[0] < 60_000);
            assertTrue("kept position " + kept[0] + " ms of a 20 min song", kept[0] >= 0 && kept[0] < 60_000);
            ShadowLooper.idleMainLooper();
            String time = String.valueOf(((TextView) activity.findViewById(R.id.a10)).getText());
            assertTrue("time shown when paused: " + time, time.startsWith("0:"));
            assertTrue(activity.findViewById(R.id.bg).performClick());
            runUntil(PlaybackServiceTest::enginePlays);
            assertTrue("resumed by the play button", PlaybackServiceTest.enginePlays());
            runUntil(PlaybackServiceTest::engineSteady);

            // a finger on the word under the next button moves on, as one on its icon
            PlayerLyricsTest.tap(activity, Screens.findText((View) activity.findViewById(R.id.be).getParent(), "Next"));
            runUntil(() -> "Snow".equals(title(activity)));
            assertEquals("the title follows next", "Snow", title(activity));

            // Play mode to "Repeat one", a touch at the bar's end: at the song's end it plays again
            PlayerLyricsTest.tap(activity, activity.findViewById(R.id.b_));
            assertEquals("Repeat one", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            android.widget.SeekBar bar = activity.findViewById(R.id.a26);
            for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, bar.getWidth() * 0.999f, bar.getHeight() / 2f, 0));
            }
            runUntil(() -> PlaybackServiceTest.position() > 1_150_000);
            assertTrue("seeked to " + PlaybackServiceTest.position(), PlaybackServiceTest.position() > 1_150_000);
            runUntil(() -> PlaybackServiceTest.engineSteady() && PlaybackServiceTest.position() < 60_000);
            assertEquals("played at " + PlaybackServiceTest.position(), "Snow", PlaybackService.getBinder().getPlayingMedia().getTitle());

            // the queue's playing row shows the playing bars, whose endless animation runs as the clock moves, not moving it
            long queued = android.os.SystemClock.uptimeMillis();
            PlayerLyricsTest.tap(activity, Screens.findText(activity.getWindow().getDecorView(), "Queue"));
            assertTrue("the clock moved " + (android.os.SystemClock.uptimeMillis() - queued) + " ms", android.os.SystemClock.uptimeMillis() - queued < 1000);

            assertTrue(activity.findViewById(R.id.bh).performClick());
            ShadowLooper.idleMainLooper();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertNull("share opens no other screen: " + opened, opened);
            assertTrue("share sheet", activity.getSupportFragmentManager().findFragmentByTag("share_popup") instanceof ShareFragment);

            // the queue's delete asks first; its Stop shows on the screen and empties the queue
            assertTrue(Screens.dialogRoot(activity, "playing_list").findViewById(R.id.ax).performClick());
            ShadowLooper.idleMainLooper();
            android.widget.Button stop = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE);
            assertTrue("Stop on the screen", stop.getGlobalVisibleRect(new android.graphics.Rect()));
            assertTrue(stop.performClick());
            runUntil(() -> com.music.player.caller.playback.PlaybackProvider.getMediaListSize() == 0);
            assertEquals(0, com.music.player.caller.playback.PlaybackProvider.getMediaListSize());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    private static String title(AudioPlayerActivity activity) {
        return String.valueOf(((TextView) activity.findViewById(R.id.a7g)).getText());
    }
}
