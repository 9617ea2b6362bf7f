package com.music.player.gui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.core.ActivityLauncher2;
import app.core.DriveUtils;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.other.equalizer.EqualizerActivity;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The written layouts as a user meets them on a 1080x1920 screen: album and folder pages open from their
 * tabs, a folder's more button opens its sheet, song rows, video cells and the video list header are sized by their
 * content, the Me rows, the sleep timer and the equalizer show their labels; the upload page lists the library's songs.
 */
@RunWith(RobolectricTestRunner.class)
public class WrittenLayoutsTest {

    @Test
    public void rowsWrapTheirContentAndAlbumAndFolderPagesOpen() throws Exception {
        MediaScannerTest.putSongOnDevice("row.wav");
        MediaScannerTest.scanIntoLibrary();
        // song rows on a phone screen: the album page's and the folder page's
        assertTrue(opened("albums", "Scan Album", "Scanned Song").getHeight() < 300);
        assertTrue(opened("folder", "Music", "Scanned Song").getHeight() < 300);

        // a folder row's more button opens the folder's sheet, headed by its name
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> folders = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("target_tab", "Music").putExtra("target_child_tab", "folder")).setup();
        SongsTabTest.shownTexts(folders.get(), "1 song - /Music");
        SongsTabTest.rowShowing(SongsTabTest.layout(folders.get()), "1 song - /Music").findViewById(R.id.t7).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> sheet = new ArrayList<>();
        Screens.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sheet);
        assertTrue(sheet.toString(), sheet.contains("Music"));
        folders.pause().stop().destroy();

        // a video cell of the Video tab's grid
        ActivityLauncher2.openMainTab(app, "Video", "videos");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        MediaRepository.getInstance().saveMediaWithoutLog(new MediaWrapper(0, Uri.parse("file:///sdcard/Movies/Beach%20Day.mp4"),
                "Beach Day", null, null, 60000L, 0L, 1280, 720, -1L, 5000L, "/sdcard/Movies"));
        SongsTabTest.shownTexts(main.get(), "Beach Day");
        View cell = SongsTabTest.rowShowing(SongsTabTest.layout(main.get()), "Beach Day");
        assertTrue("video cell " + cell.getHeight(), cell.getHeight() > 0 && cell.getHeight() < 600);
        View header = SongsTabTest.rowShowing(SongsTabTest.layout(main.get()), "1 video");
        assertTrue("video list header", header != null && header.getHeight() < 300);
        main.pause().stop().destroy();

        // the Me page's rows show their labels; the sleep timer row opens the timer with its minutes
        assertTrue(ActivityLauncher2.openMine(app));
        Activity me = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View page = SongsTabTest.layout(me);
        for (String label : new String[] {"Sleep timer", "Equalizer", "Settings"}) {
            View shown = Screens.findText(page, label);
            assertTrue(label, shown != null && shown.isShown() && shown.getHeight() > 0);
        }
        assertTrue(Screens.clickText(page, "Sleep timer"));
        ShadowLooper.idleMainLooper();
        List<String> timer = new ArrayList<>();
        Screens.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), timer);
        assertTrue(timer.toString(), timer.contains("10 minutes") && timer.contains("60 minutes"));

        // the Equalizer row opens the equalizer: its bass boost bar is shown under its label
        assertTrue(Screens.clickText(page, "Equalizer"));
        Activity equalizer = Robolectric.buildActivity(EqualizerActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        View eq = SongsTabTest.layout(equalizer);
        View bass = eq.findViewById(R.id.e1);
        assertTrue("bass boost", Screens.findText(eq, "Bass boost").isShown() && bass.isShown() && bass.getHeight() > 0);

        // the cloud drive page's add button opens the upload page; its list (fz.xml) shows the song's row (os.xml)
        shadowOf(app).clearNextStartedActivities();
        DriveUtils.INSTANCE.openDriveMultiple(app, 1, "cloud_drive", null);
        Activity upload = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View row = SongsTabTest.rowOnceShown(upload, "Scanned Song");
        assertTrue("upload row", row != null && row.getHeight() > 0 && row.getHeight() < 300);
    }

    /** Taps the Music tab's row showing text and returns the row showing shown on the page it opens. */
    private static View opened(String tab, String text, String shown) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("target_tab", "Music").putExtra("target_child_tab", tab);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, open).setup();
        SongsTabTest.shownTexts(main.get(), text);
        assertTrue(SongsTabTest.rowShowing(SongsTabTest.layout(main.get()), text).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent page = shadowOf(main.get()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(page.getComponent().getClassName());
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, page).setup();
        SongsTabTest.shownTexts(opened.get(), shown);
        View row = SongsTabTest.rowShowing(SongsTabTest.layout(opened.get()), shown);
        assertNotNull(tab + " page row", row);
        assertTrue(tab + " row " + row.getHeight(), row.getHeight() > 0);
        opened.pause().stop().destroy();
        main.pause().stop().destroy();
        return row;
    }
}
