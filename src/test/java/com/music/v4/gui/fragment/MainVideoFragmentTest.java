package com.music.v4.gui.fragment;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScanner;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.video.player.VideoPlayerActivityTest;
import com.music.player.testing.DeviceMediaStore;
import music.download.free.muiscplayer.offline.mp3player.R;

import com.music.player.main.MainActivity;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.testing.Screens;

import app.core.ActivityLauncher2;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Video tab of the main screen lists a video saved to the library in its grid. */
@RunWith(RobolectricTestRunner.class)
public class MainVideoFragmentTest {

    /**
     * Five 600 s MP4s in Movies/ and Movies/Trips/ fill the Video tab (one
     * arrow on its footer, whose words fit a full grid) and a video the scan saves while it shows joins them; the
     * sheet's Info labels its values; a video copied into Trips while the app runs is on the Trips page too (the scan's
     * observer); the Trips page's rows show their pictures.
     */
    @Test
    public void videoTabShowsTheLibraryVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        for (String name : new String[] {"Beach", "City", "Forest", "Trips/Lake", "Trips/Mountain"}) {
            writeMp4(new File(movies, name + ".mp4"), 600);
        }
        DeviceMediaStore.install(); // the device's scanner lists the files on its storage, as at boot
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO");
        MediaScanner.Companion.getInstance().startScan("videos", true);
        PlaybackServiceTest.runUntil(() -> MediaRepository.getInstance().getVideoItems().size() == 5
                && !MediaScanner.Companion.getInstance().isScanning());
        MainActivity main = VideoPlayerActivityTest.openVideoTab("5 videos");
        View page = SongsTabTest.layout(main);
        // the grid settles its rows (a loaded machine may still be laying them out)
        PlaybackServiceTest.runUntil(() -> shownImages(SongsTabTest.rowShowing(SongsTabTest.layout(main), "Can't find your videos?")) == 1);
        View footer = SongsTabTest.rowShowing(page, "Can't find your videos?");
        assertEquals("one arrow", 1, shownImages(footer));
        assertNotNull("10:00", Screens.findText(page, "10:00"));

        // the scan saves a new video while the tab is shown
        MediaRepository.getInstance().saveMediaWithoutLog(new MediaWrapper(0, Uri.parse("file:///sdcard/Movies/Beach%20Day.mp4"),
                "Beach Day", null, null, 60000L, 0L, 1280, 720, -1L, 5000L, "/sdcard/Movies"));
        List<String> texts = Screens.shownTexts(main, "Beach Day");
        assertTrue(texts.toString(), texts.contains("Beach Day") && texts.contains("6 videos"));

        // the sheet of a shown 10-minute cell (cells of one date come in any order): Info shows each value under its label
        View cell = SongsTabTest.rowShowing(SongsTabTest.layout(main), "10:00");
        cell.findViewById(R.id.rt).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Info"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ContainerActivity info = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        texts = Screens.shownTexts(info, "Duration");
        assertTrue(texts.toString(), texts.indexOf("Duration") + 1 == texts.indexOf("10:00"));

        // a video copied into Trips while the app runs: the device's scanner lists it and tells the MediaStore's observers
        writeMp4(new File(movies, "Trips/River.mp4"), 600);
        DeviceMediaStore.install();
        Uri videos = android.provider.MediaStore.Video.Media.getContentUri(android.provider.MediaStore.VOLUME_EXTERNAL);
        try (android.database.Cursor c = app.getContentResolver().query(videos, new String[]{"_id"}, "_data LIKE ?", new String[]{"%/River.mp4"}, null)) {
            assertTrue(c.moveToFirst());
            app.getContentResolver().notifyChange(android.content.ContentUris.withAppendedId(videos, c.getLong(0)), null);
        }
        PlaybackServiceTest.runUntil(() -> MediaRepository.getInstance().getVideoItems().size() == 7);

        // the Folders page's Trips row opens the folder's page: rows with a picture, not a dot
        shown(main.getWindow().getDecorView(), "Folders").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        texts = Screens.shownTexts(main, "Trips");
        assertTrue("the folder counts its videos: " + texts, texts.stream().anyMatch(t -> t.startsWith("3 videos")));
        assertTrue(Screens.clickText(main.getWindow().getDecorView(), "Trips"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ContainerActivity trips = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        texts = Screens.shownTexts(trips, "10:00");
        assertEquals("the video added while the app ran is listed too: " + texts, 3, java.util.Collections.frequency(texts, "10:00"));
        View row = SongsTabTest.rowShowing(SongsTabTest.layout(trips), "10:00");
        assertTrue("picture", row.findViewById(R.id.xz).getHeight() > 100);
    }

    /** The shown view with the text: a label, or a page's title in a tab strip. */
    private static View shown(View view, String text) {
        if (view.isShown() && (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())
                || view instanceof ClipPagerTitleView && text.equals(((ClipPagerTitleView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shown(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A small MP4 as a camera writes one: ftyp, then moov with its mvhd (time scale 1000, the length), then the data. */
    static void writeMp4(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        ByteBuffer mvhd = ByteBuffer.allocate(108).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(seconds * 1000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ByteBuffer.allocate(16).putInt(16).put("ftypisom".getBytes()).putInt(512).array());
            out.write(ByteBuffer.allocate(8).putInt(116).put("moov".getBytes()).array());
            out.write(mvhd.array());
            out.write(ByteBuffer.allocate(8).putInt(8 + 150_000).put("mdat".getBytes()).array());
            out.write(new byte[150_000]);
        }
    }

    private static int shownImages(View view) {
        int count = view instanceof ImageView && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            count += shownImages(((android.view.ViewGroup) view).getChildAt(i));
        }
        return count;
    }
}
