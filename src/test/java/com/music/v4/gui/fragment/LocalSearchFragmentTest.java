package com.music.v4.gui.fragment;

import android.app.Application;
import android.net.Uri;

import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import app.core.ActivityLauncher2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the local search also lists matching videos (a video row highlights the query in its title). */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchFragmentTest {

    @Test
    public void searchListsTheMatchingVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaWrapper video = new MediaWrapper(0, Uri.parse("file:///sdcard/Movies/Harbor%20Lights.mp4"), "Harbor Lights",
                null, null, 60000L, 0L, 1280, 720, -1L, 5000000L, "/sdcard/Movies");
        MediaRepository.getInstance().saveMedia(video, false);

        ActivityLauncher2.openSearch(app, "harbor", "user", null);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        List<String> texts = Screens.shownTexts(activity, "Harbor Lights");
        assertTrue(texts.toString(), texts.contains("Harbor Lights"));
    }
}
