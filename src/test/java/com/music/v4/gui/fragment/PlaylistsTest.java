package com.music.v4.gui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaDatabase;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.media.PlaylistWrapper;
import com.music.player.module.base.util.PlayListUtils;
import com.music.player.testing.Screens;
import com.music.v4.gui.mixlist.viewholder.PlaylistItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 9: a playlist is created from the "new playlist" row, a song is added to it, kept on a second start, and removed again; the playlist is deleted from its sheet. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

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

        // the row's "more" sheet: "Delete playlist" asks first; its button "Delete", tapped by its word, deletes it
        main.pause().stop().destroy();
        MainActivity tab = SongsTabTest.openMusicTab("playlists");
        assertTrue(SongsTabTest.rowOnceShown(tab, "Road Trip").findViewById(R.id.t7).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(tab, "playlist_bottom_sheet"), "Delete playlist"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(tab, "delete_playlist_dialog"), "Delete"));
        waitForDatabase();
        assertFalse(storedPlaylists().contains("Road Trip"));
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
