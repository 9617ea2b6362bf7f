/*
 * Checks that the full-screen player's time text and seek bar advance with playback, that a tap in
 * the bar's middle seeks past 500,000 ms, and that the queue sheet lists and removes songs. Four
 * songs start through the shared playback test helpers, then the activity is built from the intent
 * that the launcher started. Time passes through waitSeconds, which moves the main looper's clock
 * and also sleeps briefly so that the playback threads can advance. The dialog holding the queue
 * sheet is laid out by hand before and after each change, so that its RecyclerView creates and
 * rebinds its rows.
 */
package com.music.v4.gui;

import android.app.Application;
import android.widget.TextView;

import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.gui.audio.SongsTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.ActivityLauncher2;
import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's queue and seek bar. A class of its own: after AudioPlayerActivityTest's method the playback
 * client's static state no longer hears the service playing, so the page's play state would not be a device's.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerSeekTest {

    /**
     * The page's time and bar follow the playing song; a tap on the bar seeks it; the queue button lists the queue in
     * its sheet, and a row's remove takes that song out of the sheet as out of the queue.
     */
    @Test
    public void theQueueSheetListsTheSongsAndTheBarSeeks() throws Exception {
        connectAndPlay(20 * 60, "Rain.wav", "Snow.wav", "Wind.wav", "Fog.wav");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ActivityLauncher2.startAudioPlayerDefault(app));
        // The activity is built from the very intent the launcher started, so it receives the same
        // extras a device would deliver.
        ActivityController<AudioPlayerActivity> screen = Robolectric.buildActivity(AudioPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        AudioPlayerActivity activity = screen.get();
        try {
            // The page is laid out first, so the bar has a width; the taps below use half of that
            // width.
            SongsTabTest.layout(activity);
            android.widget.SeekBar bar = activity.findViewById(R.id.a26);
            TextView time = activity.findViewById(R.id.a10);
            String shown = String.valueOf(time.getText());
            int progress = bar.getProgress();
            // Three seconds here are 30 looper steps of 100 ms each, so the bar must gain at least
            // 2000 over those 3000 ms of clock.
            waitSeconds(3);
            assertTrue("the time follows the song from " + shown + ": " + time.getText(), !shown.equals(String.valueOf(time.getText())));
            assertTrue("the bar follows the song from " + progress + ": " + bar.getProgress(), bar.getProgress() >= progress + 2000);
            int y = bar.getHeight() / 2;
            // A DOWN and an UP at the same point, half the bar's width in, make a tap that moves
            // the bar to its middle.
            for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, y, 0));
            }
            // With each song 20 × 60 = 1200 s (1,200,000 ms) long, the middle is about 600,000 ms,
            // and the 500,000 threshold leaves room for where the tap lands.
            runUntil(() -> PlaybackServiceTest.enginePlays() && PlaybackService.getPlayer().getExoPlayer().getCurrentPosition() > 500_000);
            assertTrue("seeked to the middle: " + PlaybackService.getPlayer().getExoPlayer().getCurrentPosition(),
                    PlaybackService.getPlayer().getExoPlayer().getCurrentPosition() > 500_000);
            assertTrue("the times still show after the seek", time.isShown() && activity.findViewById(R.id.a11).isShown());
            String seeked = String.valueOf(time.getText());
            waitSeconds(3);
            assertTrue("the time goes on from " + seeked + ": " + time.getText(), !seeked.equals(String.valueOf(time.getText())));

            assertTrue(activity.findViewById(R.id.b5).performClick());
            ShadowLooper.idleMainLooper();
            // Robolectric does not lay out the dialog's window by itself, so without layout(sheet)
            // the list would have no child rows to count.
            android.app.Dialog sheet = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("playing_list")).getDialog();
            androidx.recyclerview.widget.RecyclerView list = sheet.findViewById(R.id.a1r);
            layout(sheet);
            assertEquals("rows shown, list " + list.getHeight() + " px", 4, list.getChildCount());
            // Row 1 holds the second queued song, because the rows follow queue order.
            assertEquals("Snow", title(list, 1));
            // the last song plays, and the one before it is removed
            list.getChildAt(3).performClick();
            runUntil(() -> PlaybackServiceTest.engineSteady() && "Fog".equals(playing()));
            layout(sheet);
            // Row 2 is Wind, the song just before the playing Fog.
            assertTrue(list.getChildAt(2).findViewById(R.id.bj).performClick());
            waitSeconds(1);
            // After the removal the list is laid out again, so that its children reflect the
            // shortened queue before they are counted.
            layout(sheet);
            assertEquals(3, com.music.player.caller.playback.PlaybackProvider.getMediaList().size());
            assertEquals("3 songs", String.valueOf(((TextView) sheet.findViewById(R.id.hy)).getText()));
            assertEquals("rows shown", 3, list.getChildCount());
            // With Wind gone, Fog moves up from row 3 to row 2.
            assertEquals("Fog", title(list, 2));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Any exception thrown along the binder chain becomes null, so a runUntil predicate reads
     * false and keeps waiting instead of failing.
     */
    private static String playing() {
        try {
            return PlaybackService.getBinder().getPlayingMedia().getTitle();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each tenth of a second moves the main looper's clock by 100 ms and then really sleeps 10 ms
     * for threads off the looper; for example, 3 seconds give 30 steps, 3000 ms of clock and about
     * 300 ms of real time.
     */
    private static void waitSeconds(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * The window is measured at exactly 1080 px wide and at most 1920 px high, then placed at the
     * height it measured, as on a phone screen.
     */
    private static void layout(android.app.Dialog sheet) {
        android.view.View root = sheet.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    /**
     * The row index is a child position within the RecyclerView, so it counts only the rows that
     * are currently laid out.
     */
    private static String title(androidx.recyclerview.widget.RecyclerView list, int row) {
        return String.valueOf(((TextView) list.getChildAt(row).findViewById(R.id.title)).getText());
    }
}
