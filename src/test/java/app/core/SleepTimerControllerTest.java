/*
 * Drives the sleep timer dialog while a song plays in the playback service, and advances the main
 * looper's clock to check when playback stops. Each test opens the dialog on a bare activity and
 * picks a row. The tests then watch the engine and the timer flag that the CastManager singleton
 * holds. Because that timer state is shared, the test that leaves its timer running cancels it
 * before it ends.
 */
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

/** The sleep timer's "10 minutes" row stops the playing song when the ten minutes are over. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerControllerTest {

    @Test
    public void tenMinutesLaterPlaybackStops() throws Exception {
        // A song must be playing so that the timer has something to stop.
        connectAndPlay("sleep.wav");
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = screen.get();

        // Clicking the a2x row starts the ten-minute timer, as the running flag and the stop time
        // below show.
        new SleepTimerController(activity, "me").showSleepTimerDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.a2x).performClick();
        assertTrue("timer runs", CastManager.getInstance().isTimerRunning());

        // Nine minutes in, a minute short of the timer, the song must still play.
        ShadowLooper.idleMainLooper(9, TimeUnit.MINUTES);
        assertTrue("still playing before the time is up", PlaybackServiceTest.enginePlays());
        // Another 61 seconds passes the ten-minute mark by one second. runUntil then waits for the
        // engine to report the stop before the asserts run.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        runUntil(() -> !PlaybackServiceTest.enginePlays());
        assertFalse("stopped by the sleep timer", PlaybackServiceTest.enginePlays());
        // The running flag is cleared once the timer has fired.
        assertFalse(CastManager.getInstance().isTimerRunning());
        // Pausing, stopping and destroying the screen releases the activity the dialog was shown
        // on.
        screen.pause().stop().destroy();
    }

    /** With "Finish the current song" ticked, the timer's end waits for the end of the playing song. */
    @Test
    public void finishTheCurrentSongStopsAtItsEnd() throws Exception {
        // Two songs are queued, so a stop at the end of the first can be told apart from moving on
        // to the second, which would keep the engine playing.
        connectAndPlay(11 * 60, "long.wav", "after.wav");
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new SleepTimerController(screen.get(), "me").showSleepTimerDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fp check box is ticked before the row is clicked, so the timer starts with "Finish
        // the current song" set.
        dialog.findViewById(R.id.fp).performClick();
        dialog.findViewById(R.id.a2x).performClick();
        // Ten minutes and five seconds is past the timer's end, yet playback must go on until the
        // song ends.
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue("the song plays on past the ten minutes", PlaybackServiceTest.enginePlays());
        ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES); // the song's end, as far as the host's engine has played it
        // runUntil waits for the engine to report the stop that comes at the end of the song.
        runUntil(() -> !PlaybackServiceTest.enginePlays());
        assertFalse("stopped at the song's end", PlaybackServiceTest.enginePlays());
        screen.pause().stop().destroy();
    }

    /** The "Custom" row's pickers: 0:00 can't be confirmed; 0:05 starts a five-minute timer. */
    @Test
    public void customDurationRefusesZeroAndStartsTheTimer() throws Exception {
        connectAndPlay("sleep.wav");
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new SleepTimerController(screen.get(), "me").showSleepTimerDialog();
        // The a2u row opens a second dialog with the custom pickers, and that dialog becomes the
        // latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.a2u).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        // With qn and xv both at 0 the duration is zero, so the f_ button stays disabled. Typing 5
        // into xv gives five minutes and enables it.
        enter(custom.findViewById(R.id.qn), "0");
        enter(custom.findViewById(R.id.xv), "0");
        assertFalse("0:00 can't be confirmed", custom.findViewById(R.id.f_).isEnabled());
        enter(custom.findViewById(R.id.xv), "5");
        assertTrue(custom.findViewById(R.id.f_).isEnabled());
        custom.findViewById(R.id.f_).performClick();
        assertTrue("timer runs", CastManager.getInstance().isTimerRunning());
        // Four minutes in, one short of five, the song still plays. The next 61 seconds pass the
        // end of the timer.
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        assertTrue("still playing before the time is up", PlaybackServiceTest.enginePlays());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        runUntil(() -> !PlaybackServiceTest.enginePlays());
        assertFalse("stopped by the custom timer", PlaybackServiceTest.enginePlays());
        screen.pause().stop().destroy();
    }

    /** Opened again while the timer runs, the dialog counts the time left down. */
    @Test
    public void theDialogOpenedAgainShowsTheTimeLeft() throws Exception {
        // No song is started here, because only the dialog's countdown is checked.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        SleepTimerController controller = new SleepTimerController(screen.get(), "me");
        controller.showSleepTimerDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.a2x).performClick();
        // Runs the main-looper work queued by the click before the dialog is shown again.
        ShadowLooper.idleMainLooper();
        // When the same controller shows the dialog again while the timer runs, the time left
        // appears in aa9.
        controller.showSleepTimerDialog();
        android.widget.TextView left = ShadowDialog.getLatestDialog().findViewById(R.id.aa9);
        String shown = left.getText().toString();
        // After 61 seconds the text must differ, so the dialog updates it as the clock advances.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertFalse("still " + shown, shown.equals(left.getText().toString()));
        // The timer lives in the shared CastManager, so it is cancelled here rather than left to
        // fire.
        CastManager.getInstance().cancelSleepTimer();
        screen.pause().stop().destroy();
    }

    /** Types the value into the picker's field, as a user does after tapping the number. */
    private static void enter(android.view.View picker, String value) {
        // Walks the picker's children in order and takes the first EditText it finds.
        android.widget.EditText field = null;
        for (int i = 0; field == null; i++) {
            android.view.View child = ((android.view.ViewGroup) picker).getChildAt(i);
            if (child instanceof android.widget.EditText) field = (android.widget.EditText) child;
        }
        // The text is typed between taking and dropping focus, so the picker takes the value the
        // way it does when a user moves on from the field.
        field.requestFocus();
        field.setText(value);
        field.clearFocus();
    }
}
