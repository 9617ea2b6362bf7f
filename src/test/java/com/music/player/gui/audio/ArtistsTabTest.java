/*
 * Writes one untagged WAV into the external Music folder, installs the test MediaStore and scans
 * the song into the library. It then opens the Music tab's artists list and taps the "Unknown
 * artist" row. The ContainerActivity that the tap starts must list the "Untagged" song.
 */
package com.music.player.gui.audio;

import android.os.Environment;

import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.main.MainActivity;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.DeviceMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Artists tab groups the scanned songs by artist; an artist's row opens their songs. */
@RunWith(RobolectricTestRunner.class)
public class ArtistsTabTest {

    @Test
    public void artistsTabShowsTheScannedArtist() throws Exception {
        // a song whose file has no artist tag: the device's MediaStore names none
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        PlaybackServiceTest.writeWav(music, "Untagged.wav", 90);
        // The file is written before the store is installed and the scan runs, so the scan finds
        // it on the device.
        DeviceMediaStore.install();
        MediaScannerTest.scanIntoLibrary();

        MainActivity activity = SongsTabTest.openMusicTab("artists");
        // performClick must return true, which shows that a click listener was attached to the
        // row.
        assertTrue(SongsTabTest.rowOnceShown(activity, "Unknown artist").performClick());
        // The row's start request is taken from the activity's queue and used to build the page,
        // so its extras reach it.
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        List<String> shown = SongsTabTest.shownTexts(page, "Untagged");
        assertTrue(shown.toString(), shown.contains("Untagged"));
    }
}
