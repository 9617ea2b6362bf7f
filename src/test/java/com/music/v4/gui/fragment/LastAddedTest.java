/*
 * Scans two songs into the library and hides one through MediaRepository. The page is then entered
 * through DeepLinkRouterTest's link helper, the way an outside link would reach it. The laid-out
 * page's texts are gathered, and one assertion checks both that the new song is present and that
 * the hidden one is absent.
 */
package com.music.v4.gui.fragment;

import android.content.Intent;
import android.view.View;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.DeepLinkRouterTest;

import static org.junit.Assert.assertTrue;

/** The "last added" link from outside opens a page that lists the newly scanned song, not a hidden one. */
@RunWith(RobolectricTestRunner.class)
public class LastAddedTest {

    @Test
    public void lastAddedListsTheNewSong() throws Exception {
        MediaScannerTest.putSongOnDevice("new.wav");
        MediaScannerTest.putSongOnDevice("hidden.wav");
        for (MediaWrapper song : MediaScannerTest.scanIntoLibrary()) {
            // Only the song whose base name is "hidden" is marked hidden; the other one stays
            // visible.
            if ("hidden".equals(song.getBaseName())) {
                MediaRepository.getInstance().setHiddenStatus(song, true); // the song sheet's "Hide"
            }
        }

        Intent started = DeepLinkRouterTest.openLink("musicplayermp3app://playlist/last_added");
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        // SongsTabTest.layout returns the page's laid-out root, which Screens.collectTexts then
        // walks.
        View root = SongsTabTest.layout(page);
        List<String> shown = new ArrayList<>();
        Screens.collectTexts(root, shown);
        // The shown song's title is "Scanned Song", not its file name, so the check looks for that
        // title. The full list is the failure message.
        assertTrue(shown.toString(), shown.contains("Scanned Song") && !shown.contains("hidden"));
    }
}
