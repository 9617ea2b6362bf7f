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

/** Job 7: with the storage permission granted, a scan reads the device's MediaStore into the library. */
@RunWith(RobolectricTestRunner.class)
public class MediaScannerTest {

    /** The device's MediaStore: one audio row for a real file on the storage. */
    public static class DeviceMediaStore extends ContentProvider {
        static String songPath;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("/audio/") && songPath != null) {
                List<Object> row = new ArrayList<>();
                for (String column : projection) {
                    switch (column) {
                        case MediaStore.Audio.Media.DATA: row.add(songPath); break;
                        case MediaStore.Audio.Media._ID: row.add(7L); break;
                        case MediaStore.Audio.Media.TITLE: row.add("Scanned Song"); break;
                        case MediaStore.Audio.Media.ALBUM: row.add("Scan Album"); break;
                        case MediaStore.Audio.Media.ARTIST: row.add("Scan Artist"); break;
                        case MediaStore.Audio.Media.DURATION: row.add(200_000L); break;
                        case MediaStore.Audio.Media.SIZE: row.add(4_000_000L); break;
                        case MediaStore.Audio.Media.DATE_MODIFIED: row.add(System.currentTimeMillis() / 1000); break;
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
        DeviceMediaStore.songPath = song.getAbsolutePath();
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

    @Test
    public void scanPutsTheDeviceSongInTheLibrary() throws Exception {
        File song = putSongOnDevice("scanned.wav");
        List<MediaWrapper> audio = scanIntoLibrary();

        String key = Uri.fromFile(song).toString().toLowerCase();
        assertTrue("database: " + MediaDatabase.getInstance().getAllMediaIdsLowerCase(),
                MediaDatabase.getInstance().getAllMediaIdsLowerCase().contains(key));
        boolean found = false;
        for (MediaWrapper media : audio) {
            found |= "Scanned Song".equals(media.getBaseName()) && "Scan Artist".equals(media.getArtistName());
        }
        assertTrue("library: " + audio, found);
    }
}
