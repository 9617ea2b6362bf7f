package app.core;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.music.player.feature.player.PlaybackServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 27: the sleep timer's "10 minutes" row stops the playing song when the ten minutes are over. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerControllerTest {

    @Test
    public void tenMinutesLaterPlaybackStops() throws Exception {
        connectAndPlay("sleep.wav");
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = screen.get();

        new SleepTimerController(activity, "me").showSleepTimerDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.a2x).performClick();
        assertTrue("timer runs", CastManager.getInstance().isTimerRunning());

        ShadowLooper.idleMainLooper(9, TimeUnit.MINUTES);
        assertTrue("still playing before the time is up", PlaybackServiceTest.enginePlays());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        runUntil(() -> !PlaybackServiceTest.enginePlays());
        assertFalse("stopped by the sleep timer", PlaybackServiceTest.enginePlays());
        assertFalse(CastManager.getInstance().isTimerRunning());
        screen.pause().stop().destroy();
    }
}
