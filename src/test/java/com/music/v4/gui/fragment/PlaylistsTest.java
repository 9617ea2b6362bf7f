package com.music.v4.gui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.core.IntentNavigator;
import com.music.player.data.CustomPlaylistInfo;
import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaDatabase;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.media.PlaylistWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.base.util.DownloadUtilKt;
import com.music.player.module.base.util.PlayListUtils;
import com.music.player.testing.BackgroundInit;
import com.music.player.testing.Screens;
import com.music.v4.gui.mixlist.viewholder.PlaylistItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A playlist is created from the "new playlist" row, a song is added to it, kept on a second start, and removed
 * again; its edit screen shows a cover, offers the gallery for it and renames it, and it is deleted from its sheet. The "Downloaded songs" row, which the server's remote config turns on, stays on a second start without it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlaylistsTest {
    private static com.sun.net.httpserver.HttpServer server;

    /**
     * Robolectric gives each graphics mode a sandbox of its own, and runs this before each sandbox's first test: the
     * LEGACY one is the first start, on a new device with the server publishing "show_copyright_download", the NATIVE
     * one a second start of that device (the app's classes loaded anew, as in a new process).
     */
    @BeforeClass
    public static void firstStartsDevice() throws Exception {
        if (System.getProperty("start.device") == null) {
            System.setProperty("start.device", Files.createTempDirectory("device").toString());
            server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/v1/projects/-/namespaces/firebase:fetch", exchange -> {
                byte[] body = "{\"entries\": {\"show_copyright_download\": \"true\"}}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aFirstStartTakesTheServersRemoteConfig() throws Exception {
        try {
            BackgroundInit.await();
            assertTrue(DownloadUtilKt.isCopyrightDownloadEnabled());
        } finally {
            System.clearProperty("server.url");
            server.stop(0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bSecondStartWithoutTheServerShowsDownloadedSongs() throws Exception {
        try {
            Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("target_tab", "Music").putExtra("target_child_tab", "playlists");
            List<String> shown = SongsTabTest.shownTexts(Robolectric.buildActivity(MainActivity.class, tab).setup().get(), "Downloaded songs");
            assertTrue(shown.toString(), shown.contains("Downloaded songs"));
        } finally {
            System.clearProperty("start.device");
        }
    }

    @Test
    public void createAddAndRemove() throws Exception {
        MediaScannerTest.putSongOnDevice("list.wav");
        MediaScannerTest.scanIntoLibrary();
        MediaWrapper song = MediaScannerTest.reloadFromDatabase().get(0);
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // the "new playlist" row of the Playlists tab opens the name prompt
        PlaylistItem newRow = new PlaylistItem("", null, "", "", new ArrayList<>(), 1, 0L, 0, false, null, "");
        assertTrue(PlayListUtils.INSTANCE.navigateToPlaylist(newRow, activity, null));
        ShadowLooper.idleMainLooper();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("create_playlist_dialog");
        View promptView = prompt.getView();
        ((EditText) promptView.findViewById(R.id.kx)).setText("Road Trip");
        promptView.findViewById(R.id.jn).performClick();
        ShadowLooper.idleMainLooper();
        waitForDatabase();
        assertTrue(MediaRepository.getInstance().hasPlaylist("Road Trip"));
        assertTrue(storedPlaylists().contains("Road Trip"));
        // the new playlist's add-songs page opens
        boolean addSongsOpened = false;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            addSongsOpened |= AddSongsFragment.class.getName().equals(next.getStringExtra("fragment_name_key"));
        }
        assertTrue("add-songs page opened", addSongsOpened);

        // the add-songs page adds the picked song
        MediaRepository.getInstance().addToPlaylist("Road Trip", new ArrayList<>(Collections.singletonList(song)), false, "");
        waitForDatabase();
        assertEquals(1, MediaRepository.getInstance().getPlaylistMedia("Road Trip").size());
        assertEquals(1, MediaDatabase.getInstance().getPlaylistMediaLocations("Road Trip").size());
        // a second start reads the playlist back from the database (the song's path holds a capital: /Music)
        MediaScannerTest.reloadFromDatabase();
        assertEquals(1, MediaRepository.getInstance().getPlaylistMedia("Road Trip").size());

        // the song sheet's "remove from playlist"
        MediaRepository.getInstance().removeMediaFromPlaylist("Road Trip", song.getUriString(), song.getDisplayName(), "test", true);
        waitForDatabase();
        assertTrue(MediaRepository.getInstance().getPlaylistMedia("Road Trip").isEmpty());
        assertTrue(MediaDatabase.getInstance().getPlaylistMediaLocations("Road Trip").isEmpty());

        // its edit screen (its page's cover opens it) renames it
        IntentNavigator.openPlaylistEdit(activity, new CustomPlaylistInfo("Road Trip", null), "");
        ContainerActivity edit = Robolectric.buildActivity(ContainerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 50; i++) { // its cover: the songs' picture, else the default cover (Glide loads off the main thread)
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("cover shown", ((android.widget.ImageView) edit.findViewById(R.id.cover)).getDrawable() != null);
        // a tap on it offers a photo or the gallery; the gallery's row asks the gallery for a picture
        assertTrue(edit.findViewById(R.id.cover).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(edit, "cover_pick"), "Choose from gallery"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertTrue(String.valueOf(pick), pick != null && String.valueOf(pick.getType()).startsWith("image"));
        ((EditText) edit.findViewById(R.id.kv)).append(" 2");
        shadowOf(edit).clickMenuItem(androidx.media.R.id.title);
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) { // saved on a background thread, then the screen closes
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        waitForDatabase();
        assertTrue(storedPlaylists().contains("Road Trip 2") && !storedPlaylists().contains("Road Trip"));
        // the row's "more" sheet: "Delete playlist" asks first; its button "Delete", tapped by its word, deletes it
        main.pause().stop().destroy();
        MainActivity tab = SongsTabTest.openMusicTab("playlists");
        assertTrue(SongsTabTest.rowOnceShown(tab, "Road Trip 2").findViewById(R.id.t7).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(tab, "playlist_bottom_sheet"), "Delete playlist"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(tab, "delete_playlist_dialog"), "Delete"));
        waitForDatabase();
        assertFalse(storedPlaylists().contains("Road Trip 2"));
    }

    @Test
    public void dRemovingASongKeepsWhenThePlaylistWasMade() throws Exception {
        MediaScannerTest.putSongOnDevice("kept.wav");
        MediaScannerTest.scanIntoLibrary();
        MediaWrapper song = MediaScannerTest.reloadFromDatabase().get(0);
        MediaRepository.getInstance().addToPlaylist("Evening", new ArrayList<>(Collections.singletonList(song)), false, "");
        waitForDatabase();
        long made = MediaRepository.getInstance().findPlaylist("Evening").getDateAdded();
        assertTrue(made > 0);

        MediaRepository.getInstance().removeMediaFromPlaylist("Evening", song.getUriString(), song.getDisplayName(), "test", true);
        waitForDatabase();
        assertEquals(made, MediaRepository.getInstance().findPlaylist("Evening").getDateAdded());
    }

    static List<String> storedPlaylists() {
        List<String> names = new ArrayList<>();
        for (PlaylistWrapper playlist : MediaDatabase.getInstance().getPlaylists()) {
            names.add(playlist.getTitle());
        }
        return names;
    }

    /** The library writes the database on its own executor. */
    static void waitForDatabase() throws Exception {
        MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }
}
