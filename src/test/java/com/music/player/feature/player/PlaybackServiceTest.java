package com.music.player.feature.player;

import android.app.Application;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.PlayUtilKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A play request goes through PlaybackProvider into the bound playback service, whose engine plays the file. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    /** A minute of 16-bit mono PCM at 8 kHz in a WAV file. */
    public static File writeWav(File dir, String name) throws IOException {
        return writeWav(dir, name, 60);
    }

    public static File writeWav(File dir, String name, int seconds) throws IOException {
        int rate = 8000, size = rate * 2 * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate)
                .putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(size);
        for (int i = 0; i < rate * seconds; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        return file;
    }

    /** Runs the main looper (and the players' threads) until the condition holds or ~5 s pass. */
    public static void runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /**
     * What the service's own engine (ExoPlayer) is doing, not the clients' cached state: told to play and playing or
     * buffering on the way (ExoPlayer pauses to buffer now and then under the host's audio).
     */
    public static boolean enginePlays() {
        app.core.PlaybackParams engine = PlaybackService.getPlayer() == null ? null : PlaybackService.getPlayer().getExoPlayer();
        return engine != null && engine.isPlayWhenReady()
                && (engine.getPlaybackState() == Player.STATE_READY || engine.getPlaybackState() == Player.STATE_BUFFERING);
    }

    /** The engine plays and is not buffering: what a user hears before pressing a control. */
    public static boolean engineSteady() {
        return enginePlays() && PlaybackService.getPlayer().getExoPlayer().getPlaybackState() == Player.STATE_READY;
    }

    /** Connects the way BaseMusicActivity.onStart does and plays one local song. */
    public static MediaWrapper connectAndPlay(String name) throws Exception {
        // long enough that the host's clock, which the screens' delayed work moves on, does not reach its end
        return connectAndPlay(name, 20 * 60);
    }

    public static MediaWrapper connectAndPlay(String name, int seconds) throws Exception {
        return connectAndPlay(seconds, name).get(0);
    }

    /** Plays a fresh list of several local songs from its first row, as a tap on the first row of a list. */
    public static List<MediaWrapper> connectAndPlay(int seconds, String... names) throws Exception {
        Application app = connect();
        List<MediaWrapper> songs = new ArrayList<>();
        for (String name : names) {
            MediaWrapper song = new MediaWrapper(Uri.fromFile(writeWav(app.getCacheDir(), name, seconds)));
            song.setTitle(name); // as the library's scan names it
            songs.add(song);
        }
        // as a tap on the first row of the Songs tab
        PlayUtilKt.playMediaAt(songs.get(0), songs, 0, null, null, true, null);
        // until the engine is past its first buffering, as when a user goes on to the controls
        runUntil(PlaybackServiceTest::engineSteady);
        return songs;
    }

    private static Application connect() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // the user let the app read the device's songs
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // a fresh connection hears the service's state again (BaseMusicActivity.onStop does the same)
        PlaybackProvider.resetConnectPending();
        PlaybackProvider.connect(app, true);
        ShadowLooper.idleMainLooper();
        runUntil(PlaybackProvider::isConnected);
        assertTrue("service connected", PlaybackProvider.isConnected());
        return app;
    }

    @Test
    public void theFirstRowOfAFreshListPlaysInTheService() throws Exception {
        List<MediaWrapper> songs = connectAndPlay(20 * 60, "first.wav", "second.wav", "third.wav");
        assertTrue("playing", enginePlays());
        // a playing song's player is ready, so the equalizer panel gets its audio session
        assertTrue("ready", PlaybackProvider.isPlayerReady());
        // the service's own queue, not a client's cached copy
        assertEquals(songs.get(0).getUri(), playing());

        // the time the song played is the day's listening time (the coin page's listen task) once the next plays
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        long heard = position();
        PlaybackProvider.next("audio_player_click", true);
        runUntil(() -> app.core.AppPrefs.getTodaySongPlayedTime() > 0);
        long counted = app.core.AppPrefs.getTodaySongPlayedTime();
        // it played on until the next took over, never longer than the device's clock has run
        assertTrue("counted " + counted + " ms of " + heard, heard > 2000 && counted >= heard && counted <= android.os.SystemClock.uptimeMillis());
        assertEquals(counted, app.core.AppPrefs.getTodayPlayedTime());
    }

    @Test
    public void shuffleChangesTheOrderOfNext() throws Exception {
        String[] names = new String[12];
        for (int i = 0; i < names.length; i++) {
            names[i] = "song" + i + ".wav";
        }
        List<MediaWrapper> songs = connectAndPlay(120, names);
        // the play mode button twice, as the player's: Repeat one, then Shuffle
        PlayUtilKt.switchPlayMode();
        PlayUtilKt.switchPlayMode();
        ShadowLooper.idleMainLooper();
        assertEquals("shuffle", 0, PlaybackProvider.getAudioPlayMode());
        List<String> heard = new ArrayList<>();
        for (int i = 1; i < songs.size(); i++) {
            Uri before = playing();
            PlaybackProvider.next("audio_player_click", true);
            runUntil(() -> !before.equals(playing()));
            heard.add(playing().getLastPathSegment());
        }
        List<String> inOrder = new ArrayList<>();
        for (MediaWrapper song : songs.subList(1, songs.size())) {
            inOrder.add(song.getUri().getLastPathSegment());
        }
        // a shuffled order (built anew at each round): not the list's order
        assertTrue("shuffled, not the list's order: " + heard, !heard.equals(inOrder));
    }

    /** A song of the list that is not a readable file (a broken download): the player goes on to the next song. */
    @Test
    public void aSongThatCannotBeReadGoesOnToTheNext() throws Exception {
        Application app = connect();
        File broken = new File(app.getCacheDir(), "broken.wav");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a sound file".getBytes());
        }
        List<MediaWrapper> songs = new ArrayList<>();
        for (File file : new File[] {broken, writeWav(app.getCacheDir(), "second.wav", 120), writeWav(app.getCacheDir(), "third.wav", 120)}) {
            MediaWrapper song = new MediaWrapper(Uri.fromFile(file));
            song.setTitle(file.getName());
            songs.add(song);
        }
        // as a tap on the first row of the Songs tab
        PlayUtilKt.playMediaAt(songs.get(0), songs, 0, null, null, true, null);
        runUntil(() -> songs.get(1).getUri().equals(playing()) && engineSteady());
        assertEquals(songs.get(1).getUri(), playing());
        assertTrue("playing", enginePlays());
    }

    public static long position() {
        return PlaybackService.getPlayer().getExoPlayer().getCurrentPosition();
    }

    private static Uri playing() {
        try {
            MediaWrapper media = PlaybackService.getBinder().getPlayingMedia();
            return media == null ? null : media.getUri();
        } catch (android.os.RemoteException e) {
            throw new AssertionError(e);
        }
    }
}
