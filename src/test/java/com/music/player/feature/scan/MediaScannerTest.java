package com.music.player.feature.scan;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A launch with the storage permission already granted scans the device's MediaStore into the library. */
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
        ActivityController<com.music.player.main.MainActivity> main = Robolectric.buildActivity(com.music.player.main.MainActivity.class).setup();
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

        // the app goes to the background; a song copied meanwhile is listed by the device's scanner (the host's MediaStore
        // lists the storage), which tells the MediaStore's observers: the "new song" notification names it and the
        // launcher badge counts it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.pause().stop();
        PlaybackServiceTest.writeWav(song.getParentFile(), "third.wav");
        com.music.player.testing.DeviceMediaStore.install();
        Uri songs = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        try (Cursor row = app.getContentResolver().query(songs, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{"%/third.wav"}, null)) {
            assertTrue(row.moveToFirst());
            app.getContentResolver().notifyChange(ContentUris.withAppendedId(songs, row.getLong(0)), null);
        }
        Notification shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                shown = "New song found".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))) ? n : shown;
            }
        }
        assertTrue("notification", shown != null && "third.wav".equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT))));
        assertEquals(1, PrefsHelper.INSTANCE.getSharedPreferences(app, "pref_badger_info").getInt("key_notify_badger_count", 0));

        // a song copied into a folder the user hid (the folder sheet's "Hide") stays out of the songs, also on a second start
        File hidden = new File(Environment.getExternalStorageDirectory(), "Download");
        hidden.mkdirs();
        MediaRepository.getInstance().setScanFilter(true,
                new ArrayList<>(java.util.Collections.singletonList(hidden.getCanonicalPath().toLowerCase())));
        MediaDatabase.getExecutor().submit(() -> { }).get(10, java.util.concurrent.TimeUnit.SECONDS);
        String fourth = Uri.fromFile(PlaybackServiceTest.writeWav(hidden, "fourth.wav", 90)).toString().toLowerCase();
        com.music.player.testing.DeviceMediaStore.install();
        try (Cursor row = app.getContentResolver().query(songs, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{"%/fourth.wav"}, null)) {
            assertTrue(row.moveToFirst());
            app.getContentResolver().notifyChange(ContentUris.withAppendedId(songs, row.getLong(0)), null);
        }
        for (int i = 0; i < 100 && !MediaDatabase.getInstance().getAllMediaIdsLowerCase().contains(fourth); i++) {
            Thread.sleep(100);
        }
        assertTrue("saved", MediaDatabase.getInstance().getAllMediaIdsLowerCase().contains(fourth));
        for (MediaWrapper media : reloadFromDatabase()) {
            assertTrue("listed: " + media.getParentFilePath(), !media.getUriString().toLowerCase().equals(fourth));
        }

        // a song in the app's private form (an SPF file) found by the songs rescan is listed with its MediaStore uri
        String spf = Uri.fromFile(PlaybackServiceTest.writeWav(song.getParentFile(), "kept.spf.wav", 90)).toString().toLowerCase();
        com.music.player.testing.DeviceMediaStore.install();
        long spfId;
        try (Cursor row = app.getContentResolver().query(songs, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{"%/kept.spf.wav"}, null)) {
            assertTrue(row.moveToFirst());
            spfId = row.getLong(0);
        }
        PlaybackServiceTest.runUntil(() -> !MediaScanner.Companion.getInstance().isScanning());
        MediaScanner.Companion.getInstance().startScan("songs" + com.music.player.eventbus.ReScanEvent.RESCAN_ACTION, true);
        for (int i = 0; i < 150 && (!MediaDatabase.getInstance().getAllMediaIdsLowerCase().contains(spf)
                || MediaScanner.Companion.getInstance().isScanning()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        String spfContentUri = null;
        for (MediaWrapper media : reloadFromDatabase()) {
            spfContentUri = media.getUriString().toLowerCase().equals(spf) ? media.getContentUriString() : spfContentUri;
        }
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, spfId).toString(), spfContentUri);
    }
}
