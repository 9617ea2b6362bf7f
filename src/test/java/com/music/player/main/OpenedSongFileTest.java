package com.music.player.main;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.PlaybackService;
import com.music.player.media.MediaWrapper;
import com.music.v4.gui.AudioPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.PlaybackPrefs;

import static com.music.player.feature.player.PlaybackServiceTest.enginePlays;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static com.music.player.feature.player.PlaybackServiceTest.writeWav;
import static com.music.player.gui.audio.OnlineSongPlayTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A song file opened from another app on a second start plays that file from its start, within the queue the
 * last run kept; so does one opened while the app runs.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenedSongFileTest {

    @Test
    public void aSongFileOpenedFromAnotherAppPlaysThatFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        String two = Uri.fromFile(writeWav(music, "Shared Two.wav", 20 * 60)).toString();
        String walk = Uri.fromFile(writeWav(music, "Morning Walk.wav", 20 * 60)).toString();
        // what the last run of the app kept: its queue of two songs, "Shared Two" current
        PlaybackPrefs.init(app);
        PlaybackPrefs.putMediaList(true, Uri.encode(two) + " " + Uri.encode(walk));
        PlaybackPrefs.applyEditor(PlaybackPrefs.putCurrentMedia(null, true, two));
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        download.mkdirs();
        Uri shared = Uri.fromFile(writeWav(download, "Shared One.wav", 20 * 60));

        // a file manager opens the song with the app not running
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(shared, "audio/x-wav").setPackage(app.getPackageName());
        view.setClassName(app, app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(RedirectActivity.class, view).setup();
        Robolectric.buildActivity(MainActivity.class, nextScreen(app, MainActivity.class)).setup();
        Robolectric.buildActivity(AudioPlayerActivity.class, nextScreen(app, AudioPlayerActivity.class)).setup();
        runUntil(() -> enginePlays() && shared.equals(playing()));
        assertEquals("Shared One", PlaybackService.getBinder().getPlayingMedia().getTitle());
        assertTrue("playing", enginePlays());
        // it joins the kept queue after the song that was current there
        List<String> queue = new ArrayList<>();
        for (MediaWrapper song : PlaybackProvider.getMediaList()) {
            queue.add(song.getUri().toString());
        }
        assertEquals(Arrays.asList(two, shared.toString(), walk), queue);
        // it plays on from its start, and so does a file opened while the app runs
        assertPlaysOn(shared);
        Uri other = Uri.fromFile(writeWav(download, "Shared Three.wav", 20 * 60));
        view.setData(other);
        Robolectric.buildActivity(RedirectActivity.class, view).setup();
        Robolectric.buildActivity(AudioPlayerActivity.class, nextScreen(app, AudioPlayerActivity.class)).setup();
        runUntil(() -> enginePlays() && other.equals(playing()) && position() < 2000);
        assertPlaysOn(other);
    }

    /** Five seconds on the device's clock later the song still plays, five seconds in. */
    private static void assertPlaysOn(Uri song) throws Exception {
        assertEquals(song, playing());
        long start = position();
        assertTrue("from its start: " + start, start < 2000);
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(song, playing());
        long position = position();
        assertTrue("played on: " + position, position > start + 2000 && position < 60_000);
    }

    private static long position() {
        return PlaybackService.getPlayer().getExoPlayer().getCurrentPosition();
    }

    /** The song the service's own queue holds as current. */
    private static Uri playing() {
        try {
            return PlaybackService.getBinder().getPlayingMedia().getUri();
        } catch (Exception e) {
            return null;
        }
    }
}
