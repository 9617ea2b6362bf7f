package com.music.v4.gui.fragment;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With a song playing, the mini player bar shows that song; once the player page it opens has emptied the
 * queue the bar is gone, and a song played again shows it again.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerFragmentTest {

    @Test
    public void theBarShowsThePlayingSong() throws Exception {
        com.music.player.media.MediaWrapper song = connectAndPlay("mini.wav");
        // hosted as MainFragment.setupMiniPlayer and WebViewActivity host it: the fragment in a frame of the screen
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MiniPlayerFragment bar = new MiniPlayerFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        try {
            assertTrue("bar shown", bar.getView().isShown());
            assertTrue(String.valueOf(((TextView) bar.getView().findViewById(R.id.a7g)).getText()).contains("mini"));

            // the bar's page opens the player page over the screen; the queue's remove button empties the queue
            com.music.player.gui.audio.SongsTabTest.layout(screen.get());
            ((android.view.ViewGroup) ((android.view.ViewGroup) bar.getView().findViewById(R.id.a7e)).getChildAt(0)).getChildAt(0).performClick();
            ActivityController<com.music.v4.gui.AudioPlayerActivity> player = Robolectric.buildActivity(
                    com.music.v4.gui.AudioPlayerActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            screen.pause();
            player.setup();
            screen.stop();
            assertTrue(player.get().findViewById(R.id.b5).performClick());
            com.music.player.gui.audio.SongsTabTest.layout(player.get());
            android.app.Dialog sheet = ((androidx.fragment.app.DialogFragment) player.get().getSupportFragmentManager()
                    .findFragmentByTag("playing_list")).getDialog();
            android.view.View root = sheet.getWindow().getDecorView();
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            assertTrue(((android.view.ViewGroup) sheet.findViewById(R.id.a1r)).getChildAt(0).findViewById(R.id.bj).performClick());
            runUntil(player.get()::isFinishing);
            assertTrue("the player page closes", player.get().isFinishing());
            player.pause().stop().destroy();
            screen.restart().resume();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse("bar gone with nothing queued: " + ((TextView) bar.getView().findViewById(R.id.a7g)).getText(), bar.getView().isShown());
            // kept as emptied, as the next start's restore reads it (PlayQueueCacheHandler.loadQueue): it brings nothing back
            assertTrue("emptied queue kept as cleared", app.core.PlaybackPrefs.getMediaList(true).isEmpty() && app.core.PlaybackPrefs.hasClearPlaylist());

            com.music.player.module.base.util.PlayUtilKt.playMediaAt(song, java.util.Collections.singletonList(song), 0, null, null, true, null);
            runUntil(() -> bar.getView().isShown());
            assertTrue("bar shown again", bar.getView().isShown());
        } finally {
            screen.pause().stop().destroy();
        }
    }
}
