package com.music.player.module.video;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import app.core.PlayHelperKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 34: the video multi-select screen lists the folder's videos with the long-pressed one selected. */
@RunWith(RobolectricTestRunner.class)
public class MultipleVideoOperationFragmentTest {

    @Test
    public void longPressedVideoOpensSelectedInTheMultiSelectScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaWrapper harbor = video("Harbor Walk");
        MediaRepository.getInstance().saveMediaWithoutLog(harbor);
        MediaRepository.getInstance().saveMediaWithoutLog(video("Night Train"));

        PlayHelperKt.openVideoOperation(app, harbor, "/sdcard/Movies", "videos");
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        List<String> texts = Screens.shownTexts(activity, "1 video selected");
        assertTrue(texts.toString(), texts.contains("Harbor Walk") && texts.contains("Night Train"));
        assertEquals("1 video selected", String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle()));
    }

    private static MediaWrapper video(String title) {
        return new MediaWrapper(0, Uri.parse("file:///sdcard/Movies/" + Uri.encode(title) + ".mp4"), title,
                null, null, 60000L, 0L, 1280, 720, -1L, 5000L, "/sdcard/Movies");
    }
}
