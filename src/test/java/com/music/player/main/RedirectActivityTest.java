/*
 * Four tests send ACTION_VIEW intents and a notification tap through RedirectActivity and check
 * where each is forwarded. With nothing running, an audio file goes to MainActivity with the same
 * data and a from_redirect flag, and the redirect finishes. With the main screen running
 * (mainScreenRunning), audio goes straight to AudioPlayerActivity and video to
 * SingleProcessModeVideoPlayerActivity, whose engine is then checked to play the clip. A push tap
 * goes through RedirectActivity to a ContainerActivity hosting DailyPlaylistFragment. Robolectric
 * does not start the forwarded activities itself, so each test builds the next one from the
 * recorded intent.
 */
package com.music.player.main;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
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
import com.music.player.feature.fcm.FcmService;
import com.music.player.feature.fcm.FcmServiceTest;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.module.video.player.SingleProcessModeVideoPlayerActivity;
import com.music.v4.gui.AudioPlayerActivity;
import com.music.v4.gui.fragment.DailyPlaylistFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a song file from another app: the redirect takes it and hands it to the main screen, then closes. */
@RunWith(RobolectricTestRunner.class)
public class RedirectActivityTest {

    /** Activities of an earlier test's application are not running in this one. */
    @Before
    public void noActivitiesYet() {
        // Leftover entries would look like a running main screen to the cold-start test, which
        // expects the hand-off to MainActivity.
        ActivityTracker2.getActivityList().clear();
    }

    @Test
    public void audioFileFromAnotherAppGoesToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        Uri song = Uri.parse("file:///sdcard/Music/song.mp3");
        // setPackage limits resolution to this app's manifest entries.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(song, "audio/mpeg").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        // Proves the manifest sends audio VIEW intents to the redirect, not straight to a player.
        assertEquals(RedirectActivity.class.getName(), info.activityInfo.name);

        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper();
        Intent forwarded = shadowOf(redirect).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals(song, forwarded.getData());
        // The default is false, so a missing extra fails the assertion.
        assertTrue(forwarded.getBooleanExtra("from_redirect", false));
        assertTrue(redirect.isFinishing());
    }

    @Test
    public void audioFileOpenedWhileTheMainScreenRunsGoesStraightToThePlayer() {
        Application app = mainScreenRunning();

        Uri song = Uri.parse("file:///sdcard/Music/song.mp3");
        // No setPackage here, since the activity is built directly and never resolved.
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

        // The length argument 20 * 60 matches the other tests that need media long enough not to
        // end on the host's clock.
        Uri clip = Uri.fromFile(PlaybackServiceTest.writeWav(app.getCacheDir(), "clip.mp4", 20 * 60));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(clip, "video/mp4");
        RedirectActivity redirect = Robolectric.buildActivity(RedirectActivity.class, view).setup().get();
        ShadowLooper.idleMainLooper();
        Intent player = shadowOf(redirect).getNextStartedActivity();
        assertEquals(SingleProcessModeVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The forwarded intent is only recorded, so the video player is built from it here.
        Robolectric.buildActivity(SingleProcessModeVideoPlayerActivity.class, player).setup();
        PlaybackServiceTest.runUntil(PlaybackServiceTest::enginePlays);
        assertEquals(clip, PlaybackService.getBinder().getPlayingMedia().getUri());
        assertTrue("engine plays", PlaybackServiceTest.enginePlays());
    }

    @Test
    public void pushTapWhileTheMainScreenRunsOpensItsLink() throws Exception {
        Application app = mainScreenRunning();
        // Without this grant, the service's notification would not be posted on newer API levels.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The message is handed straight to onMessageReceived on a service that Robolectric
        // created.
        Robolectric.setupService(FcmService.class).onMessageReceived(
                FcmServiceTest.notificationPush("c-daily", "Your daily mix", "musicplayermp3app://playlist/daily_playlist"));
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification push = null;
        // Picks the notification by title. If none matches, push stays null and the send below
        // throws.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("Your daily mix".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) push = n;
        }
        // Sending the content intent records the started activity on the application's shadow
        // instead of launching it.
        push.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(RedirectActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(RedirectActivity.class, tap).setup();
        ShadowLooper.idleMainLooper();
        // Popped after the tap's intent, so this is the redirect's forward to the page.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), page.getComponent().getClassName());
        // The container hosts the fragment named in this extra, here the daily playlist.
        assertEquals(DailyPlaylistFragment.class.getName(), page.getStringExtra("fragment_name_key"));
    }

    /** Storage granted and the main screen running, as when a file is opened from another app during use. */
    private static Application mainScreenRunning() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the main screen starts, so its start-up runs with storage already
        // allowed.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Drops the intents recorded during the main screen's start, so each test's next popped
        // intent is the one it triggers.
        shadowOf(app).clearNextStartedActivities();
        return app;
    }
}
