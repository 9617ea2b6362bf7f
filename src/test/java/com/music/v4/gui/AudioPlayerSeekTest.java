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
 * Job 21: the player's queue and seek bar. A class of its own: after AudioPlayerActivityTest's method the playback
 * client's static state no longer hears the service playing, so the page's play state would not be a device's.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerSeekTest {

    /** The player's queue button lists the queue in its sheet, and a tap on its bar seeks the song, its times still shown. */
    @Test
    public void theQueueSheetListsTheSongsAndTheBarSeeks() throws Exception {
        connectAndPlay(20 * 60, "Rain.wav", "Snow.wav", "Wind.wav");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ActivityLauncher2.startAudioPlayerDefault(app));
        ActivityController<AudioPlayerActivity> screen = Robolectric.buildActivity(AudioPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        AudioPlayerActivity activity = screen.get();
        try {
            SongsTabTest.layout(activity);
            android.view.View bar = activity.findViewById(R.id.a26);
            int y = bar.getHeight() / 2;
            for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, y, 0));
            }
            runUntil(() -> PlaybackServiceTest.enginePlays() && PlaybackService.getPlayer().getExoPlayer().getCurrentPosition() > 500_000);
            assertTrue("seeked to the middle: " + PlaybackService.getPlayer().getExoPlayer().getCurrentPosition(),
                    PlaybackService.getPlayer().getExoPlayer().getCurrentPosition() > 500_000);
            assertTrue("the times still show after the seek", activity.findViewById(R.id.a10).isShown()
                    && activity.findViewById(R.id.a11).isShown());

            assertTrue(activity.findViewById(R.id.b5).performClick());
            ShadowLooper.idleMainLooper();
            android.app.Dialog sheet = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("playing_list")).getDialog();
            android.view.View root = sheet.getWindow().getDecorView();
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            androidx.recyclerview.widget.RecyclerView list = root.findViewById(R.id.a1r);
            assertEquals("rows shown, list " + list.getHeight() + " px", 3, list.getChildCount());
            assertEquals("Snow", String.valueOf(((TextView) list.getChildAt(1).findViewById(R.id.title)).getText()));
        } finally {
            screen.pause().stop().destroy();
        }
    }
}
