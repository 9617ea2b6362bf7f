package com.music.player.gui.audio;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.main.MainActivity;
import com.music.player.module.base.activity.ContainerActivity;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import app.core.SearchHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page API (ApiService.getPage): an online playlist collected from its link and tapped in the
 * Playlists tab opens the playlist page, which asks the server (stubs/server/server.py) for its page and shows
 * it: here with a song added to the playlist on the server since it was collected (collected once, after a
 * collect and a take-back), and from the library's copy when the server doesn't answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CollectedPlaylistPageTest.HostSetApp.class)
public class CollectedPlaylistPageTest {
    private static final Path DATA = copyOfExampleData();
    private static final Process SERVER = startServer();
    private static final String BASE = address();

    private static Path copyOfExampleData() {
        try {
            Path to = Files.createTempDirectory("server-data");
            Path from = new File("stubs/server/data").toPath();
            try (var files = Files.walk(from)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    Path target = to.resolve(from.relativize(f).toString());
                    if (Files.isDirectory(f)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(f, target);
                    }
                }
            }
            return to;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Process startServer() {
        try {
            return new ProcessBuilder("python3", "stubs/server/server.py", DATA.toString(), "0")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String address() {
        try {
            return new BufferedReader(new InputStreamReader(SERVER.getInputStream(), StandardCharsets.UTF_8)).readLine();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app as it starts after the developer screen pointed its API host at the server (that screen restarts it). */
    public static class HostSetApp extends MusicPlayerApplication {
        @Override
        public void onCreate() {
            getSharedPreferences(SearchHistory.prefsName, MODE_PRIVATE).edit().putString("KEY_TEST_API_HOST", BASE).commit();
            super.onCreate();
        }
    }

    @AfterClass
    public static void stopServer() {
        SERVER.destroy();
    }

    @Test
    public void collectedPlaylistShowsTheServersPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the online playlist's link, opened from outside, and its collect button
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("musicplayermp3app://playlist/online_playlist?url="
                + "ms-recommend-app-server%2Fv1%2Fplaylists%2Fp1")).setClassName(app, MainActivity.class.getName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link).setup();
        ActivityController<ContainerActivity> online = Robolectric.buildActivity(ContainerActivity.class, nextScreen(app)).setup();
        assertTrue(SongsTabTest.shownTexts(online.get(), "Morning Walk").contains("Morning Walk"));
        // collect, take back, collect again: the button looks the playlist up by its id
        for (int tap = 0; tap < 3; tap++) {
            shadowOf(online.get()).clickMenuItem(R.id.h3);
        }
        online.pause().stop().destroy();
        // the library keeps it for the next start (the playlist has no cover, and the library refused its row)
        com.music.player.media.MediaDatabase.getExecutor().submit(() -> { }).get();
        assertTrue(com.music.player.media.MediaDatabase.getInstance().getOnlinePlaylists().stream().anyMatch(p -> "p1".equals(p.getId())));
        // the playlist changes on the server: "Night Drive" (s2) is added to it
        Path catalogue = DATA.resolve("catalogue.json");
        Files.writeString(catalogue, Files.readString(catalogue).replace("\"songs\": [\"s1\", \"s3\", \"s4\"]", "\"songs\": [\"s1\", \"s3\", \"s4\", \"s2\"]"));

        // the main screen's Playlists tab lists the collected playlist; a tap opens its page
        main.newIntent(new Intent(app, MainActivity.class).putExtra("target_tab", "Music").putExtra("target_child_tab", "playlists"));
        List<String> tab = SongsTabTest.shownTexts(main.get(), "Calm Mornings");
        assertEquals(tab.toString(), 1, Collections.frequency(tab, "Calm Mornings"));
        assertTrue(SongsTabTest.rowOnceShown(main.get(), "Calm Mornings").performClick());
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, nextScreen(app)).setup().get();
        List<String> texts = SongsTabTest.shownTexts(page, "Night Drive");
        assertTrue(texts.toString(), texts.contains("Night Drive"));
        assertTrue(texts.toString(), texts.contains("Calm Mornings") && texts.contains("Morning Walk"));
        // with the server gone, the page opened again shows the library's copy: its header names the playlist
        stopServer();
        assertTrue(SongsTabTest.rowOnceShown(main.get(), "Calm Mornings").performClick());
        ContainerActivity cached = Robolectric.buildActivity(ContainerActivity.class, nextScreen(app)).setup().get();
        texts = SongsTabTest.shownTexts(cached, "Calm Mornings");
        assertTrue(texts.toString(), texts.contains("Calm Mornings") && texts.contains("Night Drive"));
    }

    private static Intent nextScreen(Application app) {
        ShadowLooper.idleMainLooper();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(ContainerActivity.class.getName())) {
                return next;
            }
        }
        throw new AssertionError("no screen opened");
    }
}
