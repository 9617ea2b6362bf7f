package com.music.player.module.other.scan;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaDatabase;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import app.core.AppPrefs;
import app.core.IntentNavigator;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a kept device: the duration filter turned off on its page is off on a second start, on that page and on
 * the hidden-songs settings page that the scanner's setting feeds; a folder hidden from its sheet is listed on that
 * settings page on a second start, and its page's switch shows it again. Each method is a start of the app.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScanFilterKeptTest {
    private static File device;

    /** The hidden-songs settings page, opened as the Folders tab's hidden-files row opens it. */
    private static ContainerActivity openSettings(List<String> shown) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntentNavigator.openScanFiles(app, "audio_folders", false);
        ContainerActivity settings = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shown.addAll(SongsTabTest.shownTexts(settings, "Music"));
        return settings;
    }

    /** Taps the text on the page and opens the page that the tap starts. */
    private static ContainerActivity tapAndOpen(ContainerActivity page, String text) {
        assertTrue(Screens.clickText(SongsTabTest.layout(page), text));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
    }

    @Test
    public void aFirstStartHidesTheFolderAndTurnsTheDurationFilterOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        device = java.nio.file.Files.createTempDirectory("device").toFile();
        System.setProperty("start.device", device.getPath()); // the device keeps what this start leaves
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(new File(device, "storage").toPath());
        com.music.player.testing.ShadowDeviceInstrumentation.grant(app, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaScannerTest.putSongOnDevice("long.wav");
        MediaScannerTest.scanIntoLibrary();

        // the folder's sheet on the Folders tab: "Hide"
        MainActivity main = SongsTabTest.openMusicTab("folder");
        assertTrue(SongsTabTest.layout(main).findViewById(R.id.t7).performClick());
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.clickText(Screens.dialogRoot(main, "audio_folder_bottom_sheet"), "Hide"));
        assertTrue(Screens.clickText(SongsTabTest.layout(main), "View 1 hidden folder"));
        ContainerActivity settings = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        SongsTabTest.shownTexts(settings, "Filter by duration");
        SwitchCompat filter = tapAndOpen(settings, "Filter by duration").findViewById(R.id.a8v);
        assertTrue(filter.isChecked());
        filter.performClick();
        assertFalse(filter.isChecked());
    }

    @Test
    public void bSecondStartFindsThemKept() throws Exception {
        try {
            List<String> shown = new java.util.ArrayList<>();
            ContainerActivity settings = openSettings(shown);
            assertTrue(shown.toString(), shown.contains("None") && shown.contains("100 KB") && shown.contains("Music"));
            assertFalse(((SwitchCompat) tapAndOpen(settings, "Filter by duration").findViewById(R.id.a8v)).isChecked());

            // the hidden folder's row opens its page, whose switch shows the folder again
            SwitchCompat hidden = tapAndOpen(settings, "Music").findViewById(R.id.a8w);
            assertTrue(hidden.isChecked());
            hidden.performClick();
            MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
            assertTrue(AppPrefs.getFilterFolders("key_scan_filter_folder").isEmpty());
            assertEquals(1, MediaScannerTest.reloadFromDatabase().size());
        } finally {
            System.clearProperty("start.device");
        }
    }
}
