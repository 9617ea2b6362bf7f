package com.music.player.feature.windowmode;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.media.MediaWrapper;
import com.music.v4.gui.AudioPlayerActivity;

import app.core.ActivityLauncher2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: while an online video plays, the player page shows it in one inline player and no other. */
@RunWith(RobolectricTestRunner.class)
public class PlayPosManagerTest {

    @Test
    public void onlineVideoShowsInOneInlinePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        PlaybackServiceTest.runUntil(PlaybackProvider::isConnected);
        MediaWrapper video = new MediaWrapper("dQw4w9WgXcQ", Uri.parse("https://m.youtube.com/watch?v=dQw4w9WgXcQ"), "Clip", "", "", "", 0, "", 1);
        video.setCategory("web_search");
        PlaybackProvider.insertItemAndPlay(video);
        PlaybackServiceTest.runUntil(() -> PlaybackProvider.getCurrentMedia() != null);

        ActivityLauncher2.startAudioPlayerDefault(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        AudioPlayerActivity activity = Robolectric.buildActivity(AudioPlayerActivity.class, started).setup().get();
        List<PlayPosView> views = new ArrayList<>();
        PlaybackServiceTest.runUntil(() -> {
            views.clear();
            collect(activity.getWindow().getDecorView(), views);
            return views.stream().anyMatch(PlayPosView::isShowing);
        });
        assertTrue("an inline player", !views.isEmpty());
        assertEquals("one shows", 1, views.stream().filter(PlayPosView::isShowing).count());
    }

    private static void collect(View view, List<PlayPosView> out) {
        if (view instanceof PlayPosView) {
            out.add((PlayPosView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
