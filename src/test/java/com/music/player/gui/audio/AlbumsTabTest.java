package com.music.player.gui.audio;

import android.view.View;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.main.MainActivity;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 10: the Albums tab groups the scanned songs by album. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTabTest {

    @Test
    public void albumsTabShowsTheScannedAlbum() throws Exception {
        MediaScannerTest.putSongOnDevice("album.wav");
        MediaScannerTest.scanIntoLibrary();

        MainActivity activity = SongsTabTest.openMusicTab("albums");
        View root = SongsTabTest.layout(activity);
        List<String> shown = new ArrayList<>();
        Screens.collectTexts(root, shown);
        assertTrue(shown.toString(), shown.contains("Scan Album"));
    }
}
