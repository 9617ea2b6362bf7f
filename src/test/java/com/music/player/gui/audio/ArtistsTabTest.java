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

/** Job 11: the Artists tab groups the scanned songs by artist. */
@RunWith(RobolectricTestRunner.class)
public class ArtistsTabTest {

    @Test
    public void artistsTabShowsTheScannedArtist() throws Exception {
        MediaScannerTest.putSongOnDevice("artist.wav");
        MediaScannerTest.scanIntoLibrary();

        MainActivity activity = SongsTabTest.openMusicTab("artists");
        View root = SongsTabTest.layout(activity);
        List<String> shown = new ArrayList<>();
        Screens.collectTexts(root, shown);
        assertTrue(shown.toString(), shown.contains("Scan Artist"));
    }
}
