package com.music.v4.gui.fragment;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static org.junit.Assert.assertTrue;

/** Job 22: with a song playing, the mini player bar shows that song. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerFragmentTest {

    @Test
    public void theBarShowsThePlayingSong() throws Exception {
        connectAndPlay("mini.wav");
        // hosted as MainFragment.setupMiniPlayer and WebViewActivity host it: the fragment in a frame of the screen
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MiniPlayerFragment bar = new MiniPlayerFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        try {
            assertTrue("bar shown", bar.getView().isShown());
            assertTrue(String.valueOf(((TextView) bar.getView().findViewById(R.id.a7g)).getText()).contains("mini"));
        } finally {
            screen.pause().stop().destroy();
        }
    }
}
