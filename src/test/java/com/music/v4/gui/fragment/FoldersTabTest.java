package com.music.v4.gui.fragment;

import android.content.Intent;
import android.view.View;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Folders tab lists the folder that holds the scanned song and no hidden folder; its row opens the scan filters. */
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
        // the scan hides no folder the user did not hide
        assertTrue(shown.toString(), shown.contains("No hidden files"));
        // under a row whose title asks, not one that says there are no folders while the tab lists one
        assertTrue(shown.toString(), shown.contains("Can't find your folders?") && !shown.contains("No folders yet"));

        // that row opens the hidden-songs settings: each scan filter with its value
        assertTrue(Screens.clickText(root, "No hidden files"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        List<String> settings = SongsTabTest.shownTexts(page, "Filter by duration");
        assertTrue(settings.toString(), settings.containsAll(Arrays.asList("Filter by duration", "60 s", "Filter by size", "100 KB")));
    }
}
