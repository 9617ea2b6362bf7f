package com.music.player.gui.audio;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.music.player.feature.player.PlaybackService;
import com.music.player.main.MainActivity;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.v4.gui.AudioPlayerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.engineSteady;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online songs play from their server playUrl, started as the start does with -Dserver.url (the app
 * takes the replacement server's published settings): a song tapped on a server playlist page first asks, in a sheet
 * that says so, for the floating player; allowed, the tapped song plays (SongLinkPlayTest: a song link plays in the player page).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineSongPlayTest {
    static Path LOG;
    private static Process SERVER;

    /** The replacement server, with its example data, before the app starts (once: Robolectric loads the class twice). */
    @BeforeClass
    public static void startServer() {
        try {
            LOG = Files.createTempFile("server", ".log");
            Path from = new File("stubs/server/data").toPath(), data = Files.createTempDirectory("server-data");
            try (var files = Files.walk(from)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    Path to = data.resolve(from.relativize(f).toString());
                    if (Files.isDirectory(f)) Files.createDirectories(to); else Files.copy(f, to);
                }
            }
            // long songs (the example's are half a second), so the host's clock, which leaps while the engine buffers, does not reach their end
            for (String song : new String[] {"morning-walk.wav", "night-drive.wav", "paper-boats.wav", "low-tide.wav"}) {
                com.music.player.feature.player.PlaybackServiceTest.writeWav(data.resolve("media").toFile(), song, 40 * 60);
            }
            SERVER = new ProcessBuilder("python3", "stubs/server/server.py", data.toString(), "0")
                    .redirectError(LOG.toFile()).start();
            System.setProperty("server.url", new BufferedReader(new InputStreamReader(SERVER.getInputStream())).readLine());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @AfterClass
    public static void stopServer() {
        SERVER.destroy();
    }

    @Test
    public void aPlaylistSongTappedAsksForTheFloatingPlayerInWords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("musicplayermp3app://playlist/online_playlist?url="
                + "ms-recommend-app-server%2Fv1%2Fplaylists%2Fp1")).setClassName(app, MainActivity.class.getName());
        Robolectric.buildActivity(MainActivity.class, link).setup();
        org.robolectric.android.controller.ActivityController<ContainerActivity> screen =
                Robolectric.buildActivity(ContainerActivity.class, nextScreen(app, ContainerActivity.class)).setup();
        ContainerActivity page = screen.get();
        assertTrue(SongsTabTest.rowOnceShown(page, "Morning Walk").performClick());
        // before the first online song the app asks for its floating player, in a sheet that says so
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        List<String> words = new java.util.ArrayList<>();
        com.music.player.testing.Screens.collectTexts(sheet.getWindow().getDecorView(), words);
        assertTrue(words.toString(), words.contains("Allow") && words.contains("Not now"));
        assertTrue(sheet.findViewById(R.id.ab5).performClick());
        // which opens the system's overlay settings
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // the user allows it there and comes back: the tapped song plays, from its server playUrl
        screen.pause().stop();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        screen.restart().resume();
        runUntil(() -> readLog().contains("GET /media/"));
        assertEquals("Morning Walk", PlaybackService.getBinder().getPlayingMedia().getTitle());
        assertTrue(readLog(), readLog().contains("GET /media/morning-walk.wav") && !readLog().contains("GET /media/paper-boats.wav"));
    }

    private static String readLog() {
        try {
            return Files.readString(LOG);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen of that class the app starts next (after the permission request and any other screen), within ~5 s. */
    public static Intent nextScreen(Application app, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    return next;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + screen.getSimpleName());
    }
}
