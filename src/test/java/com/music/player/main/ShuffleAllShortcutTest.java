package com.music.player.main;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.scan.MediaScannerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.PlaybackPrefs;
import app.core.ShortcutRouter;
import app.core.ThreadPools;

import static com.music.player.feature.player.PlaybackServiceTest.enginePlays;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static com.music.player.feature.player.PlaybackServiceTest.writeWav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher's "shuffle all" shortcut, tapped while the main screen restores the kept queue, plays shuffled. */
@RunWith(RobolectricTestRunner.class)
public class ShuffleAllShortcutTest {

    @Test
    public void shuffleAllPlaysThoughTheKeptQueueIsStillGettingItsPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] names = {"Kept One.wav", "Kept Two.wav", "Third.wav", "Fourth.wav"};
        File[] songs = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            songs[i] = MediaScannerTest.putSongOnDevice(names[i]);
            writeWav(songs[i].getParentFile(), names[i], 20 * 60); // long enough not to end on the host's clock
        }
        MediaScannerTest.scanIntoLibrary();
        MediaScannerTest.reloadFromDatabase();
        // what the last run kept: two songs, the first current
        String one = Uri.fromFile(songs[0]).toString(), two = Uri.fromFile(songs[1]).toString();
        PlaybackPrefs.init(app);
        PlaybackPrefs.putMediaList(true, Uri.encode(one) + " " + Uri.encode(two));
        PlaybackPrefs.applyEditor(PlaybackPrefs.putCurrentMedia(null, true, one));

        // the main screen restores the kept queue, paused, while the player is still being made
        CountDownLatch slowDevice = new CountDownLatch(1);
        ThreadPools.postWithCallback(() -> await(slowDevice), null, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        runUntil(() -> PlaybackProvider.getCurrentMedia() != null);
        assertEquals(one, PlaybackProvider.getCurrentMedia().getUri().toString());
        slowDevice.countDown();
        CountDownLatch made = new CountDownLatch(1);
        ThreadPools.postWithCallback(made::countDown, null, false);
        assertTrue(made.await(10, TimeUnit.SECONDS));

        // the shortcut is tapped before the main screen hears that the player is made
        Intent shortcut = new Intent(ShortcutRouter.getShuffleAction()).setClass(app, RedirectActivity.class);
        Robolectric.buildActivity(RedirectActivity.class, shortcut).setup();
        runUntil(() -> false);
        assertTrue("playing", enginePlays());
        // the queue plays shuffled, is kept so, and the player page's play-mode button says so
        assertTrue("kept shuffled", PlaybackPrefs.isShuffling(true));
        assertEquals("Shuffle", com.music.player.module.base.util.PlayUtilKt.getPlayModeText(PlaybackProvider.getAudioPlayMode()));
        assertEquals(PlaybackService.getBinder().getPlayingMedia().getUri().getPath(),
                PlaybackService.getPlayer().getExoPlayer().getVideoPlayInfo().fileUrl);
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
