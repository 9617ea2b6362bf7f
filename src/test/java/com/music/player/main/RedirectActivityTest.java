package com.music.player.main;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.ActivityTracker2;
import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.module.video.player.SingleProcessModeVideoPlayerActivity;
import com.music.v4.gui.AudioPlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a song file from another app: the redirect takes it and hands it to the main screen, then closes. */
@RunWith(RobolectricTestRunner.class)
public class RedirectActivityTest {

    /** Activities of an earlier test's application are not running in this one. */
    @Before
    public void noActivitiesYet() {
        ActivityTracker2.getActivityList().clear();
    }

    @Test
    public void audioFileFromAnotherAppGoesToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        Uri song = Uri.parse("file:///sdcard/Music/song.mp3");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(song, "audio/mpeg").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(RedirectActivity.class.getName(), info.activityInfo.name);

        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper();
        Intent forwarded = shadowOf(redirect).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals(song, forwarded.getData());
        assertTrue(forwarded.getBooleanExtra("from_redirect", false));
        assertTrue(redirect.isFinishing());
    }

    @Test
    public void audioFileOpenedWhileTheMainScreenRunsGoesStraightToThePlayer() {
        Application app = mainScreenRunning();

        Uri song = Uri.parse("file:///sdcard/Music/song.mp3");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(song, "audio/mpeg");
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper();
        Intent player = shadowOf(redirect).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(song, player.getData());
        assertTrue(redirect.isFinishing());
    }

    @Test
    public void videoFileOpenedWhileTheMainScreenRunsPlaysInTheVideoPlayer() throws Exception {
        Application app = mainScreenRunning();

        Uri clip = Uri.fromFile(PlaybackServiceTest.writeWav(app.getCacheDir(), "clip.mp4", 20 * 60));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(clip, "video/mp4");
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper();
        Intent player = shadowOf(redirect).getNextStartedActivity();
        assertEquals(SingleProcessModeVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        Robolectric.buildActivity(SingleProcessModeVideoPlayerActivity.class, player).setup();
        PlaybackServiceTest.runUntil(PlaybackServiceTest::enginePlays);
        assertEquals(clip, PlaybackService.getBinder().getPlayingMedia().getUri());
        assertTrue("engine plays", PlaybackServiceTest.enginePlays());
    }

    /** Storage granted and the main screen running, as when a file is opened from another app during use. */
    private static Application mainScreenRunning() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();
        return app;
    }
}
