/*
 * Opens a song deep link through MainActivity, takes the AudioPlayerActivity intent it starts, and
 * checks that the playback engine plays that song from the replacement server past one second,
 * that the server log shows its media request, and that the full-screen button works. The server,
 * its long example songs, the server.url property and the shared LOG file all come from
 * OnlineSongPlayTest, whose start and stop this class reuses.
 */
package com.music.player.gui.audio;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.music.player.feature.player.PlaybackService;
import com.music.player.main.MainActivity;
import com.music.v4.gui.AudioPlayerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import static com.music.player.feature.player.PlaybackServiceTest.enginePlays;
import static com.music.player.feature.player.PlaybackServiceTest.engineSteady;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static com.music.player.gui.audio.OnlineSongPlayTest.LOG;
import static com.music.player.gui.audio.OnlineSongPlayTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A banner's or push's song link ("song/audio_player") plays the song from its server playUrl in the player page, whose
 * full-screen button shows for it and goes full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SongLinkPlayTest {

    @BeforeClass
    public static void startServer() {
        // Reused so this class gets the same data, long WAV files and server.url that
        // OnlineSongPlayTest sets up.
        OnlineSongPlayTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        OnlineSongPlayTest.stopServer();
    }

    @Test
    public void aSongLinkPlaysInThePlayerPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The url parameter is percent-encoded: each %2F decodes to "/", giving the server path of
        // song s3.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("musicplayermp3app://song/audio_player?url="
                + "ms-recommend-app-server%2Fv1%2Fsongs%2Fs3")).setClassName(app, MainActivity.class.getName());
        Robolectric.buildActivity(MainActivity.class, link).setup();
        // nextScreen polls up to about 5 s, skipping any other started screen, until the player
        // page's intent appears.
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, nextScreen(app, AudioPlayerActivity.class)).setup().get();
        // the song comes over the network: the engine buffers now and then while it plays
        for (int i = 0; i < 4 && !(engineSteady() && PlaybackService.getPlayer().getExoPlayer().getCurrentPosition() > 1000); i++) {
            // Playback comes over the network and the engine buffers now and then, so one wait may
            // end while it is buffering; the loop allows up to four waits and stops as soon as the
            // engine is steady past 1000 ms.
            runUntil(() -> engineSteady() && PlaybackService.getPlayer().getExoPlayer().getCurrentPosition() > 1000);
        }
        // The message carries the engine's state and position so a failure shows where playback
        // stood.
        assertTrue("playing: " + PlaybackService.getPlayer().getExoPlayer().getPlaybackState() + " at "
                + PlaybackService.getPlayer().getExoPlayer().getCurrentPosition(), enginePlays());
        assertEquals("Paper Boats", PlaybackService.getBinder().getPlayingMedia().getTitle());
        assertTrue("the position moves", PlaybackService.getPlayer().getExoPlayer().getCurrentPosition() > 1000);
        // LOG is the server's stderr file, where its request lines land.
        assertTrue("the server sent the song", Files.readString(LOG).contains("GET /media/paper-boats.wav"));
        assertTrue("the player page stays", !player.isFinishing() && SongsTabTest.shownTexts(player, "Paper Boats").contains("Paper Boats"));

        // a song from the network gets the full-screen button, and a tap on it goes full screen
        android.view.View fullScreen = player.findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.bf);
        // Null or hidden both fail this check, which covers a layout without the button as well as
        // one that hides it.
        assertTrue("full-screen button shown", fullScreen != null && fullScreen.isShown());
        assertTrue(fullScreen.performClick());
        assertTrue("full screen", com.music.player.feature.windowmode.FullScreenPlayer.INSTANCE.isActive());
    }

}
