package com.music.player.feature.scan;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.media.MediaDatabase;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: a launch with the storage permission already granted scans the device's MediaStore into the library. */
@RunWith(RobolectricTestRunner.class)
public class MediaScannerTest {

    /** The device's MediaStore: one audio row for each real file put on the storage. */
    public static class DeviceMediaStore extends ContentProvider {
        static final List<String> songPaths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; uri.getPath().contains("/audio/") && i < songPaths.size(); i++) {
                String songPath = songPaths.get(i);
                List<Object> row = new ArrayList<>();
                for (String column : projection) {
                    switch (column) {
                        case MediaStore.Audio.Media.DATA: row.add(songPath); break;
                        case MediaStore.Audio.Media._ID: row.add(7L + i); break;
                        // the first song keeps the title the tests know, the others are named after their file
                        case MediaStore.Audio.Media.TITLE:
                            row.add(i == 0 ? "Scanned Song" : new File(songPath).getName().replace(".wav", "")); break;
                        case MediaStore.Audio.Media.ALBUM: row.add("Scan Album"); break;
                        case MediaStore.Audio.Media.ARTIST: row.add("Scan Artist"); break;
                        case MediaStore.Audio.Media.DURATION: row.add(200_000L); break;
                        case MediaStore.Audio.Media.SIZE: row.add(4_000_000L); break;
                        case MediaStore.Audio.Media.DATE_MODIFIED: row.add(new File(songPath).lastModified() / 1000); break;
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

    /** Puts an audio file on the device storage and its row in the MediaStore. */
    public static File putSongOnDevice(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        File song = PlaybackServiceTest.writeWav(dir, name);
        // each song put on the device is a minute older than the one before, so "newest first" lists them in order
        song.setLastModified(System.currentTimeMillis() - 60_000L * DeviceMediaStore.songPaths.size());
        DeviceMediaStore.songPaths.add(song.getAbsolutePath());
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        return song;
    }

    /** Grants the storage permission and runs the scan the app starts; waits for the library to fill. */
    public static List<MediaWrapper> scanIntoLibrary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaScanner.Companion.getInstance().startScan("songs", true);
        long end = System.currentTimeMillis() + 15_000;
        List<MediaWrapper> audio = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            audio = MediaRepository.getInstance().getAudioItems();
            if (!audio.isEmpty() && !MediaScanner.Companion.getInstance().isScanning()) {
                break;
            }
            Thread.sleep(100);
        }
        return audio;
    }

    /**
     * What a second start of the app holds: the library reloaded from its database (as the start's
     * MediaRepository.startBackgroundSync does), not the items the scan built from the MediaStore.
     */
    public static List<MediaWrapper> reloadFromDatabase() throws Exception {
        MediaDatabase.getExecutor().submit(() -> { }).get(10, java.util.concurrent.TimeUnit.SECONDS);
        MediaScanner.Companion.getInstance().refreshMediaLibrary();
        ShadowLooper.idleMainLooper();
        return MediaRepository.getInstance().getAudioItems();
    }

    @Test
    public void launchWithStorageGrantedScansTheDeviceSongs() throws Exception {
        File song = putSongOnDevice("scanned.wav");
        putSongOnDevice("second.wav");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // the launcher start, with the storage permission granted on an earlier run
        Robolectric.buildActivity(com.music.player.main.MainActivity.class).setup();
        List<MediaWrapper> audio = new ArrayList<>();
        for (int i = 0; i < 100 && audio.size() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            audio = MediaRepository.getInstance().getAudioItems();
        }

        String key = Uri.fromFile(song).toString().toLowerCase();
        assertTrue("database: " + MediaDatabase.getInstance().getAllMediaIdsLowerCase(),
                MediaDatabase.getInstance().getAllMediaIdsLowerCase().contains(key));
        boolean found = false;
        for (MediaWrapper media : audio) {
            found |= "Scanned Song".equals(media.getBaseName()) && "Scan Artist".equals(media.getArtistName());
        }
        assertTrue("library: " + audio, found && audio.size() == 2);
    }
}
