package com.music.player.module.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.PlayUtilKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.music.player.eventbus.CurrentPlayListUpdateEvent;

/** Job 33: playing a local video (as a tap in the video grid) opens the video player on that video. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void playingAVideoOpensThePlayerOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        PlaybackProvider.resetConnectPending();
        PlaybackProvider.connect(app, true);
        ShadowLooper.idleMainLooper();
        PlaybackServiceTest.runUntil(PlaybackProvider::isConnected);
        File file = PlaybackServiceTest.writeWav(app.getCacheDir(), "clip.mp4", 60);
        MediaWrapper video = new MediaWrapper(0, Uri.fromFile(file), "Beach Day", null, null, 60000L, 0L, 1280, 720, -1L, 5000L, app.getCacheDir().getPath());
        assertFalse(video.isAudioType());

        // what VideoGridFragment.playItemAt does
        PlayUtilKt.playMediaList(Collections.singletonList(video), 0, false, 1, new CurrentPlayListUpdateEvent(), null);
        PlaybackServiceTest.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleProcessModeVideoPlayerActivity.class.getName(), started.getComponent().getClassName());

        SingleProcessModeVideoPlayerActivity player = Robolectric.buildActivity(SingleProcessModeVideoPlayerActivity.class, started).setup().get();
        PlaybackServiceTest.runUntil(() -> texts(player.getWindow().getDecorView()).contains("Beach Day"));
        assertTrue(texts(player.getWindow().getDecorView()).contains("Beach Day"));
        assertEquals(video.getUri(), PlaybackService.getBinder().getPlayingMedia().getUri());
        assertFalse(player.isFinishing());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
