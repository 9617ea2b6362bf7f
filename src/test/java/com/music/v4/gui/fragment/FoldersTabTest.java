package com.music.v4.gui.fragment;

import android.view.View;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 12: the Folders tab lists the folder that holds the scanned song. */
@RunWith(RobolectricTestRunner.class)
public class FoldersTabTest {

    @Test
    public void foldersTabShowsTheSongsFolder() throws Exception {
        MediaScannerTest.putSongOnDevice("folder.wav");
        MediaScannerTest.scanIntoLibrary();

        MainActivity activity = SongsTabTest.openMusicTab("folder");
        View root = SongsTabTest.layout(activity);
        List<String> shown = new ArrayList<>();
        Screens.collectTexts(root, shown);
        assertTrue(shown.toString(), shown.contains("1 song - /Music"));
    }
}
