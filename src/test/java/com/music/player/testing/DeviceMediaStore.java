package com.music.player.testing;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The host's MediaStore, as a device's: where Robolectric's fake provider gives every inserted file a name of its own
 * (a random number added), this one keeps the DISPLAY_NAME and RELATIVE_PATH (or DATA) an app inserts, creates the
 * file at that path, opens it for writing, hides it while pending, and updates, queries and deletes as a device does
 * (a delete removes the file), its columns typed as a device's. An app's delete request is answered with the consent
 * screen's PendingIntent; the items go once the user allows (allow). Like the device's scanner at boot, it lists the
 * media files already on the storage.
 */
public class DeviceMediaStore extends ContentProvider {
    private static final int IMAGE = 1, AUDIO = 2, VIDEO = 3;
    private static final List<String> TEXT = java.util.Arrays.asList("_data", "_display_name", "_video_codec_type",
            "album", "album_artist", "album_key", "artist", "artist_key", "author", "bucket_display_name", "bucket_id",
            "category", "cd_track_number", "composer", "description", "disc_number", "document_id", "exposure_time",
            "f_number", "genre", "genre_key", "instance_id", "language", "mime_type", "original_document_id",
            "owner_package_name", "picasa_id", "redacted_uri_id", "relative_path", "resolution", "tags", "title",
            "title_key", "title_resource_uri", "volume_name", "writer", "xmp");
    private static final List<String> REAL = java.util.Arrays.asList("latitude", "longitude", "capture_framerate");
    /** The system's consent screen that a createDeleteRequest's PendingIntent starts. */
    public static final ComponentName CONSENT =
            new ComponentName("com.android.providers.media.module", "com.android.providers.media.PermissionActivity");
    private static final String DELETE_REQUEST = "create_delete_request";
    private SQLiteDatabase db;
    private final Set<String> columns = new LinkedHashSet<>();

    @Override
    public boolean onCreate() {
        // every column the platform names for media files
        for (Class<?> type : new Class<?>[]{MediaStore.MediaColumns.class, MediaStore.Files.FileColumns.class,
                MediaStore.Audio.AudioColumns.class, MediaStore.Video.VideoColumns.class, MediaStore.Images.ImageColumns.class}) {
            for (Field field : type.getFields()) {
                try {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                            && ((String) field.get(null)).matches("[a-z_0-9]+")) {
                        columns.add((String) field.get(null));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        columns.remove(MediaStore.MediaColumns._ID);
        // a kept device (-Dstart.device) keeps its MediaStore, the ids the app holds, between starts as a device between boots
        String kept = System.getProperty("start.device");
        db = kept == null ? SQLiteDatabase.create(null) : SQLiteDatabase.openOrCreateDatabase(new File(kept, "media.db"), null);
        // typed as a device's table: numbers compare as numbers, also with arguments given as strings
        List<String> typed = new ArrayList<>();
        for (String column : columns) {
            typed.add(column + (TEXT.contains(column) ? " TEXT" : REAL.contains(column) ? " REAL" : " INTEGER"));
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS files (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + String.join(", ", typed) + ")");
        // the legacy thumbnails of pictures and videos (Images/Video.Thumbnails), none until a thumbnail is made
        db.execSQL("CREATE TABLE IF NOT EXISTS thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, image_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS videothumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, video_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
        try (Cursor c = db.query("files", new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (c.moveToNext()) { // a file gone while the device was off leaves its MediaStore at the next boot
                if (!new File(c.getString(1)).exists()) db.delete("files", "_id = ?", new String[]{c.getString(0)});
            }
        }
        index(Environment.getExternalStorageDirectory());
        return true;
    }

    private void index(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String mime = mimeType(file.getName());
            if (file.isDirectory()) {
                index(file);
            } else if (mime != null && mediaType(mime) != 0 && DatabaseUtils.queryNumEntries(db, "files", "_data = ?", new String[]{file.getAbsolutePath()}) == 0) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                insertRow(mediaType(mime), values);
            }
        }
    }

    private static String mimeType(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
    }

    private static int mediaType(String mime) {
        return mime.startsWith("audio/") ? AUDIO : mime.startsWith("video/") ? VIDEO : mime.startsWith("image/") ? IMAGE : 0;
    }

    /** The media type a collection uri holds (content://media/VOLUME/audio/media...), 0 for the files collection. */
    private static int collection(Uri uri) {
        List<String> path = uri.getPathSegments();
        String kind = path.size() > 1 ? path.get(1) : "";
        return kind.equals("audio") ? AUDIO : kind.equals("video") ? VIDEO : kind.equals("images") ? IMAGE : 0;
    }

    private static String defaultDir(int type) {
        return type == AUDIO ? Environment.DIRECTORY_MUSIC : type == VIDEO ? Environment.DIRECTORY_MOVIES
                : type == IMAGE ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS;
    }

    private static Long itemId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : null;
    }

    /** The collection's rows (and the item's, for an item uri), pending ones hidden as a device hides them from queries. */
    private String where(Uri uri, String selection, boolean forQuery) {
        List<String> parts = new ArrayList<>();
        if (collection(uri) != 0) parts.add("media_type = " + collection(uri));
        if (itemId(uri) != null) parts.add("_id = " + itemId(uri));
        if (forQuery && itemId(uri) == null) parts.add("(is_pending IS NULL OR is_pending = 0)");
        if (selection != null && !selection.isEmpty()) parts.add("(" + selection + ")");
        return parts.isEmpty() ? null : String.join(" AND ", parts);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        if (uri.getPathSegments().contains("thumbnails")) { // content://media/VOLUME/images|video/thumbnails
            return db.query(collection(uri) == VIDEO ? "videothumbnails" : "thumbnails", projection, selection, args, null, null, sort);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        return builder.query(db, projection, where(uri, selection, true), args, null, null, sort);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return itemId(uri) != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues given) {
        long id = insertRow(collection(uri), new ContentValues(given));
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    private long insertRow(int type, ContentValues values) {
        String data = values.getAsString(MediaStore.MediaColumns.DATA);
        File file;
        if (data != null) {
            file = new File(data);
        } else {
            String dir = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            file = new File(new File(Environment.getExternalStorageDirectory(), dir == null ? defaultDir(type) : dir),
                    name == null ? String.valueOf(System.currentTimeMillis()) : name);
            // a name already taken gets a number, as a device numbers it
            String base = file.getName().contains(".") ? file.getName().substring(0, file.getName().lastIndexOf('.')) : file.getName();
            String ext = file.getName().substring(base.length());
            for (int n = 1; file.exists(); n++) {
                file = new File(file.getParentFile(), base + " (" + n + ")" + ext);
            }
        }
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return -1;
        }
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        String mime = values.getAsString(MediaStore.MediaColumns.MIME_TYPE) != null
                ? values.getAsString(MediaStore.MediaColumns.MIME_TYPE) : mimeType(file.getName());
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, file.getParent().startsWith(root)
                ? file.getParent().substring(root.length()) + "/" : null);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type != 0 ? type : mime == null ? 0 : mediaType(mime));
        if (values.getAsString(MediaStore.MediaColumns.TITLE) == null) {
            values.put(MediaStore.MediaColumns.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
        }
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        scanned(values, file);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, type == AUDIO ? 1 : 0);
        values.keySet().retainAll(columns);
        return db.insert("files", null, values);
    }

    /** What the device's scanner fills in from the file itself. */
    private static void scanned(ContentValues values, File file) {
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        // an audio or video file's length from its header, as the device's scanner reads it
        if (file.getName().toLowerCase().matches(".*\\.(wav|mp3|mp4|m4v|m4a|mov|3gp)")) {
            long length = ShadowDeviceMediaPlayer.lengthOf(file);
            if (length >= 0) {
                values.put(MediaStore.MediaColumns.DURATION, length);
            }
        }
        // the title, artist and album its tags carry, as the device's scanner reads them with the decoder
        String[][] tags = {{MediaStore.MediaColumns.TITLE, "TIT2"}, {MediaStore.MediaColumns.ARTIST, "TPE1"}, {MediaStore.MediaColumns.ALBUM, "TALB"}};
        for (String[] tag : tags) {
            String text = ShadowDeviceMediaMetadataRetriever.text(file, tag[1]);
            if (text != null) {
                values.put(tag[0], text);
            }
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = db.update("files", values, where(uri, selection, false), args);
        // once written (no longer pending), the device scans the file again
        try (Cursor c = db.query("files", new String[]{"_id", "_data"}, where(uri, selection, false), args, null, null, null)) {
            while (c.moveToNext()) {
                ContentValues scan = new ContentValues();
                scanned(scan, new File(c.getString(1)));
                db.update("files", scan, "_id = " + c.getLong(0), null);
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String where = where(uri, selection, false);
        try (Cursor c = db.query("files", new String[]{"_data"}, where, args, null, null, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return db.delete("files", where, args);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = db.query("files", new String[]{"_data"}, where(uri, null, false), null, null, null, null)) {
            if (itemId(uri) == null || !c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** MediaStore.createDeleteRequest: the system answers with the PendingIntent of its consent screen for the items. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!DELETE_REQUEST.equals(method)) {
            return super.call(method, arg, extras);
        }
        Intent consent = new Intent(method).setComponent(CONSENT).putExtras(extras);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, consent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** The consent screen answered by a user who allows: the system deletes the items (rows and files). */
    public static void allow(Intent consent) {
        ClipData items = consent.getParcelableExtra("clip_data");
        for (int i = 0; items != null && i < items.getItemCount(); i++) {
            org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().delete(items.getItemAt(i).getUri(), null, null);
        }
    }

    /** Makes this the device's MediaStore (in place of Robolectric's fake one). */
    public static void install() {
        org.robolectric.Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }
}
