/*
 * Starts a local HttpServer on a free loopback port that serves one WAV for any path and records
 * requests to the feedback songs endpoint. A custom Application writes that server's address as
 * the test API host before the app's own onCreate runs. The test connects PlaybackProvider,
 * streams the song from the same server, opens AudioPlayerActivity from the intent the launcher
 * started, and clicks through the player sheet and the feedback sheet. It then waits for exactly
 * one recorded POST naming SONG_AUDIO_ERROR and for the player's sent message on screen.
 */
package com.music.player.feature.lyrics.feedback;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.PlayUtilKt;
import com.music.player.testing.Screens;
import com.music.v4.gui.AudioPlayerActivity;
import com.sun.net.httpserver.HttpServer;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ActivityLauncher2;
import app.core.SearchHistory;

import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An online song plays; the player's "more" sheet, "report error", an error kind: the report reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FeedbackManagerTest.HostSetApp.class)
public class FeedbackManagerTest {
    /**
     * A copy-on-write list, since the server's handler thread appends while the test thread reads.
     */
    private static final List<String> RECEIVED = new CopyOnWriteArrayList<>();
    /**
     * Read by the handler on every request; it stays empty until the test writes the WAV bytes
     * before playback starts.
     */
    private static byte[] song = new byte[0];
    /**
     * Created when the class loads, so the port is known before HostSetApp.onCreate asks base()
     * for it.
     */
    private static final HttpServer SERVER = server();

    private static HttpServer server() {
        try {
            // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = song;
                // Only the feedback path records method and body and answers with no body; every
                // other path gets the song.
                if (exchange.getRequestURI().getPath().endsWith("/ms-feedback-server/songs")) {
                    RECEIVED.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    body = new byte[0];
                }
                // A length of -1 sends no body at all; otherwise the response has that fixed
                // length.
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            return server;
        } catch (IOException e) {
            // Static initialisers cannot throw checked exceptions, so the IOException is wrapped.
            throw new UncheckedIOException(e);
        }
    }

    private static String base() {
        return "http://127.0.0.1:" + SERVER.getAddress().getPort();
    }

    /** The app as it starts after the developer screen pointed its API host at this machine (that screen restarts it). */
    public static class HostSetApp extends MusicPlayerApplication {
        @Override
        public void onCreate() {
            // commit() writes synchronously, so the host is stored before super.onCreate can read
            // it.
            getSharedPreferences(SearchHistory.prefsName, MODE_PRIVATE).edit().putString("KEY_TEST_API_HOST", base()).commit();
            super.onCreate();
        }
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops at once without waiting for exchanges still open.
        SERVER.stop(0);
    }

    @Test
    public void reportErrorFromThePlayerSheetReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The WAV is written to the cache directory and its bytes become the server's answer for
        // the song URL.
        song = Files.readAllBytes(PlaybackServiceTest.writeWav(app.getCacheDir(), "Red Sky.wav", 20 * 60).toPath());
        PlaybackProvider.connect(app, true);
        // Playback calls below need the provider connected first.
        runUntil(PlaybackProvider::isConnected);
        // an online song, streamed from the same server
        MediaWrapper online = new MediaWrapper(Uri.parse(base() + "/songs/Red%20Sky.wav"));
        online.setTitle("Red Sky");
        // A one-song queue started at index 0, with the song's URL on the local server.
        PlayUtilKt.playMediaAt(online, Collections.singletonList(online), 0, null, null, true, null);
        runUntil(PlaybackServiceTest::engineSteady);
        // The launcher reports true, and the shadow application records the intent it started.
        assertTrue(ActivityLauncher2.startAudioPlayerDefault(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        AudioPlayerActivity activity = Robolectric.buildActivity(AudioPlayerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        // This click opens the sheet tagged "player_bottom_sheet", searched for just below.
        assertTrue(activity.findViewById(R.id.bd).performClick());
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.clickText(Screens.dialogRoot(activity, "player_bottom_sheet"), activity.getString(R.string.hi)));
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.clickText(Screens.dialogRoot(activity, "feedback_bottom_sheet"), activity.getString(R.string.a4c)));
        // The POST arrives on the server's thread, so the test polls until the list fills.
        runUntil(() -> !RECEIVED.isEmpty());
        // Exactly one report: a second POST would mean the feedback was sent twice.
        assertEquals(1, RECEIVED.size());
        assertTrue(RECEIVED.get(0), RECEIVED.get(0).startsWith("POST ") && RECEIVED.get(0).contains("SONG_AUDIO_ERROR"));
        // the player tells that the report was sent, in its own words
        String sent = activity.getString(R.string.a74);
        runUntil(() -> Screens.findText(activity.getWindow().getDecorView(), sent) != null);
        assertTrue(Screens.findText(activity.getWindow().getDecorView(), sent) != null);
    }
}
