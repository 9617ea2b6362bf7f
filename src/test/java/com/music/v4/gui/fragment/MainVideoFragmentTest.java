package com.music.v4.gui.fragment;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.music.player.main.MainActivity;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.testing.Screens;

import app.core.ActivityLauncher2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: the Video tab of the main screen lists a video saved to the library in its grid. */
@RunWith(RobolectricTestRunner.class)
public class MainVideoFragmentTest {

    @Test
    public void videoTabShowsTheLibraryVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO");
        MediaWrapper video = new MediaWrapper(0, Uri.parse("file:///sdcard/Movies/Beach%20Day.mp4"), "Beach Day",
                null, null, 60000L, 0L, 1280, 720, -1L, 5000L, "/sdcard/Movies");

        ActivityLauncher2.openMainTab(app, "Video", "videos");
        Intent started = shadowOf(app).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // the scan saves a new video while the tab is shown
        MediaRepository.getInstance().saveMediaWithoutLog(video);
        List<String> texts = Screens.shownTexts(activity, "Beach Day");
        assertTrue(texts.toString(), texts.contains("Beach Day"));
    }
}
