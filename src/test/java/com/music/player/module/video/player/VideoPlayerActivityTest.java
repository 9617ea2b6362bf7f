package com.music.player.module.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScanner;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaDatabase;
import com.music.player.media.MediaRepository;
import com.music.player.testing.Screens;
import com.dradaza.hybrid.InitProvider;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.ActivityLauncher2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 33: a scanned video, tapped in the Video tab, plays in the app's video player; a deleted one is told. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /** The device's MediaStore: a video row for each file put on the storage. */
    public static class VideoStore extends ContentProvider {
        static final List<File> videos = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; uri.getPath().contains("/video/") && i < videos.size(); i++) {
                List<Object> row = new ArrayList<>();
                for (String column : projection) {
                    switch (column) {
                        case MediaStore.Video.Media.DATA: row.add(videos.get(i).getAbsolutePath()); break;
                        case MediaStore.Video.Media._ID: row.add(20L + i); break;
                        case MediaStore.Video.Media.TITLE: row.add(videos.get(i).getName().replace(".mp4", "")); break;
                        case MediaStore.Video.Media.DURATION: row.add(60_000L); break;
                        case MediaStore.Video.Media.SIZE: row.add(videos.get(i).length()); break;
                        case MediaStore.Video.Media.WIDTH: row.add(1280); break;
                        case MediaStore.Video.Media.HEIGHT: row.add(720); break;
                        case MediaStore.Video.Media.DATE_MODIFIED: row.add(System.currentTimeMillis() / 1000 - i); break;
                        default: row.add(null);
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Puts the videos on the device, scans them and reloads the library from its database (a second start). */
    public static List<File> scanVideos(String... titles) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO");
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        for (String title : titles) {
            VideoStore.videos.add(PlaybackServiceTest.writeWav(dir, title + ".mp4", 20 * 60));
        }
        Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
        MediaScanner.Companion.getInstance().startScan("videos", true);
        PlaybackServiceTest.runUntil(() -> MediaRepository.getInstance().getVideoItems().size() == titles.length
                && !MediaScanner.Companion.getInstance().isScanning());
        MediaRepository.getInstance().replaceMediaCache(MediaDatabase.getInstance().getMediaMapByType(-1));
        return VideoStore.videos;
    }

    /** The main screen as the launcher opens it, on its Video tab. */
    public static MainActivity openVideoTab(String awaited) throws Exception {
        ActivityLauncher2.openMainTab(RuntimeEnvironment.getApplication(), "Video", "videos");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(Screens.shownTexts(activity, awaited).contains(awaited));
        return activity;
    }

    @Test
    public void aScannedVideoTappedInTheVideoTabPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<File> videos = scanVideos("Beach Day", "Night Train");
        MainActivity main = openVideoTab("Beach Day");

        Screens.clickText(main.getWindow().getDecorView(), "Beach Day");
        PlaybackServiceTest.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleProcessModeVideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SingleProcessModeVideoPlayerActivity> player = Robolectric.buildActivity(SingleProcessModeVideoPlayerActivity.class, started).setup();

        PlaybackServiceTest.runUntil(PlaybackServiceTest::enginePlays);
        assertTrue(Screens.shownTexts(player.get(), "Beach Day").contains("Beach Day"));
        assertEquals(Uri.fromFile(videos.get(0)), PlaybackService.getBinder().getPlayingMedia().getUri());
        assertTrue("engine plays", PlaybackServiceTest.enginePlays());

        // back in the grid, a video whose file was deleted meanwhile: the player says so
        player.pause().stop().destroy();
        Robolectric.setupContentProvider(InitProvider.class);
        assertTrue(Screens.shownTexts(main, "Night Train").contains("Night Train"));
        videos.get(1).delete();
        Screens.clickText(main.getWindow().getDecorView(), "Night Train");
        PlaybackServiceTest.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Robolectric.buildActivity(SingleProcessModeVideoPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PlaybackServiceTest.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.yr, videos.get(1).getPath()), ShadowToast.getTextOfLatestToast());
    }
}
