/*
 * Keeps the app's local media library, local playlists, saved online playlists, playback history,
 * song metadata and push and play-stop records in one SQLite database, reached through a
 * process-wide singleton. The nested helper creates the schema on a fresh install and migrates
 * older databases one version step at a time up to 63. The outer class exposes read and write
 * methods, most of them synchronized, that build SQL from the column constants and from shared
 * selection fragments such as the type, size and visibility filters. Media rows are written by
 * buildMediaValues and read back by readMediaWrapper, so the two must stay in step column for
 * column. Multi-row writes run inside transactions that endTransactionSafely closes. Playlist
 * ordering lives in integer order columns, which are shifted or renumbered on every insert or
 * removal, and most readers sort them in descending order.
 */
package com.music.player.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.data.Album;
import com.music.player.data.CustomPlaylistInfo;
import com.music.player.data.MediaInfo;
import com.alvatix.exoplayer.MediaFormatChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.core.AppLog;
import app.core.AppPrefs;
import app.core.Analytics;
import app.core.ArtistJsonKt;
import app.core.CalendarUtils;
import app.core.ConfigManager;
import app.core.CursorExtKt;
import app.core.CursorUtils;
import app.core.DeviceCapability;
import app.core.LocalPlaylist;
import app.core.MediaUpdateCallback;
import app.core.MediaScanConfig;
import app.core.MediaUtils;
import app.core.MediaValidator;
import app.core.PlaylistGuideManager;
import app.core.PlaylistItemRef;
import app.core.ProcessHelper;
import app.core.ScanTracker;
import app.core.SqlEscapeKt;
import app.core.SqliteMasterUtil;
import app.core.WatchDogReporter;

/**
 * Holds one SQLiteOpenHelper for the whole process. Most data methods are synchronized on this
 * instance, so within a process they run one at a time. A call from one such method into another,
 * such as addMediasToPlaylist into addMedia or getOnlinePlaylists into getOnlinePlaylistMedias,
 * re-enters the same monitor, because Java locks are reentrant. A few methods are not
 * synchronized, such as renumberPlaylistOrder, markPlaylistSorted and updatePlaylistCover, and
 * they rely on their callers for ordering.
 */
public class MediaDatabase {
    private final static String TAG = "LarkPlayer/MediaDb";
    /**
     * Table names are concatenated straight into SQL text throughout the class, so each value must
     * stay a plain identifier. Renaming one also needs a migration step in onUpgrade, because
     * existing databases keep the old name.
     */
    private final static String TABLE_MEDIA = "media_table";
    private final static String TABLE_MEDIA_SEARCH = "media_table_fts";
    private final static String TABLE_PLAYLIST = "playlist_table";
    private final static String TABLE_HISTORY = "history_table";
    private final static String TABLE_PLAYLIST_MEDIA = "playlist_media_table";
    private final static String TABLE_ONLINE_MEDIA = "online_media_table";
    /**
     * The added online playlist table and its link table are joined on id. A link row pairs an
     * online media id with a playlist id, and getOrphanOnlineMediaQuery uses these links to decide
     * which online media rows are still referenced.
     */
    private final static String TABLE_ONLINE_PLAYLIST = "added_online_playlist_table";
    private final static String TABLE_ONLINE_PLAYLIST_MEDIA = "added_online_playlist_media_table";
    /**
     * Meta rows are keyed by referrer_url and are joined to media_table rows through the column of
     * the same name in queryMetaMatchedMediaIds.
     */
    private final static String TABLE_MEDIA_META = "media_meta_table";
    private final static String TABLE_PLAY_STOP_RECORD = "play_stop_record_table";
    private final static String TABLE_PLAY_PUSH_RECORD = "media_push_record_table";

    /**
     * The KEY_ constants are column names. For media_table a column's name does not decide what it
     * holds. buildMediaValues and readMediaWrapper pair each column with a MediaWrapper getter and
     * setter, for example audio_track_id with getOwnerName and setOwnerName. That pairing is the
     * contract to keep when editing either method.
     */
    private final static String KEY_ID = "_id";
    private final static String KEY_TIME = "time";
    private final static String KEY_LENGTH = "length";
    private final static String KEY_TYPE = "type";
    private final static String KEY_PICTURE = "picture";
    private final static String KEY_TITLE = "title";
    private final static String KEY_ARTIST = "artist";
    private final static String KEY_GENRE = "genre";
    private final static String KEY_ALBUM = "album";
    private final static String KEY_ALBUMARTIST = "albumartist";
    private final static String KEY_WIDTH = "width";
    private final static String KEY_HEIGHT = "height";
    private final static String KEY_THUMBNAIL = "artwork_url";
    private final static String KEY_AUDIOTRACK = "audio_track_id";
    private final static String KEY_SUBTRACK = "spu_track_id";
    private final static String KEY_TRACK_NUMBER = "track_number";
    private final static String KEY_DISC_NUMBER = "disc_number";
    private final static String KEY_LAST_MODIFIED = "last_modified";
    private final static String KEY_PLAY_COUNT = "play_count";
    private final static String KEY_IS_FAVORITE = "is_favorite";
    private final static String KEY_FAVORITE_TIME = "favorite_date";
    private final static String KEY_IS_NEW = "is_new";
    private final static String KEY_ONLINE_ID = "online_id";
    private final static String KEY_COVER_URL = "cover_url";
    private final static String KEY_REFERRER_URL = "referrer_url";
    private final static String KEY_SONG_ID = "song_id";
    private final static String KEY_ALBUM_ID = "album_id";
    private final static String KEY_ALBUM_ACTION = "album_action";
    private final static String KEY_ALBUM_COVER = "album_cover";
    private final static String KEY_ARTIST_LIST_JSON = "artist_list_json";
    private final static String KEY_IS_EDIT = "is_edit";
    /**
     * The value is library_type, a column shared by media_table, online_media_table and
     * added_online_playlist_table. Media and online media rows fill it from getRank, and online
     * playlists fill it from getLibraryType.
     */
    private final static String KEY_RANK = "library_type";
    private final static String KEY_ALBUM_NAME = "album_name";
    private final static String KEY_DOWNLOAD_URL = "download_url";
    private final static String KEY_IS_UNLOCK_DOWNLOAD = "is_unlock_download";
    private final static String KEY_DOWNLOAD_TASK_ID = "download_task_id";
    private final static String KEY_COMPOSE_LYRICIST = "compose_lyricist";
    private final static String KEY_DOWNLOAD_PATH = "download_path";
    private final static String KEY_DOWNLOAD_FROM = "download_from";
    private final static String KEY_UNLOCK_WAY = "unlock_way";
    private final static String KEY_WEEKLY_FREE_DOWNLOAD = "weekly_free_download";
    private final static String KEY_MEDIA_STORE_URI = "media_store_uri";
    private final static String KEY_MEDIA_PRODUCER = "media_producer";
    private final static String KEY_COPYRIGHT_IS_VALID = "copyright_is_valid";
    private final static String KEY_COPYRIGHT_START_TIME = "copyright_start_time";
    private final static String KEY_COPYRIGHT_END_TIME = "copyright_end_time";
    private final static String KEY_ISRC = "isrc";
    private final static String KEY_SENDER = "sender";
    private final static String KEY_UPC = "upc";
    private final static String KEY_BIND_UDID = "bind_udid";
    private final static String KEY_IS_COPYRIGHT = "is_copyright";
    private final static String KEY_FILE_SIZE = "file_size";
    private final static String KEY_PARENT_FILE_PATH = "parent_file_path";
    private final static String KEY_LYRICS_INFO = "lyrics_info";
    private final static String KEY_MATCH_STATUS = "match_status";
    /**
     * This spelling matches the column already created in installed databases. Changing the value
     * would point queries at a column those databases do not have.
     */
    private final static String KEY_MATCH_TITLE = "matche_title";
    private final static String KEY_BACKGROUNDS = "backgrounds";
    private final static String KEY_FILE_NAME = "file_name";
    private final static String KEY_HIDE_STATUS = "hide_status";
    private final static String KEY_HIDE_TIME = "hide_time";
    private final static String KEY_DRIVE_ID = "drive_id";
    private final static String KEY_VALIDATION_STATUS = "validation_status";
    private final static String KEY_VALIDATION_CHECK_FILE_SNAPSHOT = "validation_check_file_snapshot";
    private final static String KEY_VALIDATION_CHECK_VERSION = "validation_check_version";
    private final static String KEY_TME_ID = "tme_id";

    /**
     * custom_id is the AUTOINCREMENT key of the push and play-stop record tables.
     * deleteExpiredRecords and getLastMediaPushRecordTime treat a larger value as a later row.
     */
    private final static String KEY_CUSTOM_ID = "custom_id";
    private final static String KEY_PUSH_TIME = "push_time";
    private final static String KEY_PLAY_TIME = "played_time";
    private final static String KEY_STOP_TIME_STAMP = "stop_time_stamp";
    private final static String KEY_LOOP_MODE = "loop_mode";

    /**
     * name is the primary key of playlist_table. playlist_media_table rows refer to their playlist
     * by this text through playlist_name, so a rename must update both tables.
     */
    private final static String KEY_NAME = "name";
    private final static String KEY_CREATE_TIME = "create_time";
    private final static String KEY_PLAYLIST_STATUS = "playlist_status";
    private final static String KEY_PLAYLIST_COVER = "playlist_cover";
    private final static String KEY_PLAYLIST_SORT = "playlist_sort";
    private final static String KEY_PLAYLIST_NAME = "playlist_name";
    private final static String KEY_MEDIA_LOCATION = "media_location";
    /**
     * playlist_order orders the items inside a local playlist and also the positions of added
     * online playlists. Readers that sort descending list higher values first.
     */
    private final static String KEY_PLAYLIST_ORDER = "playlist_order";
    private final static String KEY_ADD_COUNT = "add_count";
    private final static String KEY_UPDATE_TIME = "update_time";
    private final static String KEY_PLAYLIST_ID = "playlist_id";
    private final static String KEY_PLAYLIST_MEDIA_ORDER = "playlist_media_order";
    private final static String KEY_URL = "url";
    private final static String KEY_DURATION = "duration";
    private final static String KEY_ACTION = "action";

    /**
     * These two are preference keys, not columns. The first flags that file_name still needs a
     * backfill: the version 58 migration sets it and updateFileNames clears it on success. The
     * second counts failed backfill attempts.
     */
    private final static String KEY_NEED_UPDATE_FILE_NAME = "KEY_NEED_UPDATE_FILE_NAME";
    private final static String KEY_UPDATE_FILE_NAME_COUNT = "KEY_UPDATE_FILE_NAME_COUNT";

    /**
     * Raising this value triggers onUpgrade on existing installs. Each new version needs a
     * matching case in the onUpgrade switch. A new media column also belongs in createMediaTable,
     * addMissingMediaColumns, buildMediaValues and readMediaWrapper.
     */
    private final static int DATABASE_VERSION = 63;

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile MediaDatabase instance = null;
    private final DatabaseHelper databaseHelper;

    /**
     * A single worker thread. Submitted tasks run one after another in submission order, so
     * callers can keep database work off the main thread without reordering it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Set after clearPushAndPlayedRecord succeeds, so the cleanup runs at most once per instance.
     * A failed attempt leaves it false, and a later call retries.
     */
    private boolean recordsCleared = false;

    /**
     * Building the helper opens the writable database at once (see DatabaseHelper), so schema
     * creation or migration happens during the first getInstance call.
     */
    private MediaDatabase(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Creates the singleton lazily from the application context. The second null check inside the
     * lock stops two racing threads from each building a helper.
     */
    public static MediaDatabase getInstance() {
        if (instance == null) {
            synchronized (MediaDatabase.class) {
                if (instance == null) {
                    Context context = MusicPlayerApplication.getContext();
                    instance = new MediaDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shared with callers so that work touching this database can be queued on one background
     * thread.
     */
    @NonNull
    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Builds a WHERE fragment for type 1 rows whose hide_status is not 1. With sizeFirst true, the
     * limit is compared with length and file_size must be positive. Otherwise the limit is
     * compared with file_size and length must be positive. Example: buildSizeFilter(30000, true)
     * keeps rows with a length up to 30000 and any nonzero size. The number is concatenated into
     * the SQL as a long, so no quoting is involved.
     */
    public static String buildSizeFilter(long sizeLimit, boolean sizeFirst) {
        if (sizeFirst) {
            return "media_table.type = 1 AND media_table.length <= " + sizeLimit + " AND media_table.file_size > 0 AND media_table.hide_status!=1";
        }
        return "media_table.type = 1 AND media_table.file_size <= " + sizeLimit + " AND media_table.length > 0 AND media_table.hide_status!=1";
    }

    /**
     * Returns a parenthesized clause selecting type 1 rows whose length and file_size both exceed
     * the scan thresholds from MediaScanConfig. localOnlyFilter adds a NOT IN test on the
     * lowercased parent folder against the scan-filter folder list, which AppPrefs returns as an
     * SQL list literal. When containHidden is true, the clause also requires hide_status != 1;
     * when it is false, the hide status is not checked. Example: with thresholds 30000 ms and
     * 50000 bytes, a row with length 31000 and size 60000 passes.
     */
    private String buildMediaFilter(boolean containHidden, boolean localOnlyFilter) {
        return "(" +
                TABLE_MEDIA + "." + KEY_TYPE + " = 1 AND " +
                TABLE_MEDIA + "." + KEY_LENGTH + " > " + MediaScanConfig.getFilterTimeMs() + " AND " +
                TABLE_MEDIA + "." + KEY_FILE_SIZE + " > " + MediaScanConfig.getFilterSizeBytes() +
                (localOnlyFilter ? " AND LOWER(" + TABLE_MEDIA + "." + KEY_PARENT_FILE_PATH + ")" + " NOT IN " + AppPrefs.getScanFilterFolders() : "") +
                (containHidden ? " AND " + TABLE_MEDIA + "." + KEY_HIDE_STATUS + "!=1)" : ")");
    }

    private String getExcludeInvalidClause() {
        return " OR " + TABLE_MEDIA + "." + KEY_LENGTH + " is NULL OR " +
                TABLE_MEDIA + "." + KEY_FILE_SIZE + " is NULL OR " +
                TABLE_MEDIA + "." + KEY_PARENT_FILE_PATH + " is NULL" +
                getDriveIncludeClause() +
                " OR " + TABLE_MEDIA + "." + KEY_HIDE_STATUS + " == 2" +
                " OR " + TABLE_MEDIA + "." + KEY_ID + " LIKE 'http%' OR " + TABLE_MEDIA + "." + KEY_ID + " LIKE 'content://%'";
    }

    /**
     * Selects type 0 rows with a positive length whose lowercased parent folder is not in the
     * other-filter folder list from AppPrefs.
     */
    private String getOtherTypeFilter() {
        return "(" + TABLE_MEDIA + "." + KEY_TYPE + (" = 0 AND " +
                TABLE_MEDIA + "." + KEY_LENGTH + " > 0 AND LOWER(" + TABLE_MEDIA + "." + KEY_PARENT_FILE_PATH + ")" + " NOT IN " + AppPrefs.getOtherFilterFolders() + ")");
    }

    /**
     * Drops rows whose _id begins with http, leaving file and content entries.
     */
    private static String getNonHttpFilter() {
        return KEY_ID + " NOT LIKE 'http%'";
    }

    /**
     * The two OR terms together match every row, so this serves as the no-filter fallback for type
     * codes buildTypeFilter does not recognize.
     */
    private String getNullIdFilter() {
        return KEY_ID + " is NULL OR " + KEY_ID + "  is NOT NULL";
    }

    /**
     * Maps a type code to a WHERE fragment. -1 combines the type 1 and type 0 filters, and 0 or 1
     * picks one of them; these three codes also accept the rows matched by
     * getExcludeInvalidClause. 11 keeps non-http ids, 12 returns getVisibleMediaSelection, and 13
     * is the type 1 filter without the folder exclusion or the extra clause. Any other code
     * matches every row. containHidden only reaches buildMediaFilter.
     */
    private String buildTypeFilter(int type, boolean containHidden) {
        if (type == -1) {
            return buildMediaFilter(containHidden, true) + " OR " + getOtherTypeFilter() + getExcludeInvalidClause();
        } else if (type == 0) {
            return getOtherTypeFilter() + getExcludeInvalidClause();
        } else if (type == 1) {
            return buildMediaFilter(containHidden, true) + getExcludeInvalidClause();
        } else if (type == 11) {
            return getNonHttpFilter();
        } else if (type == 12) {
            return MediaDatabase.getVisibleMediaSelection();
        } else if (type == 13) {
            return buildMediaFilter(containHidden, false);
        }
        return getNullIdFilter();
    }

    /**
     * Selects non-http rows of the given type whose hide_status is not 1. The type is concatenated
     * as an int, so it needs no quoting.
     */
    public static String buildMediaTypeSelection(int type) {
        return getNonHttpFilter() + " AND type = " + type + " AND " + TABLE_MEDIA + "." + KEY_HIDE_STATUS + "!=1";
    }

    /**
     * The inverse of the folder exclusion in buildMediaFilter: type 1, non-http rows whose
     * lowercased parent folder is in the scan-filter list.
     */
    public String getFolderMediaFilter() {
        return "type=1 AND " + getNonHttpFilter() + " AND LOWER(" + KEY_PARENT_FILE_PATH + ")" + " IN " + AppPrefs.getScanFilterFolders();
    }

    /**
     * Returns an extra AND that removes rows under the drive folder, or nothing when that folder
     * is already in the scan-filter list. The check is a plain substring test on the list literal
     * from AppPrefs.
     */
    private static String getDriveExcludeClause() {
        return AppPrefs.getScanFilterFolders().contains("/larkplayer/drive") ? "" : " AND media_table._id NOT LIKE '%/larkplayer/drive%'";
    }

    /**
     * The OR counterpart of getDriveExcludeClause, used inside getExcludeInvalidClause. When the
     * drive folder is not in the scan-filter list, its rows are pulled in by the OR.
     */
    private String getDriveIncludeClause() {
        return AppPrefs.getScanFilterFolders().contains("/larkplayer/drive") ? "" : " OR media_table._id LIKE '%/larkplayer/drive%'";
    }

    /**
     * Selects type 1, non-http rows whose hide_status is not 2 and that meet at least one of three
     * tests. The first is a length or file_size at or below the scan thresholds, with drive rows
     * left out unless the drive folder is filtered. The second is hide_status 1. The third is a
     * parent folder in the scan-filter list. getHiddenMediasCount counts exactly these rows, and
     * buildSearchSelection narrows them by text.
     */
    public static String getVisibleMediaSelection() {
        return "type=1"
                + " AND " + getNonHttpFilter()
                + " AND hide_status!=2"
                + " AND (((length<=" + MediaScanConfig.getFilterTimeMs() + " OR file_size<=" + MediaScanConfig.getFilterSizeBytes() + ") " + getDriveExcludeClause() + ")"
                + " OR hide_status==1"
                + " OR LOWER(" + KEY_PARENT_FILE_PATH + ")" + " IN " + AppPrefs.getScanFilterFolders() + ")";
    }

    /**
     * Builds the FROM and WHERE tail of a delete. It selects online_media_table rows whose id
     * appears neither in added_online_playlist_media_table nor as online_id in
     * playlist_media_table. Callers prepend the delete keyword, so a media row survives as long as
     * any saved online playlist or local playlist still refers to it.
     */
    private String getOrphanOnlineMediaQuery() {
        return TABLE_ONLINE_MEDIA + " where id not in (select " + TABLE_ONLINE_MEDIA + ".id from " + TABLE_ONLINE_MEDIA + "," + TABLE_ONLINE_PLAYLIST_MEDIA + " where " + TABLE_ONLINE_MEDIA + ".id=" + TABLE_ONLINE_PLAYLIST_MEDIA + ".id)" +
                " and id not in (select " + TABLE_ONLINE_MEDIA + ".id from " + TABLE_ONLINE_MEDIA + "," + TABLE_PLAYLIST_MEDIA + " where " + TABLE_ONLINE_MEDIA + ".id=" + TABLE_PLAYLIST_MEDIA + "." + KEY_ONLINE_ID + ")";
    }

    /**
     * Ends a transaction without letting an exception escape. Callers call it from finally blocks,
     * where a throw would replace the original result or return value. Failures are reported
     * through AppLog, ScanTracker and Analytics instead. Whether the transaction commits still
     * depends on setTransactionSuccessful having been called earlier.
     */
    private static void endTransactionSafely(SQLiteDatabase db) {
        try {
            db.endTransaction();
        } catch (Exception e) {
            IllegalStateException emptyMediaError = new IllegalStateException(e);
            AppLog.reportCaught(emptyMediaError);
            ScanTracker.INSTANCE.trackError(e.toString(), "database_end_transaction");
            Analytics.logEvent("ScanError", "safeEndTransaction", e.toString());
        }
    }

    /**
     * Owns schema creation and migration for the media database file; the outer class uses it only
     * to open connections.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, "vlc_database", null, DATABASE_VERSION);
            // Opening the database in the constructor forces onCreate or onUpgrade to run now, on
            // the thread calling getInstance, rather than at the first query.
            SQLiteDatabase db = getWritableDatabase();
            int version = db.getVersion();
            // For these two stored versions the online tables are created again. Both create
            // statements use IF NOT EXISTS, so existing tables and their rows are left as they
            // are.
            if (version == 33 || version == 35) {
                createOnlineMediaTable(db);
                createOnlinePlaylistTables(db);
            }
        }

        /**
         * Both getters run the main-process check before opening. The check only reports, so the
         * database still opens in other processes.
         */
        @Override
        public SQLiteDatabase getReadableDatabase() {
            checkMainProcess();
            return super.getReadableDatabase();
        }

        @Override
        public SQLiteDatabase getWritableDatabase() {
            checkMainProcess();
            return super.getWritableDatabase();
        }

        /**
         * Reports, without throwing, when the caller is not in the app's main process. The stack
         * trace of the created exception shows which call site opened the database.
         */
        private void checkMainProcess() {
            Context context = MusicPlayerApplication.getContext();
            if (!ProcessHelper.isMainProcess(context)) {
                RuntimeException e = new RuntimeException("The media database only allows the main process to call"
                        + ", current process: " + ProcessHelper.getProcessName(context));
                AppLog.reportCaughtWithMessage("MediaDatabase exception", e);
            }
        }

        /**
         * Builds the full current schema in one pass for a fresh install. onUpgrade is not called
         * for new databases, so any table added by a migration must also be created here.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            synchronized (this) {
                createMediaTable(db);
                createPlaylistTables(db);
                createHistoryTables(db);
                createOnlineMediaTable(db);
                createOnlinePlaylistTables(db);
                createMediaMetaTable(db);
                createPlayStopRecordTable(db);
                createPushRecordTable(db);
            }
        }

        void createMediaTable(SQLiteDatabase db) {
            // The fresh schema for media_table. match_status and hide_status are NOT NULL with no
            // default here, so every insert must supply them; a buildMediaValues call with a null
            // map does. On upgraded databases the same two columns were added with DEFAULT 0
            // instead.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MEDIA + " (" +
                    KEY_ID + " TEXT PRIMARY KEY NOT NULL, " +
                    KEY_TIME + " INTEGER, " +
                    KEY_LENGTH + " INTEGER, " +
                    KEY_TYPE + " INTEGER, " +
                    KEY_PICTURE + " BLOB, " +
                    KEY_TITLE + " TEXT, " +
                    KEY_ARTIST + " TEXT, " +
                    KEY_GENRE + " TEXT, " +
                    KEY_ALBUM + " TEXT, " +
                    KEY_ALBUMARTIST + " TEXT, " +
                    KEY_WIDTH + " INTEGER, " +
                    KEY_HEIGHT + " INTEGER, " +
                    KEY_THUMBNAIL + " TEXT, " +
                    KEY_AUDIOTRACK + " TEXT, " +
                    KEY_SUBTRACK + " TEXT, " +
                    KEY_TRACK_NUMBER + " INTEGER, " +
                    KEY_DISC_NUMBER + " INTEGER, " +
                    KEY_LAST_MODIFIED + " INTEGER, " +
                    KEY_PLAY_COUNT + " INTEGER, " +
                    KEY_IS_FAVORITE + " INTEGER, " +
                    KEY_FAVORITE_TIME + " INTEGER, " +
                    KEY_IS_NEW + " INTEGER, " +
                    KEY_ONLINE_ID + " TEXT, " +
                    KEY_COVER_URL + " TEXT, " +
                    KEY_REFERRER_URL + " TEXT, " +
                    KEY_SONG_ID + " TEXT, " +
                    KEY_ALBUM_ID + " TEXT, " +
                    KEY_ALBUM_ACTION + " TEXT, " +
                    KEY_ALBUM_COVER + " TEXT, " +
                    KEY_ARTIST_LIST_JSON + " TEXT, " +
                    KEY_IS_EDIT + " INTEGER, " +
                    KEY_RANK + " INTEGER, " +
                    KEY_ALBUM_NAME + " TEXT, " +
                    KEY_DOWNLOAD_URL + " TEXT, " +
                    KEY_IS_UNLOCK_DOWNLOAD + " INTEGER, " +
                    KEY_DOWNLOAD_TASK_ID + " TEXT, " +
                    KEY_COMPOSE_LYRICIST + " TEXT, " +
                    KEY_DOWNLOAD_PATH + " TEXT, " +
                    KEY_DOWNLOAD_FROM + " TEXT, " +
                    KEY_UNLOCK_WAY + " TEXT, " +
                    KEY_WEEKLY_FREE_DOWNLOAD + " INTEGER, " +
                    KEY_MEDIA_STORE_URI + " TEXT, " +
                    KEY_MEDIA_PRODUCER + " TEXT, " +
                    KEY_COPYRIGHT_IS_VALID + " INTEGER, " +
                    KEY_COPYRIGHT_START_TIME + " INTEGER, " +
                    KEY_COPYRIGHT_END_TIME + " INTEGER, " +
                    KEY_BIND_UDID + " TEXT, " +
                    KEY_IS_COPYRIGHT + " INTEGER, " +
                    KEY_ISRC + " TEXT, " +
                    KEY_SENDER + " TEXT, " +
                    KEY_UPC + " TEXT, " +
                    KEY_FILE_SIZE + " INTEGER, " +
                    KEY_PARENT_FILE_PATH + " TEXT, " +
                    KEY_MATCH_STATUS + " INTEGER NOT NULL, " +
                    KEY_MATCH_TITLE + " TEXT, " +
                    KEY_BACKGROUNDS + " TEXT, " +
                    KEY_DRIVE_ID + " TEXT, " +
                    KEY_FILE_NAME + " TEXT, " +
                    KEY_HIDE_STATUS + " INTEGER NOT NULL, " +
                    KEY_HIDE_TIME + " INTEGER, " +
                    KEY_LYRICS_INFO + " TEXT, " +
                    KEY_VALIDATION_STATUS + " INTEGER, " +
                    KEY_VALIDATION_CHECK_FILE_SNAPSHOT + " TEXT, " +
                    KEY_VALIDATION_CHECK_VERSION + " INTEGER, " +
                    KEY_TME_ID + " TEXT " +
                    ");");
            // recursive_triggers is a per-connection setting, so it applies to the connection that
            // ran this statement.
            db.execSQL("PRAGMA recursive_triggers='ON'");
        }

        /**
         * Drops media_table and then the search table. If the first DROP fails, for example
         * because the table is missing, the second is skipped and the exception is swallowed. The
         * media-lost report is sent only when both drops succeed.
         */
        void dropMediaTable(SQLiteDatabase db) {
            try {
                db.execSQL("DROP TABLE " + TABLE_MEDIA + ";");
                db.execSQL("DROP TABLE " + TABLE_MEDIA_SEARCH + ";");
                WatchDogReporter.reportEvent(WatchDogReporter.MEDIA_CATEGORY, "media_lost",
                        "drop_table:" + TABLE_MEDIA, 0L, "MediaDatabase");
                Analytics.logEvent("MediaLost", "dropMediaTable");
            } catch (SQLiteException e) {
                // Ignore exceptions like "no such table"
            }
        }

        /**
         * Meta rows are keyed by referrer_url, so the replace in saveMediaMeta overwrites the
         * earlier row for the same referrer.
         */
        private void createMediaMetaTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MEDIA_META + " (" +
                    KEY_REFERRER_URL + " TEXT PRIMARY KEY NOT NULL, " +
                    KEY_ONLINE_ID + " TEXT, " +
                    KEY_TITLE + " TEXT, " +
                    KEY_ALBUM_ID + " TEXT, " +
                    KEY_ALBUM_NAME + " TEXT, " +
                    KEY_ALBUM_ACTION + " TEXT, " +
                    KEY_ARTIST_LIST_JSON + " TEXT" +
                    ");");
        }

        /**
         * An append-only log. The AUTOINCREMENT key means each insert or replace that leaves out
         * custom_id adds a new row, which getPushCountToday and getRecentPushedIds then count or
         * scan.
         */
        private void createPushRecordTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PLAY_PUSH_RECORD + " (" +
                    KEY_CUSTOM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    KEY_ID + " TEXT NOT NULL, " +
                    KEY_PUSH_TIME + " INTEGER" +
                    ");");
        }

        /**
         * The columns here are spelled out instead of taken from the KEY_ constants;
         * buildOnlineMediaValues and getOnlinePlaylistMedias use the same names. id is the primary
         * key, so the replace in savePlaylist keeps one row per online media id.
         */
        private void createOnlineMediaTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ONLINE_MEDIA + " (" +
                    "id TEXT PRIMARY KEY NOT NULL, " +
                    "title TEXT NOT NULL, " +
                    "cover_url TEXT, " +
                    "artist TEXT, " +
                    "album TEXT, " +
                    "url TEXT NOT NULL, " +
                    "duration INTEGER, " +
                    "library_type INTEGER, " +
                    "album_id TEXT, " +
                    "album_action TEXT, " +
                    "album_cover TEXT, " +
                    "artist_list_json TEXT, " +
                    "action TEXT NOT NULL, " +
                    "download_url TEXT, " +
                    "is_unlock_download INTEGER, " +
                    "download_task_id TEXT, " +
                    "compose_lyricist TEXT, " +
                    "download_path TEXT);");
        }

        /**
         * Creates the saved online playlist table and its link table. The link table's primary key
         * (id, playlist_id) lets one media row belong to many playlists while appearing once in
         * each.
         */
        private void createOnlinePlaylistTables(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ONLINE_PLAYLIST + " (" +
                    "id TEXT PRIMARY KEY NOT NULL, " +
                    "name TEXT NOT NULL, " +
                    "cover_url TEXT NOT NULL, " +
                    "play_count INTEGER NOT NULL, " +
                    "add_count INTEGER NOT NULL, " +
                    "update_time INTEGER NOT NULL, " +
                    "create_time INTEGER, " +
                    "playlist_status INTEGER, " +
                    "library_type INTEGER, " +
                    "playlist_order INTEGER NOT NULL);");

            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ONLINE_PLAYLIST_MEDIA + " (" +
                    "id TEXT NOT NULL, " +
                    "playlist_id TEXT NOT NULL, " +
                    "playlist_media_order INTEGER NOT NULL, " +
                    "PRIMARY KEY (id,playlist_id));");
        }

        /**
         * Each stop event is its own row, keyed by the AUTOINCREMENT custom_id; nothing here
         * removes duplicates by media id.
         */
        private void createPlayStopRecordTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PLAY_STOP_RECORD + " (" +
                    KEY_CUSTOM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    KEY_ID + " TEXT NOT NULL, " +
                    KEY_PLAY_TIME + " INTEGER, " +
                    KEY_STOP_TIME_STAMP + " INTEGER, " +
                    KEY_LOOP_MODE + " TEXT" +
                    ");");
        }

        /**
         * Local playlists are keyed by name, so names are unique. Their items live in
         * playlist_media_table, with an integer AUTOINCREMENT id, a text media_location, an
         * optional online_id, and playlist_order for sorting.
         */
        private void createPlaylistTables(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PLAYLIST + " (name VARCHAR(200) PRIMARY KEY NOT NULL,"
                    + "playlist_status INTEGER,create_time INTEGER,playlist_cover TEXT,playlist_sort INTEGER);");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PLAYLIST_MEDIA + " (id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_name VARCHAR(200) NOT NULL,"
                    + " media_location TEXT NOT NULL, online_id TEXT, playlist_order INTEGER NOT NULL);");
        }

        private void createHistoryTables(SQLiteDatabase db) {
            // The trigger name is built from the text before the first underscore of the table
            // name. The trigger fires after each insert, including the replace in addHistoryItem,
            // and deletes every row outside the newest 100 by last_modified text order. It is
            // created without IF NOT EXISTS, so the table must be dropped before this runs again.
            // That is what case 29 does, and dropping the table removes its trigger too.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HISTORY + " ("
                    + KEY_ID + " TEXT PRIMARY KEY NOT NULL,"
                    + KEY_LAST_MODIFIED + " DATETIME NOT NULL"
                    + ");");

            // 保留的历史条数
            int reservedHistoryCount = 100;
            // Clear old history when the size exceeds 100 items
            db.execSQL(" CREATE TRIGGER " + TABLE_HISTORY.substring(0, TABLE_HISTORY.indexOf("_")) + "_trigger" +
                    " AFTER INSERT ON " + TABLE_HISTORY + " BEGIN " +
                    " DELETE FROM " + TABLE_HISTORY + " where _id NOT IN" +
                    " (SELECT _id from " + TABLE_HISTORY + " ORDER BY " + KEY_LAST_MODIFIED + " DESC LIMIT " + reservedHistoryCount + ");" +
                    " END");
        }

        /**
         * Adds one column during a migration. A duplicate column error is reported and then
         * tolerated, because some upgrade paths reach a step after the column already exists; this
         * happens when media_table was rebuilt for versions below 27. Any other SQLite error is
         * rethrown and aborts the upgrade.
         */
        static void addColumn(SQLiteDatabase db, String tableName, String columnName, String columnDef) {
            String alterKeywords = "ALTER TABLE ";
            String addColumnKeywords = " ADD COLUMN ";
            try {
                // Example statement: ALTER TABLE media_table ADD COLUMN is_new INTEGER.
                db.execSQL(alterKeywords + tableName + addColumnKeywords + columnName + " " + columnDef);
            } catch (SQLiteException e) {
                if (e.getMessage() != null && e.getMessage().contains("duplicate column name")) {
                    AppLog.reportCaught(e);
                } else {
                    throw e;
                }
            }
        }

        /**
         * Same as addColumn, but declares the column NOT NULL with a default. SQLite requires a
         * default when a NOT NULL column is added to a table that may already hold rows. The
         * default is appended through string concatenation: passing 0 yields INTEGER NOT NULL
         * DEFAULT 0, and existing rows then read 0.
         */
        static <T> void addColumnWithDefault(SQLiteDatabase db, String tableName, String columnName, String columnDef, T defaultValue) {
            String alterKeywords = "ALTER TABLE ";
            String addColumnKeywords = " ADD COLUMN ";
            try {
                db.execSQL(alterKeywords + tableName + addColumnKeywords + columnName + " " + columnDef + " NOT NULL DEFAULT " + defaultValue);
            } catch (SQLiteException e) {
                if (e.getMessage() != null && e.getMessage().contains("duplicate column name")) {
                    AppLog.reportCaught(e);
                } else {
                    throw e;
                }
            }
        }

        void dropHistoryTable(SQLiteDatabase db) {
            try {
                db.execSQL("DROP TABLE " + TABLE_HISTORY + ";");
            } catch (SQLiteException e) {
                // Ignore exceptions like "no such table"
            }
        }

        /**
         * Older DB versions may be missing columns that are part of the current table declaration.
         * {@link #addColumn} must be called until all columns are added to avoid function failure
         */
        private void addMissingMediaColumns(SQLiteDatabase db) {
            // Listed in the same order as createMediaTable. The NOT NULL columns carry defaults so
            // they can be added to tables that already hold rows. A new media column belongs here
            // as well as in createMediaTable, buildMediaValues and readMediaWrapper.
            List<Pair<String, String>> requiredColumns = new ArrayList<>(65);
            requiredColumns.add(new Pair<>(KEY_ID, "TEXT PRIMARY KEY NOT NULL"));
            requiredColumns.add(new Pair<>(KEY_TIME, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_LENGTH, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_TYPE, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_PICTURE, "BLOB"));
            requiredColumns.add(new Pair<>(KEY_TITLE, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_ARTIST, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_GENRE, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_ALBUM, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_ALBUMARTIST, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_WIDTH, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_HEIGHT, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_THUMBNAIL, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_AUDIOTRACK, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_SUBTRACK, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_TRACK_NUMBER, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_DISC_NUMBER, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_LAST_MODIFIED, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_PLAY_COUNT, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_IS_FAVORITE, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_FAVORITE_TIME, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_IS_NEW, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_ONLINE_ID, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_COVER_URL, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_REFERRER_URL, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_SONG_ID, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_ALBUM_ID, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_ALBUM_ACTION, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_ALBUM_COVER, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_ARTIST_LIST_JSON, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_IS_EDIT, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_RANK, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_ALBUM_NAME, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_DOWNLOAD_URL, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_IS_UNLOCK_DOWNLOAD, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_DOWNLOAD_TASK_ID, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_COMPOSE_LYRICIST, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_DOWNLOAD_PATH, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_DOWNLOAD_FROM, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_UNLOCK_WAY, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_WEEKLY_FREE_DOWNLOAD, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_MEDIA_STORE_URI, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_MEDIA_PRODUCER, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_COPYRIGHT_IS_VALID, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_COPYRIGHT_START_TIME, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_COPYRIGHT_END_TIME, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_BIND_UDID, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_IS_COPYRIGHT, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_ISRC, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_SENDER, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_UPC, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_FILE_SIZE, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_PARENT_FILE_PATH, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_MATCH_STATUS, "INTEGER NOT NULL DEFAULT 0"));
            requiredColumns.add(new Pair<>(KEY_MATCH_TITLE, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_BACKGROUNDS, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_DRIVE_ID, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_FILE_NAME, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_HIDE_STATUS, "INTEGER NOT NULL DEFAULT 0"));
            requiredColumns.add(new Pair<>(KEY_HIDE_TIME, "INTEGER"));
            requiredColumns.add(new Pair<>(KEY_LYRICS_INFO, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_VALIDATION_STATUS, "INTEGER NOT NULL DEFAULT 0"));
            requiredColumns.add(new Pair<>(KEY_VALIDATION_CHECK_FILE_SNAPSHOT, "TEXT"));
            requiredColumns.add(new Pair<>(KEY_VALIDATION_CHECK_VERSION, "INTEGER NOT NULL DEFAULT -1"));
            requiredColumns.add(new Pair<>(KEY_TME_ID, "TEXT"));
            // Each missing column is added and reported on its own, so the reports show which
            // columns an installed database lacked. Columns already present are skipped and the
            // table is not touched for them.
            for (Pair<String, String> requiredColumn : requiredColumns) {
                if (!SqliteMasterUtil.existsInMaster(db, TABLE_MEDIA, requiredColumn.first)) {
                    addColumn(db, TABLE_MEDIA, requiredColumn.first, requiredColumn.second);
                    WatchDogReporter.reportEvent(WatchDogReporter.MEDIA_CATEGORY, "fix_database",
                            requiredColumn.first, 0L, "MediaDatabase");
                }
            }
        }

        /**
         * Applies each version step in order, from oldVersion+1 to newVersion, so a device several
         * versions behind runs every intermediate case. Versions without a case make no schema
         * change. If an exception is thrown, the database stays at its old version, so the whole
         * migration runs again on the next open.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            synchronized (this) {
                // A media table older than version 27 is dropped and rebuilt with the current full
                // schema, and its rows are lost. The column-adding cases below then meet columns
                // that already exist; addColumn tolerates these, or the oldVersion checks in cases
                // 28 and 32 skip them.
                if (oldVersion < 27) {
                    dropMediaTable(db);
                    createMediaTable(db);
                }

                // Example: upgrading from version 56 to 63 runs cases 57, 58, 60, 61, 62 and 63;
                // version 59 has no case.
                for (int i = oldVersion + 1; i <= newVersion; ++i) {
                    switch (i) {
                        case 9:
                            // Both playlist tables are dropped and rebuilt, so playlists from
                            // before version 9 are lost. The loss is reported as a media-lost
                            // event.
                            db.execSQL("DROP TABLE " + TABLE_PLAYLIST_MEDIA + ";");
                            db.execSQL("DROP TABLE " + TABLE_PLAYLIST + ";");
                            createPlaylistTables(db);
                            WatchDogReporter.reportEvent(WatchDogReporter.MEDIA_CATEGORY, "media_lost",
                                    "drop_table:" + TABLE_PLAYLIST_MEDIA, 0L, "MediaDatabase");
                            Analytics.logEvent("MediaLost", "dropPlaylistMediaTable");
                            break;
                        // Creates the history table for databases from before version 23; the
                        // later case 29 drops and rebuilds it.
                        case 23:
                            createHistoryTables(db);
                            break;
                        case 28:
                            // Only a database at exactly version 27 lacks the favorite columns
                            // here, because older ones were rebuilt above with them included.
                            if (oldVersion == 27) {
                                addColumn(db, TABLE_MEDIA, KEY_IS_FAVORITE, "INTEGER");
                                addColumn(db, TABLE_MEDIA, KEY_FAVORITE_TIME, "INTEGER");
                            }
                            break;
                        // Dropping the table also drops its trigger, so createHistoryTables can
                        // create the trigger again without a name clash. History entries are lost
                        // in this step.
                        case 29:
                            dropHistoryTable(db);
                            createHistoryTables(db);
                            break;
                        // Runs even when the table was rebuilt above and already has the column;
                        // addColumn tolerates the resulting duplicate-column error.
                        case 31:
                            addColumn(db, TABLE_MEDIA, KEY_IS_NEW, "INTEGER");
                            break;
                        case 32:
                            // Skipped for versions below 27, because their rebuilt table already
                            // has these columns.
                            if (oldVersion >= 27) {
                                addColumn(db, TABLE_MEDIA, KEY_AUDIOTRACK, "TEXT");
                                addColumn(db, TABLE_MEDIA, KEY_SUBTRACK, "TEXT");
                            }
                            break;
                        // Both 33 and 34 create the online tables. IF NOT EXISTS in each statement
                        // makes the second run do nothing.
                        case 33:
                        case 34:
                            createOnlineMediaTable(db);
                            createOnlinePlaylistTables(db);
                            break;
                        case 35:
                            addColumn(db, TABLE_MEDIA, KEY_ONLINE_ID, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_COVER_URL, "TEXT");
                            addColumn(db, TABLE_PLAYLIST_MEDIA, KEY_ONLINE_ID, "TEXT");
                            break;
                        case 37:
                            addColumn(db, TABLE_PLAYLIST, KEY_CREATE_TIME, "INTEGER");
                            addColumn(db, TABLE_ONLINE_PLAYLIST, KEY_CREATE_TIME, "INTEGER");
                            break;
                        case 38:
                            addColumn(db, TABLE_PLAYLIST, KEY_PLAYLIST_STATUS, "INTEGER");
                            addColumn(db, TABLE_ONLINE_PLAYLIST, KEY_PLAYLIST_STATUS, "INTEGER");
                            break;
                        case 39:
                            addColumn(db, TABLE_MEDIA, KEY_REFERRER_URL, "TEXT");
                            break;
                        case 40:
                            addColumn(db, TABLE_MEDIA, KEY_SONG_ID, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_ALBUM_ID, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_ALBUM_ACTION, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_ALBUM_COVER, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_ARTIST_LIST_JSON, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_IS_EDIT, "INTEGER");
                            break;
                        case 41:
                            addColumn(db, TABLE_MEDIA, KEY_ALBUM_NAME, "TEXT");
                            break;
                        case 42:
                            addColumn(db, TABLE_MEDIA, KEY_RANK, "INTEGER");
                            addColumn(db, TABLE_ONLINE_MEDIA, KEY_RANK, "INTEGER");
                            addColumn(db, TABLE_ONLINE_MEDIA, KEY_ALBUM_ID, "TEXT");
                            addColumn(db, TABLE_ONLINE_MEDIA, KEY_ALBUM_ACTION, "TEXT");
                            addColumn(db, TABLE_ONLINE_MEDIA, KEY_ALBUM_COVER, "TEXT");
                            addColumn(db, TABLE_ONLINE_MEDIA, KEY_ARTIST_LIST_JSON, "TEXT");
                            addColumn(db, TABLE_ONLINE_PLAYLIST, KEY_RANK, "INTEGER");
                            break;
                        case 43:
                            addColumn(db, TABLE_MEDIA, KEY_DOWNLOAD_URL, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_IS_UNLOCK_DOWNLOAD, "INTEGER");
                            addColumn(db, TABLE_MEDIA, KEY_DOWNLOAD_TASK_ID, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_COMPOSE_LYRICIST, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_DOWNLOAD_PATH, "TEXT");

                            addColumn(db, TABLE_ONLINE_MEDIA, KEY_DOWNLOAD_URL, "TEXT");
                            addColumn(db, TABLE_ONLINE_MEDIA, KEY_IS_UNLOCK_DOWNLOAD, "INTEGER");
                            addColumn(db, TABLE_ONLINE_MEDIA, KEY_DOWNLOAD_TASK_ID, "TEXT");
                            addColumn(db, TABLE_ONLINE_MEDIA, KEY_COMPOSE_LYRICIST, "TEXT");
                            addColumn(db, TABLE_ONLINE_MEDIA, KEY_DOWNLOAD_PATH, "TEXT");
                            break;
                        case 44:
                            addColumn(db, TABLE_MEDIA, KEY_DOWNLOAD_FROM, "TEXT");
                            break;
                        case 45:
                            addColumn(db, TABLE_MEDIA, KEY_UNLOCK_WAY, "TEXT");
                            break;
                        case 46:
                            addColumn(db, TABLE_MEDIA, KEY_WEEKLY_FREE_DOWNLOAD, "INTEGER");
                            break;
                        case 47:
                            addColumn(db, TABLE_MEDIA, KEY_MEDIA_STORE_URI, "TEXT");
                            break;
                        case 48:
                            addColumn(db, TABLE_MEDIA, KEY_MEDIA_PRODUCER, "TEXT");
                            break;
                        case 49:
                            addColumn(db, TABLE_MEDIA, KEY_COPYRIGHT_IS_VALID, "INTEGER");
                            addColumn(db, TABLE_MEDIA, KEY_COPYRIGHT_START_TIME, "INTEGER");
                            addColumn(db, TABLE_MEDIA, KEY_COPYRIGHT_END_TIME, "INTEGER");
                            addColumn(db, TABLE_MEDIA, KEY_BIND_UDID, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_IS_COPYRIGHT, "INTEGER");
                            break;
                        case 50:
                            addColumn(db, TABLE_MEDIA, KEY_ISRC, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_SENDER, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_UPC, "TEXT");
                            break;
                        case 51:
                            addColumn(db, TABLE_PLAYLIST, KEY_PLAYLIST_COVER, "TEXT");
                            addColumn(db, TABLE_PLAYLIST, KEY_PLAYLIST_SORT, "INTEGER");
                            break;
                        case 52:
                            addColumn(db, TABLE_MEDIA, KEY_PARENT_FILE_PATH, "TEXT");
                            addColumn(db, TABLE_MEDIA, KEY_FILE_SIZE, "INTEGER");
                            break;
                        case 53:
                            addColumn(db, TABLE_MEDIA, KEY_LYRICS_INFO, "TEXT");
                            break;
                        case 54:
                            // match_status here, and hide_status in case 56, go through
                            // addColumnWithDefault. Both are NOT NULL in the current schema, and
                            // existing rows need a value.
                            addColumnWithDefault(db, TABLE_MEDIA, KEY_MATCH_STATUS, "INTEGER", 0);
                            addColumn(db, TABLE_MEDIA, KEY_MATCH_TITLE, "TEXT");
                            createMediaMetaTable(db);
                            break;
                        case 55:
                            addColumn(db, TABLE_MEDIA, KEY_BACKGROUNDS, "TEXT");
                            break;
                        case 56:
                            addColumnWithDefault(db, TABLE_MEDIA, KEY_HIDE_STATUS, "INTEGER", 0);
                            addColumn(db, TABLE_MEDIA, KEY_HIDE_TIME, "INTEGER");
                            break;
                        case 57:
                            addColumn(db, TABLE_MEDIA, KEY_DRIVE_ID, "TEXT");
                            break;
                        case 58:
                            addColumn(db, TABLE_MEDIA, KEY_FILE_NAME, "TEXT");
                            // The new file_name column starts as NULL for every existing row. The
                            // flag tells updateFileNames to backfill it later, outside the
                            // migration.
                            AppPrefs.getPreferences().edit().putBoolean(KEY_NEED_UPDATE_FILE_NAME,true).apply();
                            break;
                        // Creates the two record tables. It also removes the full-text search
                        // table together with the two triggers that kept it in step, so media
                        // writes no longer touch a search index.
                        case 60:
                            createPlayStopRecordTable(db);
                            createPushRecordTable(db);
                            db.execSQL("DROP TRIGGER IF EXISTS media_insert_trigger");
                            db.execSQL("DROP TRIGGER IF EXISTS media_delete_trigger");
                            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEDIA_SEARCH + ";");
                            break;
                        case 61:
                            // Existing rows get the UNKNOWN validation status value and version
                            // -1. readMediaWrapper also uses -1 as the default version.
                            addColumnWithDefault(db, TABLE_MEDIA, KEY_VALIDATION_STATUS, "INTEGER", MediaFormatChecker.MediaValidationStatus.UNKNOWN.getValue());
                            addColumn(db, TABLE_MEDIA, KEY_VALIDATION_CHECK_FILE_SNAPSHOT, "TEXT");
                            addColumnWithDefault(db, TABLE_MEDIA, KEY_VALIDATION_CHECK_VERSION, "INTEGER", -1);
                            break;
                        case 62:
                            addColumn(db, TABLE_MEDIA, KEY_TME_ID, "TEXT");
                            break;
                        // A repair step for databases whose media_table lacks columns despite a
                        // later version number. addMissingMediaColumns checks each column before
                        // adding it.
                        case 63:
                            addMissingMediaColumns(db);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Synchronized on the outer instance. SQLiteOpenHelper keeps the database it opened and
     * returns it again on later calls while it stays open, so both getters normally hand back the
     * same object.
     */
    private synchronized SQLiteDatabase getReadableDb() {
        return databaseHelper.getReadableDatabase();
    }

    private synchronized SQLiteDatabase getWritableDb() {
        return databaseHelper.getWritableDatabase();
    }

    /**
     * Updates one media row with the columns chosen by values. When isLocalUri() is true, the row
     * is found by song_id if getDisplayNameRaw is non-empty, and otherwise by online_id equal to
     * getSourceId. In all other cases it is found by _id equal to the URI string. A null media, a
     * missing URI or an empty column set skips the write. SQLite errors are reported here, so one
     * bad row does not abort the caller's batch.
     */
    private synchronized void updateMedia(SQLiteDatabase db, MediaWrapper media, Map<String, Object> values) {
        if (media == null) return;
        ContentValues content = buildMediaValues(media, values);
        if (content == null) return;

        try {
            if (media.isLocalUri()) {
                if (!TextUtils.isEmpty(media.getDisplayNameRaw())) {
                    db.update(TABLE_MEDIA, content, KEY_SONG_ID + "=?", new String[]{media.getDisplayNameRaw()});
                } else {
                    db.update(TABLE_MEDIA, content, KEY_ONLINE_ID + "=?", new String[]{media.getSourceId()});
                }
            } else {
                db.update(TABLE_MEDIA, content, KEY_ID + "=?", new String[]{media.getUriString()});
            }
        } catch (SQLiteException e) {
            AppLog.reportCaught(new IllegalStateException("media to update:" + media.getBaseName(), e));
        }
    }

    /**
     * Wraps the updateMedia calls in one transaction so the batch commits together. updateMedia
     * catches SQLite errors per row, so a failing row is reported and the rest still commit.
     */
    private synchronized void updateMediaList(List<MediaWrapper> mediaList, Map<String, Object> values) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            for (MediaWrapper media : mediaList) {
                // The db opened above is passed explicitly, so every row update joins this
                // transaction.
                updateMedia(db, media, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.reportCaught(new IllegalStateException(e));
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * REPLACE on the _id primary key means re-adding a media gives it the newest timestamp instead
     * of a second row. The history trigger then trims the table.
     */
    synchronized void addHistoryItem(MediaWrapper media) {
        // last_modified is stored as formatted text, so the trigger and queryHistoryMediasOrdered
        // order rows by comparing these strings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss::SS", Locale.US);
        Date date = new Date();

        ContentValues content = new ContentValues();
        content.put(KEY_ID, media.getUri().toString());
        content.put(KEY_LAST_MODIFIED, format.format(date));
        // replace returns -1 on failure instead of throwing, so a failure is only logged.
        if (getWritableDb().replace(TABLE_HISTORY, null, content) == -1) {
            Log.e(TAG, "addHistoryItem failed");
        }
    }

    /**
     * Appends media to a local playlist inside one transaction. Orders continue from
     * getLastPlaylistOrder: if the highest stored order is 4, the first new item gets 5 and the
     * next gets 6. An empty playlist returns -1, so numbering starts at 0. Any thrown error,
     * including one from insertOrThrow, skips setTransactionSuccessful, and the whole batch is
     * rolled back.
     */
    synchronized void addMediasToPlaylist(String name, @NonNull List<MediaWrapper> mediaList) {
        if (mediaList.isEmpty()) return;
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            // Read once before the loop, which then increments its local copy, so items in one
            // batch get consecutive orders without querying again.
            int orderIndex = getLastPlaylistOrder(name);
            ContentValues content = new ContentValues();
            for (MediaWrapper media : mediaList) {
                content.clear();
                content.put(KEY_PLAYLIST_NAME, name);
                content.put(KEY_MEDIA_LOCATION, media.getUriString());
                orderIndex++;
                content.put(KEY_PLAYLIST_ORDER, orderIndex);
                // When isLocalUri() is true, the playlist row keeps getId2 as online_id and the
                // media is also inserted into media_table. addMedia ignores constraint errors, so
                // an existing media row is left as it is.
                if (media.isLocalUri()) {
                    MediaValidator.validateMedia(media);
                    content.put(KEY_ONLINE_ID, media.getId2());
                    addMedia(media);
                }
                // insertOrThrow turns a failed insert into an exception, which skips
                // setTransactionSuccessful and abandons the whole batch instead of keeping part of
                // it.
                getWritableDb().insertOrThrow(TABLE_PLAYLIST_MEDIA, "NULL", content);
                Uri mediaUri = media.getUri();
                if (mediaUri != null) {
                    Analytics.logEvent("addPlaylistMedia", "addItemIntoPlaylist",
                            "path: " + mediaUri.getPath() +
                                    ", duration: " + media.getDuration() +
                                    ", fileSize: " + media.getSize());
                } else {
                    Analytics.logEvent("addPlaylistMedia", "addItemIntoPlaylist",
                            "uri == null, uriString: " + media.getUriString() +
                                    ", name: " + media.getBaseName() +
                                    ", duration: " + media.getDuration() +
                                    ", fileSize: " + media.getSize());
                }
            }
            // Reached only if every insert succeeded; otherwise endTransactionSafely ends the
            // transaction without a commit.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.reportCaught(new IllegalStateException("insert " +
                    mediaList.size() + " medias to " + TABLE_PLAYLIST_MEDIA + ": " + name, e));

            ScanTracker.INSTANCE.trackError(e.toString(), "add_single_to_database");
            Analytics.logEvent("ScanError", "add_single_to_database", e.toString());
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * Always leaves the key in the ContentValues, holding either the text or SQL NULL. The column
     * is therefore written, and cleared when value is null, instead of being left out of the
     * write.
     */
    private static void putNullableString(ContentValues content, String key, String value) {
        if (value == null) {
            content.putNull(key);
        } else {
            content.put(key, value);
        }
    }

    /**
     * Returns the column values for one media row, or null when there is nothing to write. With
     * values == null every column is filled, as an insert needs. Otherwise only columns whose
     * names are keys in values are filled, and the map's values are never read. Example: a map
     * whose only key is is_favorite yields one entry, is_favorite = 1 or 0 from isInLibrary(). A
     * media without a URI is reported and returns null, because _id comes from the URI.
     */
    private ContentValues buildMediaValues(MediaWrapper media, @Nullable Map<String, Object> values) {
        Uri mediaUri = media.getUri();
        // _id is built from the URI, so without one no row can be keyed, and the caller skips this
        // media.
        if (mediaUri == null) {
            AppLog.reportCaughtWithTag(new IllegalStateException("media lost uri:"
                    + media.getPath2()), "scan");
            return null;
        }

        // needFillAll is taken before the null map is replaced, so the empty replacement map
        // cannot make every per-column check fail.
        boolean needFillAll = values == null;
        if (values == null) values = new HashMap<>();
        ContentValues content = new ContentValues();
        // Each line pairs a column with a getter whose name need not match the column.
        // readMediaWrapper reads the column back into the paired setter, so change both methods
        // together.
        if (needFillAll || values.containsKey(KEY_ID)) content.put(KEY_ID, media.getUri().toString());
        if (needFillAll || values.containsKey(KEY_TIME)) content.put(KEY_TIME, media.getLastModified());
        if (needFillAll || values.containsKey(KEY_LENGTH)) content.put(KEY_LENGTH, media.getDuration());
        if (needFillAll || values.containsKey(KEY_TYPE)) content.put(KEY_TYPE, media.getType());
        if (needFillAll || values.containsKey(KEY_TITLE)) content.put(KEY_TITLE, media.getBaseName());
        if (needFillAll || values.containsKey(KEY_ARTIST)) putNullableString(content, KEY_ARTIST, media.getArtistName());
        if (needFillAll || values.containsKey(KEY_GENRE)) putNullableString(content, KEY_GENRE, media.getCapitalizedTitle());
        if (needFillAll || values.containsKey(KEY_ALBUM)) putNullableString(content, KEY_ALBUM, media.getAlbumName());
        if (needFillAll || values.containsKey(KEY_ALBUMARTIST)) putNullableString(content, KEY_ALBUMARTIST, media.getDisplayArtist());
        if (needFillAll || values.containsKey(KEY_WIDTH)) content.put(KEY_WIDTH, media.getWidth());
        if (needFillAll || values.containsKey(KEY_HEIGHT)) content.put(KEY_HEIGHT, media.getHeight());
        if (needFillAll || values.containsKey(KEY_THUMBNAIL)) content.put(KEY_THUMBNAIL, media.getPlaceholder());
        if (needFillAll || values.containsKey(KEY_AUDIOTRACK)) content.put(KEY_AUDIOTRACK, media.getOwnerName());
        if (needFillAll || values.containsKey(KEY_SUBTRACK)) content.put(KEY_SUBTRACK, media.getFileKey());
        if (needFillAll || values.containsKey(KEY_TRACK_NUMBER)) content.put(KEY_TRACK_NUMBER, media.getTrackNumber());
        if (needFillAll || values.containsKey(KEY_DISC_NUMBER)) content.put(KEY_DISC_NUMBER, media.getRotation());
        if (needFillAll || values.containsKey(KEY_PLAY_COUNT)) content.put(KEY_PLAY_COUNT, media.getFileModifiedTime());
        if (needFillAll || values.containsKey(KEY_LAST_MODIFIED)) content.put(KEY_LAST_MODIFIED, media.getStartPosition());
        if (needFillAll || values.containsKey(KEY_IS_FAVORITE)) content.put(KEY_IS_FAVORITE, media.isInLibrary() ? 1 : 0);
        if (needFillAll || values.containsKey(KEY_FAVORITE_TIME)) content.put(KEY_FAVORITE_TIME, media.getProgressPositionValue());
        if (needFillAll || values.containsKey(KEY_IS_NEW)) content.put(KEY_IS_NEW, media.isNeedsRescan() ? 1 : 0);
        if (needFillAll || values.containsKey(KEY_ONLINE_ID)) content.put(KEY_ONLINE_ID, media.getSourceId());
        if (needFillAll || values.containsKey(KEY_COVER_URL)) content.put(KEY_COVER_URL, media.getCoverArtUrl());
        if (needFillAll || values.containsKey(KEY_REFERRER_URL)) content.put(KEY_REFERRER_URL, media.getSubtitleUrl());
        if (needFillAll || values.containsKey(KEY_SONG_ID)) putNullableString(content, KEY_SONG_ID, media.getDisplayNameRaw());
        if (needFillAll || values.containsKey(KEY_ALBUM_ID)) putNullableString(content, KEY_ALBUM_ID, media.getAlbum().getId());
        if (needFillAll || values.containsKey(KEY_ALBUM_ACTION)) putNullableString(content, KEY_ALBUM_ACTION, media.getAction());
        if (needFillAll || values.containsKey(KEY_ALBUM_COVER)) putNullableString(content, KEY_ALBUM_COVER, media.getAlbum().getCoverUrl());
        if (needFillAll || values.containsKey(KEY_ARTIST_LIST_JSON)) putNullableString(content, KEY_ARTIST_LIST_JSON, media.getArtistsJson());
        if (needFillAll || values.containsKey(KEY_BACKGROUNDS)) putNullableString(content, KEY_BACKGROUNDS, media.getBackgroundsJson());
        if (needFillAll || values.containsKey(KEY_MATCH_TITLE)) putNullableString(content, KEY_MATCH_TITLE, media.getDisplayTitle());
        if (needFillAll || values.containsKey(KEY_IS_EDIT)) content.put(KEY_IS_EDIT, media.isAttached() ? 1 : 0);
        if (needFillAll || values.containsKey(KEY_RANK)) content.put(KEY_RANK, media.getRank());
        if (needFillAll || values.containsKey(KEY_ALBUM_NAME)) putNullableString(content, KEY_ALBUM_NAME, media.getAlbum().getAlbumName());
        if (needFillAll || values.containsKey(KEY_DOWNLOAD_URL)) putNullableString(content, KEY_DOWNLOAD_URL, media.getDownloadUrl());
        if (needFillAll || values.containsKey(KEY_IS_UNLOCK_DOWNLOAD)) content.put(KEY_IS_UNLOCK_DOWNLOAD, media.isUnlockDownload() ? 1 : 0);
        if (needFillAll || values.containsKey(KEY_DOWNLOAD_TASK_ID)) putNullableString(content, KEY_DOWNLOAD_TASK_ID, media.getDownloadTaskId());
        if (needFillAll || values.containsKey(KEY_COMPOSE_LYRICIST)) putNullableString(content, KEY_COMPOSE_LYRICIST, media.getComposerLyricist());
        if (needFillAll || values.containsKey(KEY_DOWNLOAD_PATH)) putNullableString(content, KEY_DOWNLOAD_PATH, media.getDownloadPath());
        if (needFillAll || values.containsKey(KEY_DOWNLOAD_FROM)) putNullableString(content, KEY_DOWNLOAD_FROM, media.getDownloadFrom());
        if (needFillAll || values.containsKey(KEY_UNLOCK_WAY)) putNullableString(content, KEY_UNLOCK_WAY, media.getDownloadUnlockWay());
        if (needFillAll || values.containsKey(KEY_WEEKLY_FREE_DOWNLOAD)) content.put(KEY_WEEKLY_FREE_DOWNLOAD, media.isFreeDownload() ? 1 : 0);
        if (needFillAll || values.containsKey(KEY_MEDIA_STORE_URI)) putNullableString(content, KEY_MEDIA_STORE_URI, media.getContentUriString());
        if (needFillAll || values.containsKey(KEY_MEDIA_PRODUCER)) putNullableString(content, KEY_MEDIA_PRODUCER, media.getProducer());

        if (needFillAll || values.containsKey(KEY_COPYRIGHT_IS_VALID)) content.put(KEY_COPYRIGHT_IS_VALID, media.isCopyrightValid() ? 1 : 0);
        if (needFillAll || values.containsKey(KEY_COPYRIGHT_START_TIME)) content.put(KEY_COPYRIGHT_START_TIME, media.getCopyrightStartTime());
        if (needFillAll || values.containsKey(KEY_COPYRIGHT_END_TIME)) content.put(KEY_COPYRIGHT_END_TIME, media.getCopyrightEndTime());
        if (needFillAll || values.containsKey(KEY_BIND_UDID)) putNullableString(content, KEY_BIND_UDID, media.getBindUdid());
        if (needFillAll || values.containsKey(KEY_ISRC)) putNullableString(content, KEY_ISRC, media.getIsrc());
        if (needFillAll || values.containsKey(KEY_SENDER)) putNullableString(content, KEY_SENDER, media.getSender());
        if (needFillAll || values.containsKey(KEY_UPC)) putNullableString(content, KEY_UPC, media.getUpc());
        if (needFillAll || values.containsKey(KEY_IS_COPYRIGHT)) content.put(KEY_IS_COPYRIGHT, media.isCopyrightSong() ? 1 : 0);
        if (needFillAll || values.containsKey(KEY_FILE_SIZE)) content.put(KEY_FILE_SIZE, media.getSize());
        if (needFillAll || values.containsKey(KEY_PARENT_FILE_PATH)) putNullableString(content, KEY_PARENT_FILE_PATH, media.getParentFilePath());
        if (needFillAll || values.containsKey(KEY_LYRICS_INFO)) putNullableString(content, KEY_LYRICS_INFO, media.getLyricsJson());
        // match_status here and hide_status on the next line are NOT NULL in the fresh schema, so
        // a full fill always includes both.
        if (needFillAll || values.containsKey(KEY_MATCH_STATUS)) content.put(KEY_MATCH_STATUS, media.getFormat());
        if (needFillAll || values.containsKey(KEY_HIDE_STATUS)) content.put(KEY_HIDE_STATUS, media.getSourceType());
        if (needFillAll || values.containsKey(KEY_HIDE_TIME)) content.put(KEY_HIDE_TIME, media.getPlayCount());

        if (needFillAll || values.containsKey(KEY_DRIVE_ID)) content.put(KEY_DRIVE_ID, media.getThumbnailPath());
        if (needFillAll || values.containsKey(KEY_FILE_NAME)) content.put(KEY_FILE_NAME, media.getFileName());
        if (needFillAll || values.containsKey(KEY_VALIDATION_STATUS)) content.put(KEY_VALIDATION_STATUS, media.getValidationStatus());
        if (needFillAll || values.containsKey(KEY_VALIDATION_CHECK_FILE_SNAPSHOT)) content.put(KEY_VALIDATION_CHECK_FILE_SNAPSHOT, media.getValidationSnapshotText());
        if (needFillAll || values.containsKey(KEY_VALIDATION_CHECK_VERSION)) content.put(KEY_VALIDATION_CHECK_VERSION, media.getValidationVersion());
        if (needFillAll || values.containsKey(KEY_TME_ID)) putNullableString(content, KEY_TME_ID, media.getOriginalPath());
        // An empty result, for example when values names only unknown columns, becomes null so
        // callers skip the update.
        return content.keySet().isEmpty() ? null : content;
    }

    /**
     * Returns null when the referrer URL is empty, because it is the meta table's primary key. The
     * album fields are written as NULL when the info has no album.
     */
    private ContentValues buildMetaValues(MediaInfo info) {
        if (TextUtils.isEmpty(info.getReferrerUrl())) {
            return null;
        }

        ContentValues content = new ContentValues();
        Album album = info.getAlbum();
        content.put(KEY_ONLINE_ID, info.getSongId());
        content.put(KEY_TITLE, info.getSongName());
        content.put(KEY_REFERRER_URL, info.getReferrerUrl());
        putNullableString(content, KEY_ALBUM_ID, album == null ? null : album.getId());
        putNullableString(content, KEY_ALBUM_NAME, album == null ? null : album.getAlbumName());
        putNullableString(content, KEY_ALBUM_ACTION, album == null ? null : album.getAction());
        content.put(KEY_ARTIST_LIST_JSON, ArtistJsonKt.artistsToJson(info.getArtists()));
        return content;
    }

    /**
     * Builds an online_media_table row keyed by getId2, using the literal column names from
     * createOnlineMediaTable. The NOT NULL columns id, title, url and action come from getId2,
     * getBaseName, getLocalUriString and getActionText.
     */
    private ContentValues buildOnlineMediaValues(MediaWrapper media) {
        ContentValues values = new ContentValues();
        values.put("id", media.getId2());
        values.put("title", media.getBaseName());
        values.put("cover_url", media.getCoverArtUrl());
        values.put("artist", media.getArtistForDisplay());
        values.put("album", media.getAlbumForDisplay());
        values.put("url", media.getLocalUriString());
        values.put("duration", media.getDuration());
        values.put("action", media.getActionText());
        values.put("library_type", media.getRank());
        putNullableString(values, "artist_list_json", media.getArtistsJson());
        putNullableString(values, "album_id", media.getAlbum().getId());
        putNullableString(values, "album_cover", media.getAlbum().getCoverUrl());
        putNullableString(values, "album_action", media.getAlbum().getAction());
        putNullableString(values, "download_url", media.getDownloadUrl());
        values.put("is_unlock_download", media.isUnlockDownload() ? 1 : 0);
        putNullableString(values, "download_task_id", media.getDownloadTaskId());
        putNullableString(values, "compose_lyricist", media.getComposerLyricist());
        putNullableString(values, "download_path", media.getDownloadPath());
        return values;
    }

    /**
     * Inserts one full media row. A constraint failure, such as an existing row with the same _id,
     * is ignored silently, so this never overwrites a row; other errors are reported. The
     * Analytics event is logged whether or not the insert succeeded.
     */
    synchronized void addMedia(MediaWrapper media) {
        ContentValues content = buildMediaValues(media, null);
        if (content == null) return;
        try {
            // insertOrThrow makes a conflict arrive as SQLiteConstraintException, which the catch
            // below recognizes and ignores.
            getWritableDb().insertOrThrow(TABLE_MEDIA, "NULL", content);
        } catch (Exception e) {
            if (!(e instanceof SQLiteConstraintException)) {
                AppLog.reportCaught(new IllegalStateException("media to insert:" + media.getBaseName(), e));

                ScanTracker.INSTANCE.trackError(e.toString(), "add_single_to_database");
                Analytics.logEvent("ScanError", "add_single_to_database", e.toString());
            }
        }
        Uri mediaUri = media.getUri();
        if (mediaUri != null) {
            Analytics.logEvent("AddToDatabase", "addMedia",
                    "path: " + mediaUri.getPath() +
                            ", duration: " + media.getDuration() +
                            ", fileSize: " + media.getSize());
        } else {
            Analytics.logEvent("AddToDatabase", "addMedia",
                    "uri == null, uriString: " + media.getUriString() +
                            ", name: " + media.getBaseName() +
                            ", duration: " + media.getDuration() +
                            ", fileSize: " + media.getSize());
        }
    }

    /**
     * Returns the number of rows actually inserted. Null or empty input returns 0 without opening
     * a transaction.
     */
    // The names the scanner calls these by.
    public synchronized int upsertMedias(List<MediaWrapper> medias) {
        // Delegates to addMediaList, which uses insert rather than replace. Rows whose _id already
        // exists are left unchanged and are not counted.
        return addMediaList(medias);
    }

    /**
     * A thin alias of hasMedia. Any row in media_table counts, hidden or filtered ones included.
     */
    public synchronized boolean hasAnyMedia() {
        return hasMedia();
    }

    /**
     * Inserts a batch inside one transaction and returns how many inserts succeeded. db.insert
     * returns -1 instead of throwing on a conflict, so an existing _id only lowers the count. Any
     * other SQLite error rolls back the whole batch and returns 0. Example: with five medias, two
     * already stored and one without a URI, the result is 2.
     */
    public synchronized int addMediaList(List<MediaWrapper> medias) {
        if (medias == null || medias.size() == 0) return 0;
        SQLiteDatabase db = getWritableDb();
        int insertCount = 0;
        try {
            db.beginTransaction();
            MediaWrapper media;
            Uri mediaUri;
            for (int i = 0; i < medias.size(); i++) {
                media = medias.get(i);
                ContentValues values = buildMediaValues(media, null);
                if (values == null) continue;
                // Only results other than -1 are counted, so the total is the number of new rows.
                if (db.insert(TABLE_MEDIA, "NULL", values) != -1) ++insertCount;
                mediaUri = media.getUri();
                if (mediaUri == null) {
                    Analytics.logEvent("AddToDatabase", "addMediaList",
                            "uri == null, uriString: " + media.getUriString() +
                                    ", name: " + media.getBaseName() +
                                    ", duration: " + media.getDuration() +
                                    ", fileSize: " + media.getSize());
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            AppLog.reportCaught(new IllegalStateException("values to insert:" + medias.size(), e));

            ScanTracker.INSTANCE.trackError(e.toString(), "add_to_database");
            Analytics.logEvent("ScanError", "add_to_database", e.toString());
            // The finally block still ends the transaction, uncommitted, after this return.
            return 0;
        } finally {
            endTransactionSafely(db);
        }
        return insertCount;
    }

    /**
     * Builds the rows before opening the transaction, dropping infos without a referrer URL.
     * Failures are only logged at debug level, and because setTransactionSuccessful is then
     * skipped, nothing from the batch is kept.
     */
    public synchronized void saveMediaMeta(List<MediaInfo> medias) {
        if (medias == null || medias.size() == 0) return;

        List<ContentValues> metaInfos = new LinkedList<>();
        for (MediaInfo m : medias) {
            ContentValues content = buildMetaValues(m);
            if (content == null) continue;
            metaInfos.add(content);
        }
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            for (ContentValues values : metaInfos) {
                // replace on the referrer_url key overwrites an older meta row for the same
                // referrer instead of failing.
                db.replace(TABLE_MEDIA_META, "NULL", values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.logDebug(TAG, "insert media meta exception:" + e.toString());
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * Records one push of a media with the current time. custom_id is AUTOINCREMENT and is not
     * supplied, so each replace adds a new row. getUri() must be non-null; if it is not, the
     * exception is caught and reported.
     */
    @WorkerThread
    public synchronized void addMediaPushRecord(@NonNull MediaWrapper media) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(KEY_ID, media.getUri().toString());
            values.put(KEY_PUSH_TIME, System.currentTimeMillis());
            if (db.replace(TABLE_PLAY_PUSH_RECORD, null, values) == -1) {
                Log.e(TAG, "addMediaPushRecord failed");
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.reportCaught(new RuntimeException("addMediaPushRecord exception:" + e.getMessage(), e));
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * Appends one play-stop event: the played time passed in, the wall-clock stop time, and the
     * loop mode text.
     */
    @WorkerThread
    public synchronized void addPlayStopRecord(@NonNull String uriString, long playedTime, @NonNull String loopMode) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(KEY_ID, uriString);
            values.put(KEY_PLAY_TIME, playedTime);
            values.put(KEY_STOP_TIME_STAMP, System.currentTimeMillis());
            values.put(KEY_LOOP_MODE, loopMode);
            if (db.insert(TABLE_PLAY_STOP_RECORD, null, values) == -1) {
                Log.e(TAG, "addPlayStopRecord failed");
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.reportCaught(new RuntimeException("addPlayStopRecord exception:" + e.getMessage(), e));
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * Backfills file_name for rows migrated at version 58. It runs only while the flag is set and
     * the retry count is 10 or less. It reads up to 20000 ids whose file_name is NULL and hands
     * them to MediaDatabaseHelper, whose callbacks write each name and report completion.
     */
    synchronized void updateFileNames() {
        if (!AppPrefs.getPreferences().getBoolean(KEY_NEED_UPDATE_FILE_NAME,false)) {
            return;
        }
        int retryUpdateCount = AppPrefs.getPreferences().getInt(KEY_UPDATE_FILE_NAME_COUNT,0);
        if(retryUpdateCount>10){
            return;
        }

        List<Uri> uris = new ArrayList<>();
        Cursor c = null;
        try {
            // The built statement reads SELECT _id FROM media_table WHERE file_name is null LIMIT
            // 20000. Locale.US keeps the number in ASCII digits.
            String query = String.format(Locale.US,"SELECT %s FROM %s WHERE %s LIMIT %d",KEY_ID,TABLE_MEDIA,KEY_FILE_NAME +" is null",20000);
            c = getReadableDb().rawQuery(query, null);
            if (c != null && c.moveToFirst()) {
                do {
                    uris.add(Uri.parse(c.getString(0)));
                } while (c.moveToNext());
            }
        } catch (SQLiteException e) {
            // A failing query sets the count to 10. The next call still runs, because only counts
            // above 10 stop it, and a failed completion then raises the count to 11.
            AppPrefs.getPreferences().edit().putInt(KEY_UPDATE_FILE_NAME_COUNT,10).apply();
            return;
        }finally {
            CursorUtils.closeQuietly(c);
        }
        SQLiteDatabase db = getWritableDb();
        // The callback indexes into the same uris list that is passed in, so each index it
        // receives is a position in that list.
        MediaDatabaseHelper.INSTANCE.updateMediaFileName(db, uris, new MediaUpdateCallback() {
            @Override
            public void onUpdate(int index) {
                Uri uri = uris.get(index);
                ContentValues values = new ContentValues();
                // The stored name is the last path segment of the _id URI; a URI ending in
                // /Music/a.mp3 stores a.mp3. The row is matched by the full URI string.
                values.put(KEY_FILE_NAME, uri.getLastPathSegment());
                db.update(TABLE_MEDIA, values, KEY_ID + "=?", new String[]{uri.toString()});
            }

            @Override
            public void onComplete(boolean success) {
                // Success clears the flag, so later calls return at once. Failure increments the
                // count read before the query, which ends retries once it passes 10.
                if(success){
                    AppPrefs.getPreferences().edit().putBoolean(KEY_NEED_UPDATE_FILE_NAME,false).apply();
                }else{
                    AppPrefs.getPreferences().edit().putInt(KEY_UPDATE_FILE_NAME_COUNT,retryUpdateCount+1).apply();
                }
            }
        });
    }

    /**
     * Trims the play-stop and push tables in one transaction, using thresholds from remote config,
     * once per instance.
     */
    @WorkerThread
    public synchronized void clearPushAndPlayedRecord() {
        if (recordsCleared) return;
        SQLiteDatabase db = getWritableDb();
        try {
            // day is the age in days after which rows may be deleted, and retainCount is how many
            // of the newest ids are always kept. Both feed deleteExpiredRecords.
            long day = ConfigManager.getInstance().getLong("remote_config_clear_record_day");
            long retainCount = ConfigManager.getInstance().getLong("remote_config_clear_record_row_count");

            db.beginTransaction();
            deleteExpiredRecords(db, retainCount, day, TABLE_PLAY_STOP_RECORD, KEY_STOP_TIME_STAMP, KEY_CUSTOM_ID);
            AppLog.logDebug(TAG, "clear played stop record row: ");
            deleteExpiredRecords(db, retainCount, day, TABLE_PLAY_PUSH_RECORD, KEY_PUSH_TIME, KEY_CUSTOM_ID);
            AppLog.logDebug(TAG, "clear push record row: ");
            db.setTransactionSuccessful();

            // Set only after setTransactionSuccessful. An exception jumps to the catch before this
            // line, so the next call tries again.
            recordsCleared = true;
        } catch (Exception e) {
            AppLog.reportCaught(new RuntimeException("clearPushAndPlayedRecord exception:" + e.getMessage(), e));
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * 删除过期数据时：
     * 1、保留数量=rowCount行；
     * 2、清理maxId往前day天的数据
     */
    private void deleteExpiredRecords(SQLiteDatabase db, long rowCount, long day, String table, String timeColumn, String idField) {
        // A row is deleted only if it is older than now minus day days and also has an id below
        // MAX(id) minus rowCount. Example: with MAX(custom_id) 500, rowCount 200 and day 7, rows
        // with an id under 300 that are more than seven days old are deleted, while a row with id
        // 250 from yesterday stays. On an empty table the subquery is NULL, so nothing is deleted.
        long expirationTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(day);
        db.execSQL("DELETE FROM " + table +
                " WHERE " + timeColumn + "<" + expirationTime +
                " AND " + idField + "<(SELECT MAX(" + idField + ")-" + rowCount + " FROM " + table + ")");
    }

    /**
     * Joins history to media_table on _id and applies buildTypeFilter with containHidden true. It
     * then keeps rows whose type column equals type (all rows when type is -1) and whose _id
     * resolves to a file through DeviceCapability.findLocalFile. Missing files are reported
     * instead of returned. A maxNumber of 0 or less means no LIMIT, and an empty order means no
     * ORDER BY.
     */
    @NonNull
    private synchronized ArrayList<MediaWrapper> queryHistoryMedias(int maxNumber, String order, int type) {
        ArrayList<MediaWrapper> medias = new ArrayList<>();
        // Both tables have an _id column, and the join makes them equal, so KEY_ID lookups on this
        // cursor see the same value whichever copy they pick.
        String query = String.format(Locale.US, "SELECT * FROM %s INNER JOIN %s ON %s = %s WHERE %s",
                TABLE_HISTORY, TABLE_MEDIA, TABLE_HISTORY + "._id", TABLE_MEDIA + "._id", buildTypeFilter(type, true));
        if (!TextUtils.isEmpty(order)) query += " ORDER BY " + order;
        if (maxNumber > 0) query += " LIMIT " + maxNumber;
        Cursor cursor = null;

        try {
            cursor = getReadableDb().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    do {
                        // The SQL filter can let through rows of other types, for example through
                        // the OR terms of getExcludeInvalidClause, so each row's type is checked
                        // again here.
                        if (cursor.getInt(cursor.getColumnIndex(KEY_TYPE)) == type || type == -1) {
                            String id = cursor.getString(cursor.getColumnIndex(KEY_ID));
                            if (DeviceCapability.findLocalFile(id) != null) {
                                MediaWrapper mw = readMediaWrapper(cursor);
                                if (mw != null) medias.add(mw);
                            } else {
                                WatchDogReporter.reportEvent(WatchDogReporter.DATABASE_CATEGORY, "database",
                                        id, 0L, "database_get_history_medias");
                            }
                        }
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    // An exception here ends the loop but keeps the items already collected, so
                    // callers may receive a partial list.
                    AppLog.reportCaught(e);
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return medias;
    }

    /**
     * Returns null when the cursor gives no _id. Each setter mirrors a line of buildMediaValues;
     * for example, the genre column goes to setTitle and the play_count column goes to
     * setFileModifiedTime. The two methods must therefore change together. Defaults passed here,
     * such as -1 for the validation version, match the migration defaults.
     */
    @Nullable
    private MediaWrapper readMediaWrapper(@NonNull Cursor cursor) {
        String id = CursorExtKt.getStringOrNull(cursor, KEY_ID);
        if (id == null) return null;
        // The wrapper is built from the _id string, and every other field is then set from its
        // column below.
        MediaWrapper mw = new MediaWrapper(id);
        mw.setLastModified(CursorExtKt.getLongOrDefault(cursor, KEY_TIME, 0));
        mw.setDuration(CursorExtKt.getLongOrDefault(cursor, KEY_LENGTH, 0));
        mw.setType(CursorExtKt.getIntOrDefault(cursor, KEY_TYPE, 0));
        mw.setMediaTitle(CursorExtKt.getStringOrNull(cursor, KEY_TITLE));
        mw.setArtistName(CursorExtKt.getStringOrNull(cursor, KEY_ARTIST));
        mw.setTitle(CursorExtKt.getStringOrNull(cursor, KEY_GENRE));
        mw.setAlbumName(CursorExtKt.getStringOrNull(cursor, KEY_ALBUM));
        mw.setWidth(CursorExtKt.getIntOrDefault(cursor, KEY_WIDTH, 0));
        mw.setHeight(CursorExtKt.getIntOrDefault(cursor, KEY_HEIGHT, 0));
        mw.setOwnerName(CursorExtKt.getStringOrNull(cursor, KEY_AUDIOTRACK));
        mw.setFileKey(CursorExtKt.getStringOrNull(cursor, KEY_SUBTRACK));
        mw.setTrackNumber(CursorExtKt.getIntOrDefault(cursor, KEY_TRACK_NUMBER, 0));
        mw.setFileModifiedTime(CursorExtKt.getIntOrDefault(cursor, KEY_PLAY_COUNT, 0));
        mw.setStartPosition(CursorExtKt.getLongOrDefault(cursor, KEY_LAST_MODIFIED, 0));
        mw.setInLibrary(CursorExtKt.getIntOrDefault(cursor, KEY_IS_FAVORITE, 0) == 1);
        mw.setProgressPosition(CursorExtKt.getLongOrDefault(cursor, KEY_FAVORITE_TIME, 0));
        mw.setNeedsRescan(CursorExtKt.getIntOrDefault(cursor, KEY_IS_NEW, 0) == 1);
        mw.setSourceId(CursorExtKt.getStringOrNull(cursor, KEY_ONLINE_ID));
        mw.setSubtitle(CursorExtKt.getStringOrNull(cursor, KEY_REFERRER_URL));
        mw.setDisplayNameRaw(CursorExtKt.getStringOrNull(cursor, KEY_SONG_ID));
        mw.setCoverUrl(CursorExtKt.getStringOrNull(cursor, KEY_COVER_URL));
        mw.setAlbum(new Album(
                CursorExtKt.getStringOrNull(cursor, KEY_ALBUM_ID),
                CursorExtKt.getStringOrNull(cursor, KEY_ALBUM_NAME),
                CursorExtKt.getStringOrNull(cursor, KEY_ALBUM_COVER),
                CursorExtKt.getStringOrNull(cursor, KEY_ALBUM_ACTION), null));
        // The artist list and lyrics columns hold JSON text that MediaWrapperUtils parses. The
        // album is rebuilt from four separate columns.
        mw.setArtists(MediaWrapperUtils.INSTANCE.parseArtists(CursorExtKt.getStringOrNull(cursor, KEY_ARTIST_LIST_JSON)));
        mw.setBackgroundsJson(CursorExtKt.getStringOrNull(cursor, KEY_BACKGROUNDS));
        mw.setAttached(CursorExtKt.getIntOrDefault(cursor, KEY_IS_EDIT, 0) == 1);
        mw.setRank(CursorExtKt.getIntOrDefault(cursor, KEY_RANK, 0));
        mw.setDownloadUrl(CursorExtKt.getStringOrNull(cursor, KEY_DOWNLOAD_URL));
        mw.setUnlockDownload(CursorExtKt.getIntOrDefault(cursor, KEY_IS_UNLOCK_DOWNLOAD, 0) == 1);
        mw.setDownloadTaskId(CursorExtKt.getStringOrNull(cursor, KEY_DOWNLOAD_TASK_ID));
        mw.setComposerLyricist(CursorExtKt.getStringOrNull(cursor, KEY_COMPOSE_LYRICIST));
        mw.setDownloadPath(CursorExtKt.getStringOrNull(cursor, KEY_DOWNLOAD_PATH));
        mw.setDownloadFrom(CursorExtKt.getStringOrNull(cursor, KEY_DOWNLOAD_FROM));
        mw.setDownloadUnlockWay(CursorExtKt.getStringOrNull(cursor, KEY_UNLOCK_WAY));
        mw.setFreeDownload(CursorExtKt.getIntOrDefault(cursor, KEY_WEEKLY_FREE_DOWNLOAD, 0) == 1);

        mw.setContentUri(CursorExtKt.getStringOrNull(cursor, KEY_MEDIA_STORE_URI));
        mw.setProducer(CursorExtKt.getStringOrNull(cursor, KEY_MEDIA_PRODUCER));

        mw.setCopyrightValid(CursorExtKt.getIntOrDefault(cursor, KEY_COPYRIGHT_IS_VALID, 0) == 1);
        mw.setCopyrightStartTime(CursorExtKt.getLongOrDefault(cursor, KEY_COPYRIGHT_START_TIME, 0));
        mw.setCopyrightEndTime(CursorExtKt.getLongOrDefault(cursor, KEY_COPYRIGHT_END_TIME, 0));
        mw.setIsrc(CursorExtKt.getStringOrNull(cursor, KEY_ISRC));
        mw.setSender(CursorExtKt.getStringOrNull(cursor, KEY_SENDER));
        mw.setUpc(CursorExtKt.getStringOrNull(cursor, KEY_UPC));
        mw.setBindUdid(CursorExtKt.getStringOrNull(cursor, KEY_BIND_UDID));
        mw.setCopyrightSong(CursorExtKt.getIntOrDefault(cursor, KEY_IS_COPYRIGHT, 0) == 1);

        mw.setSize(CursorExtKt.getLongOrDefault(cursor, KEY_FILE_SIZE, 0));
        mw.setParentFilePath(CursorExtKt.getStringOrNull(cursor, KEY_PARENT_FILE_PATH));
        mw.setLyrics(MediaWrapperUtils.INSTANCE.parseLyricsInfo(CursorExtKt.getStringOrNull(cursor, KEY_LYRICS_INFO)));
        mw.setFormat(CursorExtKt.getIntOrDefault(cursor, KEY_MATCH_STATUS, 0));
        mw.setDisplayTitle(CursorExtKt.getStringOrNull(cursor, KEY_MATCH_TITLE));
        mw.setSourceType(CursorExtKt.getIntOrDefault(cursor, KEY_HIDE_STATUS, 0));
        mw.setPlayCount(CursorExtKt.getLongOrDefault(cursor, KEY_HIDE_TIME, 0));
        mw.setThumbnailPath(CursorExtKt.getStringOrNull(cursor, KEY_DRIVE_ID));
        mw.setValidationStatus(CursorExtKt.getIntOrDefault(cursor, KEY_VALIDATION_STATUS, 0));
        mw.setValidationSnapshotText(CursorExtKt.getStringOrNull(cursor, KEY_VALIDATION_CHECK_FILE_SNAPSHOT));
        mw.setValidationVersion(CursorExtKt.getIntOrDefault(cursor, KEY_VALIDATION_CHECK_VERSION, -1));
        mw.setOriginalPath(CursorExtKt.getStringOrNull(cursor, KEY_TME_ID));
        return mw;
    }

    /**
     * Deletes one history entry by exact URI string; a URI that is not stored deletes nothing.
     */
    synchronized void deleteHistoryItem(String uri) {
        getWritableDb().delete(TABLE_HISTORY, KEY_ID + "=?", new String[]{uri});
    }

    /**
     * Returns the locations and online ids of a local playlist's items, or null when rawQuery
     * gives no cursor. The comma join keeps only items whose media_location matches an existing
     * media_table _id, so entries for deleted media are left out.
     */
    @Nullable
    public synchronized List<PlaylistItemRef> getPlaylistMediaLocations(String name) {
        List<PlaylistItemRef> list;
        Cursor cursor = null;
        try {
            String query = "SELECT playlist_media_table.media_location,playlist_media_table.online_id FROM " + TABLE_PLAYLIST_MEDIA + "," + TABLE_MEDIA +
                    " WHERE (playlist_media_table.media_location=media_table._id) AND playlist_media_table.playlist_name = ? ORDER BY playlist_order";
            // Appended after the fixed ORDER BY playlist_order. Playlists named with INVALID_ read
            // lowest order first, and all others read highest order first.
            query += name.startsWith("INVALID_") ? " ASC" : " DESC";
            cursor = getReadableDb().rawQuery(query, new String[]{name});
            if (cursor == null) return null;
            list = new LinkedList<>();
            while (cursor.moveToNext()) {
                PlaylistItemRef item = new PlaylistItemRef();
                item.mediaLocation = cursor.getString(cursor.getColumnIndex(KEY_MEDIA_LOCATION));
                item.onlineId = cursor.getString(cursor.getColumnIndex(KEY_ONLINE_ID));
                list.add(item);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return list;
    }

    /**
     * Deletes history rows by each media's URI string in one transaction. When trimHistory calls
     * it, this transaction nests inside the outer one, which decides the commit.
     */
    synchronized void deleteHistoryItems(List<MediaWrapper> mediaList) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            for (MediaWrapper media : mediaList) {
                db.delete(TABLE_HISTORY, KEY_ID + "=?", new String[]{media.getUriString()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.reportCaught(new IllegalStateException(e));
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * Stores one saved online playlist with all its media. A negative position means the stored
     * slot should be reused: playlist_order is looked up by id, and if no row exists the method
     * returns without writing. A nonnegative position first shifts every playlist at or above it
     * up by one to open that slot. The write replaces the playlist row, rebuilds its links,
     * replaces each media row, and finally deletes online media that no playlist references.
     */
    synchronized void savePlaylist(LocalPlaylist playlist, int position) {
        SQLiteDatabase db = getWritableDb();
        boolean isNewItem = position < 0;
        if (isNewItem) {
            Cursor cursor = null;
            try {
                cursor = db.query(TABLE_ONLINE_PLAYLIST, new String[]{KEY_PLAYLIST_ORDER, KEY_CREATE_TIME},
                        "id=?", new String[]{playlist.getId()}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        position = cursor.getInt(cursor.getColumnIndex(KEY_PLAYLIST_ORDER));
                        // A create time of zero on the incoming playlist is treated as unset, so
                        // the stored value survives repeated saves.
                        if (playlist.getCreateTime() == 0L) {
                            playlist.setCreateTime(cursor.getLong(cursor.getColumnIndex(KEY_CREATE_TIME)));
                        }
                    }
                    cursor.close();
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        } else {
            // Runs outside the transaction below, so the shift stays in place even if the later
            // write fails.
            shiftAddedPlaylistOrder(position, +1);
        }
        // Reached with a negative position only when the lookup above found no stored playlist.
        if (position < 0) return;
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("id", playlist.getId());
            values.put(KEY_NAME, playlist.getName());
            values.put(KEY_COVER_URL, playlist.getCoverUrl());
            values.put(KEY_PLAY_COUNT, playlist.getPlayCount());
            values.put(KEY_ADD_COUNT, playlist.getAddCount());
            values.put(KEY_UPDATE_TIME, playlist.getUpdateTime());
            values.put(KEY_CREATE_TIME, playlist.getCreateTime());
            values.put(KEY_PLAYLIST_ORDER, position);
            values.put(KEY_PLAYLIST_STATUS, playlist.getPlaylistStatus());
            values.put(KEY_RANK, playlist.getLibraryType());
            db.replace(TABLE_ONLINE_PLAYLIST, "NULL", values);
            // Old links are deleted first so that media removed from the playlist disappear; the
            // replaces below then insert the current list again.
            db.delete(TABLE_ONLINE_PLAYLIST_MEDIA, KEY_PLAYLIST_ID + "=?", new String[]{playlist.getId()});
            int listIndex = 0;
            for (MediaWrapper media : playlist.getMediaList()) {
                values = new ContentValues();
                values.put("id", media.getId2());
                values.put(KEY_PLAYLIST_ID, playlist.getId());
                // Links are numbered 0, 1, 2 in list order, and getOnlinePlaylistMedias reads them
                // ascending, so the list comes back in the order it was saved.
                values.put(KEY_PLAYLIST_MEDIA_ORDER, listIndex);
                db.replace(TABLE_ONLINE_PLAYLIST_MEDIA, "NULL", values);
                // Media rows shared with other playlists are overwritten with this playlist's copy
                // of the data.
                db.replace(TABLE_ONLINE_MEDIA, "NULL", buildOnlineMediaValues(media));
                listIndex++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.reportCaught(new IllegalStateException(e));
        } finally {
            endTransactionSafely(db);
        }
        // Runs after the transaction closes and also removes media that this save has just
        // unlinked.
        deleteOrphanOnlineMedia();
    }

    /**
     * Wraps the history query and the deletion in one transaction; deleteHistoryItems opens its
     * own nested transaction inside it.
     */
    synchronized void trimHistory(int size) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            List<MediaWrapper> list = queryHistoryMediasOrdered(0, size, " DESC");
            deleteHistoryItems(list);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.reportCaught(new IllegalStateException(e));
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * A one-time reorder. getPlaylistNames returns only playlists whose playlist_sort is NULL,
     * excluding INVALID_ ones. Each has its item orders reversed and is then marked sorted, so the
     * next call finds nothing to do. Example: items with orders 0, 1 and 2 end up with 2, 1 and 0.
     */
    public synchronized void resetPlaylistOrders() {
        ArrayList<String> list = getPlaylistNames();
        if (list.isEmpty()) return;
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            for (String id : list) {
                renumberPlaylistOrder(id, db, true);
                markPlaylistSorted(id, db);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.reportCaught(new IllegalStateException(e));
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * Renumber media items in a playlist, optionally reversing current order.
     *
     * @param name Playlist name
     * @param db   The writable DB
     */
    public void renumberPlaylistOrder(String name, SQLiteDatabase db, boolean reverse) {
        Cursor cursor = null;
        try {
            // Rows are read by order, descending when reverse is set, and numbered 0, 1, 2 in that
            // read order, which also closes gaps. Orders 3, 7, 9 become 0, 1, 2, or 2, 1, 0 with
            // reverse. Exceptions are printed and swallowed, and rows already updated keep their
            // new values.
            cursor = db.query(TABLE_PLAYLIST_MEDIA, new String[]{"id"}, KEY_PLAYLIST_NAME + "=? ",
                    new String[]{name}, null, null, KEY_PLAYLIST_ORDER + (reverse ? " DESC" : " ASC"));
            if (cursor != null) {
                int i = 0;
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put(KEY_PLAYLIST_ORDER, i);
                    db.update(TABLE_PLAYLIST_MEDIA, values, "id=?",
                            new String[]{cursor.getString(cursor.getColumnIndex("id"))});
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Sets playlist_sort to 1, which removes the playlist from getPlaylistNames and so from later
     * resetPlaylistOrders passes.
     */
    public void markPlaylistSorted(String name, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(KEY_PLAYLIST_SORT, 1);
        db.update(TABLE_PLAYLIST, values, KEY_NAME + "=?", new String[]{name});
    }

    @NonNull
    public synchronized ArrayList<String> getPlaylistNames() {
        ArrayList<String> playlists = new ArrayList<>();
        String column = KEY_NAME;
        Cursor cursor = null;
        try {
            // playlist_sort IS NULL selects playlists not yet renumbered. addPlaylist writes 1
            // there, so playlists created through it are not returned.
            cursor = getReadableDb().query(TABLE_PLAYLIST, new String[]{column}, KEY_PLAYLIST_SORT + " IS NULL", null, null, null, null);
            if (cursor == null) return playlists;
            int columnIndex = cursor.getColumnIndex(column);
            while (cursor.moveToNext()) {
                String name = cursor.getString(columnIndex);
                // Names with the INVALID_ prefix are skipped here, as they are for the creation
                // callback in addPlaylist.
                if (!name.startsWith("INVALID_")) {
                    playlists.add(name);
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return playlists;
    }

    @NonNull
    synchronized ArrayList<MediaWrapper> queryHistoryMediasOrdered(int maxNumber, int type, String order) {
        // order is appended directly after the column name, so it must begin with a space, for
        // example a space followed by DESC.
        return queryHistoryMedias(maxNumber, TABLE_HISTORY + "." + KEY_LAST_MODIFIED + order, type);
    }

    @NonNull
    synchronized ArrayList<MediaWrapper> queryMostPlayedMedias(int maxNumber, int type) {
        // Sorts by the play_count column, which buildMediaValues fills from getFileModifiedTime.
        return queryHistoryMedias(maxNumber, TABLE_MEDIA + "." + KEY_PLAY_COUNT + " DESC", type);
    }

    @Nullable
    public synchronized ArrayMap<String, MediaWrapper> getMediaMapByType(int type) {
        // Passes containHidden false, so buildMediaFilter adds no hide_status condition for these
        // queries.
        return queryMediaMap(buildTypeFilter(type, false));
    }

    /**
     * Returns a map from a key per row to its media: an empty map when nothing matches, or null
     * when any exception occurs. The key is getId2 when isLocalUri() is true and getId2 is
     * non-null; otherwise it is the lowercased _id, so lookups must lowercase paths too. A later
     * row with the same key replaces an earlier one.
     */
    @Nullable
    public synchronized ArrayMap<String, MediaWrapper> queryMediaMap(String selection) {
        ArrayMap<String, MediaWrapper> map = new ArrayMap<>();
        Cursor cursor = null;
        try {
            String query = String.format(Locale.US, "SELECT * FROM %s WHERE %s ", TABLE_MEDIA, selection);
            cursor = getReadableDb().rawQuery(query, null);
            // No cursor or no rows gives an empty map, which callers can tell apart from the null
            // returned on errors.
            if (cursor == null || !cursor.moveToFirst()) return map;
            try {
                do {
                    String location = cursor.getString(cursor.getColumnIndex(KEY_ID));
                    // _id is declared NOT NULL, so this branch only reports an unexpected state
                    // instead of building a media without a location.
                    if (location == null) {
                        WatchDogReporter.reportEvent(WatchDogReporter.MEDIA_CATEGORY, "media_lost", location,
                                0L, "database_location_null");
                        Analytics.logEvent("MediaLost", "getMedias", "location == null");
                    } else {
                        MediaWrapper media = readMediaWrapper(cursor);
                        if (media != null) {
                            if (media.isLocalUri() && media.getId2() != null) {
                                map.put(media.getId2(), media);
                            } else {
                                map.put(location.toLowerCase(), media);
                            }
                        }
                    }
                } while (cursor.moveToNext());
            } catch (Exception e) {
                AppLog.reportCaught(e);
                ScanTracker.INSTANCE.trackError(e.toString(), "get_from_database");
                Analytics.logEvent("ScanError", "get_from_database", e.toString());
                // Errors while reading rows and errors while querying both return null, so a null
                // result means the map is incomplete rather than empty.
                return null;
            }
        } catch (Exception e) {
            AppLog.reportCaught(e);
            ScanTracker.INSTANCE.trackError(e.toString(), "get_from_database");

            return null;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return map;
    }

    /**
     * All database id contains cases.
     *
     * @return Saved all items with id list
     */
    @NonNull
    public synchronized ArrayList<String> getAllMediaIdsLowerCase() {
        ArrayList<String> allMediasLowerCase = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = String.format(Locale.US, "SELECT %s FROM %s", KEY_ID, TABLE_MEDIA);
            cursor = getReadableDb().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Lowercased so callers can compare paths regardless of case. Ids that differ
                    // only in case stay as separate entries.
                    allMediasLowerCase.add(cursor.getString(0).toLowerCase());
                } while (cursor.moveToNext());
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return allMediasLowerCase;
    }

    /**
     * LIMIT 1 stops at the first row, so the cost does not grow with table size. Hidden and
     * filtered rows count.
     */
    public synchronized boolean hasMedia() {
        Cursor cursor = null;
        try {
            String query = String.format(Locale.US, "SELECT %s FROM %s LIMIT 1", KEY_ID, TABLE_MEDIA);
            cursor = getReadableDb().rawQuery(query, null);
            if (cursor == null) {
                return false;
            }
            if (!cursor.moveToFirst()) {
                return false;
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return true;
    }

    @Nullable
    synchronized List<String> queryMetaMatchedMediaIds() {
        Cursor cursor = null;
        List<String> ids;
        try {
            // Finds media whose referrer_url has a saved meta row and whose match_status is not
            // -1. The -1 is bound as a string argument.
            cursor = getReadableDb().rawQuery("SELECT media_table._id FROM media_meta_table,media_table WHERE media_meta_table.referrer_url=media_table.referrer_url AND media_table.match_status !=?",
                    new String[]{String.valueOf(-1)});
            if (cursor == null) {
                return null;
            }
            ids = new ArrayList<>();
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex(KEY_ID)));
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return ids;
    }

    /**
     * Rebuilds a MediaInfo from the meta row for the referrer URL, or returns null when the URL is
     * empty or unknown. The album cover and the other info fields are left null, since the meta
     * table does not store them.
     */
    @Nullable
    public synchronized MediaInfo getMediaInfo(String referrerUrl) {
        if (TextUtils.isEmpty(referrerUrl)) {
            return null;
        }
        Cursor cursor = null;
        MediaInfo info;
        try {
            cursor = getReadableDb().rawQuery("SELECT * FROM media_meta_table WHERE media_meta_table.referrer_url = ?",
                    new String[]{referrerUrl});
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The online_id column supplies the song id and the title column the song name; the
            // four trailing nulls leave the remaining MediaInfo fields unset.
            info = new MediaInfo(cursor.getString(cursor.getColumnIndex(KEY_ONLINE_ID)),
                    cursor.getString(cursor.getColumnIndex(KEY_TITLE)),
                    new Album(cursor.getString(cursor.getColumnIndex(KEY_ALBUM_ID)),
                            cursor.getString(cursor.getColumnIndex(KEY_ALBUM_NAME)), null,
                            cursor.getString(cursor.getColumnIndex(KEY_ALBUM_ACTION)), null),
                    MediaWrapperUtils.INSTANCE.parseArtists(cursor.getString(cursor.getColumnIndex(KEY_ARTIST_LIST_JSON))),
                    null, null, null, null);
            info.setReferrerUrl(referrerUrl);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return info;
    }

    /**
     * Lists every local playlist, INVALID_ ones included, in whatever order SQLite returns them.
     * Columns map to PlaylistWrapper the way addPlaylist writes them: create_time to date added,
     * playlist_status to sort order, and playlist_cover to description. Media lists start empty.
     */
    @NonNull
    public synchronized ArrayList<PlaylistWrapper> getPlaylists() {
        ArrayList<PlaylistWrapper> playlists = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDb().query(TABLE_PLAYLIST, new String[]{KEY_NAME, KEY_CREATE_TIME, KEY_PLAYLIST_STATUS, KEY_PLAYLIST_COVER}, null, null, null, null, null);
            if (cursor == null) {
                return playlists;
            }
            while (cursor.moveToNext()) {
                int index = cursor.getColumnIndex(KEY_NAME);
                PlaylistWrapper playlistWrapper = new PlaylistWrapper(cursor.getString(index), new ArrayList<>());
                playlistWrapper.setDateAdded(cursor.getLong(cursor.getColumnIndex(KEY_CREATE_TIME)));
                playlistWrapper.setSortOrder(cursor.getInt(cursor.getColumnIndex(KEY_PLAYLIST_STATUS)));
                playlistWrapper.setDescription(cursor.getString(cursor.getColumnIndex(KEY_PLAYLIST_COVER)));
                playlists.add(playlistWrapper);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return playlists;
    }

    /**
     * Creates a local playlist row in a transaction. With replaceExisting, the old playlist and
     * all its items are deleted first. Otherwise an existing name returns true without writing,
     * and the transaction ends uncommitted. Visible playlists get status 1 and others get 2.
     * playlist_sort is set to 1, so resetPlaylistOrders skips the playlist. On an exception, the
     * result shows whether the row had been written by then.
     */
    synchronized boolean addPlaylist(PlaylistWrapper playlist, boolean visible, boolean replaceExisting) {
        SQLiteDatabase db = getWritableDb();
        boolean added = false;
        try {
            db.beginTransaction();
            String name = playlist.getTitle();
            // deletePlaylist works on the same writable database, so its deletes fall inside this
            // transaction and are rolled back if the insert fails.
            if (replaceExisting) {
                deletePlaylist(name);
            } else if (playlistExists(name)) {
                return true;
            }
            playlist.setDateAdded(playlist.getDateAdded());
            ContentValues values = new ContentValues();
            values.put(KEY_NAME, name);
            values.put(KEY_CREATE_TIME, playlist.getDateAdded());
            // Status 1 marks a visible playlist and 2 one that is not visible; getPlaylists
            // returns this value as the sort order.
            values.put(KEY_PLAYLIST_STATUS, visible ? 1 : 2);
            String cover = playlist.getDescription();
            if (!TextUtils.isEmpty(cover)) {
                values.put(KEY_PLAYLIST_COVER, cover);
            }
            values.put(KEY_PLAYLIST_SORT, 1);
            // replaceOrThrow returns the new row id, so any positive value counts as added. A
            // failure throws into the catch instead of returning -1.
            if (getWritableDb().replaceOrThrow(TABLE_PLAYLIST, "NULL", values) > 0) {
                added = true;
            }
            db.setTransactionSuccessful();
            // The guide callback and the stored sort order come after setTransactionSuccessful, so
            // a failure in them no longer affects the commit.
            if (added && !name.startsWith("INVALID_")) {
                playlist.setSortOrder(visible ? 1 : 2);
                PlaylistGuideManager.INSTANCE.onPlaylistCreated(visible);
            }
            Analytics.logEvent("addPlaylist", "playlistAdd",
                    "name: " + name + ", createTime: " + playlist.getDateAdded() +
                            ", media count: " + playlist.getMedia().size());
            return added;
        } catch (Exception e) {
            AppLog.reportCaught(e);
            ScanTracker.INSTANCE.trackError(e.toString(), "add_playlist_table");
            Analytics.logEvent("ScanError", "add_playlist_table", e.toString());
            return added;
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * Removes the playlist row and its item rows by name, with no transaction of its own. Inside
     * addPlaylist both deletes join the caller's transaction.
     */
    synchronized void deletePlaylist(String name) {
        SQLiteDatabase db = getWritableDb();
        db.delete(TABLE_PLAYLIST, KEY_NAME + "=?", new String[]{name});
        db.delete(TABLE_PLAYLIST_MEDIA, KEY_PLAYLIST_NAME + "=?", new String[]{name});
        Analytics.logEvent("deleteFromDatabase", "playlistDelete", "playlistName: " + name);
    }

    /**
     * Counts push records whose time lies within today's local range from CalendarUtils. BETWEEN
     * includes both ends, so a push stamped exactly at the next midnight also counts. Errors are
     * reported and yield 0.
     */
    @NonNull
    public synchronized long getPushCountToday() {
        long todayCount = 0;
        Cursor cursor = null;
        try {
            long todayStartTime = CalendarUtils.getTodayStartMillis();
            // The day is taken to end exactly 24 hours after the start that CalendarUtils returns.
            long todayEndTime = todayStartTime + TimeUnit.DAYS.toMillis(1);
            String query = "SELECT * FROM " + TABLE_PLAY_PUSH_RECORD + " WHERE " + KEY_PUSH_TIME + " BETWEEN " + todayStartTime + " AND " + todayEndTime;
            cursor = getReadableDb().rawQuery(query, null);
            if (cursor == null) {
                return todayCount;
            }
            todayCount = cursor.getCount();
        } catch (Exception e) {
            AppLog.reportCaught(new RuntimeException("queryPushCountToday exception:" + e.getMessage(), e));
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return todayCount;
    }

    /**
     * Takes the row with the largest custom_id, which is the most recently inserted one, and
     * returns its push time. It returns 0 when the table is empty or the query fails.
     */
    @NonNull
    public synchronized long getLastMediaPushRecordTime() {
        long lastTime = 0;
        Cursor cursor = null;
        try {
            cursor = getReadableDb().query(TABLE_PLAY_PUSH_RECORD, new String[]{KEY_PUSH_TIME}, null, null, null, null, KEY_CUSTOM_ID + " DESC", "1");
            if (cursor == null) return lastTime;
            if (cursor.moveToNext()) {
                lastTime = CursorExtKt.getLongOrDefault(cursor, KEY_PUSH_TIME, 0);
            }
        } catch (Exception e) {
            AppLog.reportCaught(new RuntimeException("queryLastMediaPushRecordTime exception:" + e.getMessage(), e));
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return lastTime;
    }

    /**
     * Returns the distinct media ids pushed strictly after now minus recentDays days; the set
     * removes repeats of the same media. Example: with recentDays 3, a push made 71 hours ago is
     * included and one made 73 hours ago is not.
     */
    @NonNull
    public synchronized Set<String> getRecentPushedIds(int recentDays) {
        Set<String> uriStrings = new HashSet<>();
        Cursor cursor = null;
        try {
            long limitTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(recentDays);
            String query = "select " + KEY_ID + " from " + TABLE_PLAY_PUSH_RECORD + " where " + KEY_PUSH_TIME + ">" + limitTime;
            cursor = getReadableDb().rawQuery(query, null);
            if (cursor == null) return uriStrings;
            while (cursor.moveToNext()) {
                uriStrings.add(CursorExtKt.getStringOrNull(cursor, KEY_ID));
            }
        } catch (Exception e) {
            AppLog.reportCaught(new RuntimeException("queryMediaPushRecord exception:" + e.getMessage(), e));
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return uriStrings;
    }

    /**
     * Shifts the target item and every later one down by one order, then deletes the target.
     * Example: items at orders 0 to 4, with the target at 2, end as 0, 1, 2, 3 with no gap. The
     * two steps are not wrapped in a transaction.
     */
    @WorkerThread
    public synchronized void removeFromPlaylist(MediaWrapper data, String playlistName, String mediaLocation, String onlineId) {
        shiftOrderAfterItem(playlistName, mediaLocation, onlineId, -1);

        deleteFromPlaylist(data, playlistName, mediaLocation, onlineId);
    }

    /**
     * Deletes each media from the playlist, then renumbers the remaining items 0, 1, 2 in their
     * current ascending order so the gaps close, all in one transaction.
     */
    @WorkerThread
    public synchronized void removeMediasFromPlaylist(String playlistName, List<MediaWrapper> mediaList) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            for (MediaWrapper data : mediaList) {
                String mediaLocation = data.getUriString();
                deleteFromPlaylist(data, playlistName, mediaLocation, data.getId2());
            }
            // With reverse false, the current relative order is kept while renumbering from 0.
            renumberPlaylistOrder(playlistName, db, false);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.reportCaught(new IllegalStateException(e));
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * Moves every saved online playlist at or above this one's order down by one, this one
     * included just before it is deleted. It then removes the playlist and its links and deletes
     * media that are no longer referenced. An unknown id skips the shift but still runs the
     * deletes.
     */
    synchronized void removeOnlinePlaylist(String id) {
        SQLiteDatabase db = getWritableDb();
        Cursor cursor = null;
        try {
            int position;
            cursor = db.query(TABLE_ONLINE_PLAYLIST, new String[]{KEY_PLAYLIST_ORDER},
                    "id=?", new String[]{id}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    position = cursor.getInt(cursor.getColumnIndex(KEY_PLAYLIST_ORDER));
                    shiftAddedPlaylistOrder(position, -1);
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        db.delete(TABLE_ONLINE_PLAYLIST, "id=?", new String[]{id});
        db.delete(TABLE_ONLINE_PLAYLIST_MEDIA, KEY_PLAYLIST_ID + "=?", new String[]{id});
        deleteOrphanOnlineMedia();
    }

    /**
     * Returns false, without writing, when the old name is missing or the new name is taken, since
     * name is the primary key. Both the playlist row and its items' playlist_name are updated,
     * outside any transaction.
     */
    public synchronized boolean renamePlaylist(String oldName, String newName) {
        if (!playlistExists(oldName) || playlistExists(newName)) return false;
        SQLiteDatabase db = getWritableDb();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, newName);
        db.update(TABLE_PLAYLIST, values, KEY_NAME + " =?", new String[]{oldName});
        ContentValues valuesP = new ContentValues();
        valuesP.put(KEY_PLAYLIST_NAME, newName);
        db.update(TABLE_PLAYLIST_MEDIA, valuesP, KEY_PLAYLIST_NAME + " =?", new String[]{oldName});
        return true;
    }

    /**
     * Errors are reported instead of thrown, because callers run this as cleanup after their main
     * write.
     */
    synchronized void deleteOrphanOnlineMedia() {
        String query = "delete from " + getOrphanOnlineMediaQuery();
        try {
            getWritableDb().execSQL(query);
        } catch (Exception e) {
            AppLog.reportCaught(e);
        }
    }

    /**
     * Assigns orders so the first list item gets the highest value: three items receive 2, 1 and
     * 0, which matches readers that sort descending. Items are matched by playlist name and
     * media_location, so a media listed twice receives the value of its last position in the list.
     */
    synchronized void updatePlaylistOrder(String name, List<MediaWrapper> mediaList) {
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            for (int i = 0; i < mediaList.size(); i++) {
                String mediaLocation = mediaList.get(i).getUriString();
                ContentValues values = new ContentValues();
                values.put(KEY_PLAYLIST_ORDER, mediaList.size() - i - 1);
                db.update(TABLE_PLAYLIST_MEDIA, values, KEY_PLAYLIST_NAME + " = ? AND " + KEY_MEDIA_LOCATION + " = ? ",
                        new String[]{name, mediaLocation});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.reportCaught(new IllegalStateException(e));
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * Deletes one media row by its exact URI string and returns the number of rows removed. A null
     * URI or a SQLite error returns 0 without throwing, so batch callers keep going.
     */
    synchronized int deleteMedia(Uri uri, @NonNull SQLiteDatabase db) {
        if (uri == null) return 0;
        try {
            Analytics.logEvent("deleteFromDatabase", "removeMedia", "path: " + uri.getPath());
            return db.delete(TABLE_MEDIA, KEY_ID + "=?", new String[]{uri.toString()});
        } catch (SQLiteException e) {
            AppLog.reportCaught(new RuntimeException("removeMedias uri:" + uri.toString(), e));
            return 0;
        }
    }

    synchronized void removeMedia(Uri uri) {
        deleteMedia(uri, getWritableDb());
    }

    /**
     * Deletes the meta row for a referrer URL; an empty URL deletes nothing and returns 0.
     */
    synchronized int deleteMediaMeta(String referrerUrl, SQLiteDatabase db) {
        if (TextUtils.isEmpty(referrerUrl)) return 0;
        try {
            return db.delete(TABLE_MEDIA_META, KEY_REFERRER_URL + "=?", new String[]{referrerUrl});
        } catch (SQLiteException e) {
            AppLog.reportCaught(new RuntimeException("removeMediaMeta referrerUrl:" + referrerUrl, e));
            return 0;
        }
    }

    synchronized int removeMediaMeta(String referrerUrl) {
        return deleteMediaMeta(referrerUrl, getWritableDb());
    }

    /**
     * Sums the per-URL deletions in one transaction. An exception that escapes returns 0, and the
     * transaction ends without a commit, even if some deletes already ran.
     */
    public synchronized int removeMediaMetas(List<String> referrerUrls) {
        if (referrerUrls == null || referrerUrls.size() == 0) return 0;
        SQLiteDatabase db = getWritableDb();
        int deleteCount = 0;
        try {
            db.beginTransaction();
            for (String uri : referrerUrls) {
                int count = deleteMediaMeta(uri, db);
                deleteCount += count;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.reportCaught(new RuntimeException("removeMediaMetas count:" + referrerUrls.size(), e));

            return 0;
        } finally {
            endTransactionSafely(db);
        }
        return deleteCount;
    }

    /**
     * Follows the removeMediaMetas pattern for media rows. The count is returned only for a
     * committed batch, and any exception that escapes yields 0.
     */
    public synchronized int removeMedias(Collection<Uri> uris) {
        if (uris == null || uris.size() == 0) return 0;
        SQLiteDatabase db = getWritableDb();
        int deleteCount = 0;
        try {
            db.beginTransaction();
            for (Uri uri : uris) {
                int count = deleteMedia(uri, db);
                deleteCount += count;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            AppLog.reportCaught(new RuntimeException("removeMedias count:" + uris.size(), e));

            return 0;
        } finally {
            endTransactionSafely(db);
        }
        return deleteCount;
    }

    /**
     * Checks for a playlist row with this exact name. The order-by argument 1 and the limit of 1
     * keep the cursor to at most one row.
     */
    private synchronized boolean playlistExists(String name) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().query(TABLE_PLAYLIST, new String[]{KEY_NAME}, KEY_NAME + "= ?",
                    new String[]{name}, null, null, "1", "1");
            if (cursor == null) return false;
            int count = cursor.getCount();
            cursor.close();
            return count > 0;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns the highest playlist_order of the named playlist, or -1 when it has no items, so a
     * caller that adds one before inserting starts numbering at 0.
     */
    private int getLastPlaylistOrder(String name) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().query(TABLE_PLAYLIST_MEDIA,
                    new String[]{KEY_PLAYLIST_ORDER}, KEY_PLAYLIST_NAME + "= ?", new String[]{name},
                    null, null, KEY_PLAYLIST_ORDER + " DESC", "1");
            if (cursor.moveToFirst()) {
                int orderCol = cursor.getColumnIndex(KEY_PLAYLIST_ORDER);
                return cursor.getInt(orderCol);
            }
            return -1;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Identifies the item by online_id only when an online id is given and the location is an http
     * URL; otherwise it uses media_location. Either way every row of that playlist matching the
     * key is deleted, so duplicates go together.
     */
    private void deleteFromPlaylist(MediaWrapper data, String playlistName, String mediaLocation, String onlineId) {
        if (TextUtils.isEmpty(onlineId) || !MediaUtils.isHttpUrl(mediaLocation)) {
            getWritableDb().delete(TABLE_PLAYLIST_MEDIA,
                    KEY_PLAYLIST_NAME + "=? AND " + KEY_MEDIA_LOCATION + "=?",
                    new String[]{playlistName, mediaLocation});
            if (data.getUri() != null) {
                Analytics.logEvent("deleteFromDatabase", "playlistRemoveItems",
                        "path: " + data.getUri().getPath() + ", playlistName: " + playlistName);
            } else {
                Analytics.logEvent("deleteFromDatabase", "playlistRemoveItems",
                        "uri == null, uriString: " + data.getUriString() +
                                ", mediaName: " + data.getBaseName() +
                                ", playlistName: " + playlistName);
            }
        } else {
            getWritableDb().delete(TABLE_PLAYLIST_MEDIA,
                    KEY_PLAYLIST_NAME + "=? AND " + KEY_ONLINE_ID + "=?",
                    new String[]{playlistName, onlineId});
            Analytics.logEvent("deleteFromDatabase", "playlistRemoveItems",
                    "mediaName: " + data.getBaseName() +
                            ", playlistName: " + playlistName +
                            ", onlineId: " + onlineId);
        }
    }

    /**
     * selection is a complete SQL statement passed to rawQuery, not a WHERE clause, and each row
     * is read with readMediaWrapper. It returns null only if no cursor comes back; SQL errors
     * propagate to the caller.
     */
    @Nullable
    public synchronized List<MediaWrapper> queryMediaList(@NonNull String selection) throws Exception {
        Cursor cursor = null;
        try {
            List<MediaWrapper> mediaList = new ArrayList<>();
            cursor = getReadableDb().rawQuery(selection, null);
            if (cursor == null) return null;
            while (cursor.moveToNext()) {
                MediaWrapper mediaWrapper = readMediaWrapper(cursor);
                mediaList.add(mediaWrapper);
            }
            return mediaList;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Collects the _id column from the rows of queryMediaByAlbum; an empty list means no match.
     */
    @NonNull
    synchronized ArrayList<String> queryMediaIdsByAlbum(String albumArg) {
        ArrayList<String> albums = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryMediaByAlbum(albumArg);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    albums.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return albums;
    }

    /**
     * Returns the ids of saved online playlists whose name contains searchArg.
     */
    synchronized ArrayList<String> queryOnlinePlaylistIds(String searchArg) {
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryOnlinePlaylistsByName(searchArg);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return ids;
    }

    /**
     * Returns the names of local playlists that contain searchArg, INVALID_ ones included.
     */
    synchronized ArrayList<String> queryPlaylistNames(String searchArg) {
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryPlaylistsByName(searchArg);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    names.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return names;
    }

    /**
     * Errors are printed and swallowed, and whatever ids were gathered by then are returned.
     */
    @NonNull
    synchronized ArrayList<String> searchMediaIds(String pattern) {
        ArrayList<String> mediaIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            // 根据传递进条件查询，添加条件 filename，进行更精确匹配
            cursor = queryMediaByTitle(pattern, true);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    mediaIds.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return mediaIds;
    }

    /**
     * The row count is never negative, so savePlaylist takes its shifting branch. When the
     * existing orders are 0 to N-1 and N is passed, no row sits at or above N, and nothing moves.
     */
    synchronized void addOnlinePlaylist(LocalPlaylist playlist) {
        // A new playlist takes the next order, so it is listed first (orders are read descending).
        savePlaylist(playlist, (int) DatabaseUtils.queryNumEntries(getReadableDb(), TABLE_ONLINE_PLAYLIST));
    }

    /**
     * Writes only the cover column of the named playlist. Errors are printed and ignored, and the
     * method is not synchronized.
     */
    public void updatePlaylistCover(PlaylistWrapper playlist) {
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put(KEY_PLAYLIST_COVER, playlist.getDescription());
            db.update(TABLE_PLAYLIST, values, KEY_NAME + "=?", new String[]{playlist.getTitle()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames a playlist and sets its cover in two updates. It returns silently when the old name
     * is missing or the new name already exists.
     */
    public void updatePlaylistInfo(String oldName, CustomPlaylistInfo customPlaylistInfo) {
        if (!playlistExists(oldName) || playlistExists(customPlaylistInfo.getName())) return;
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put(KEY_NAME, customPlaylistInfo.getName());
            values.put(KEY_PLAYLIST_COVER, customPlaylistInfo.getCover());
            db.update(TABLE_PLAYLIST, values, KEY_NAME + " =?", new String[]{oldName});
            ContentValues valuesP = new ContentValues();
            valuesP.put(KEY_PLAYLIST_NAME, customPlaylistInfo.getName());
            db.update(TABLE_PLAYLIST_MEDIA, valuesP, KEY_PLAYLIST_NAME + " =?", new String[]{oldName});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates one status: the online playlist's when one is given, otherwise the local playlist's.
     * For a local playlist it stores getSortOrder, matching the mapping in getPlaylists. With both
     * arguments null nothing is written.
     */
    void updatePlaylistStatus(LocalPlaylist onlinePlaylist, PlaylistWrapper mlPlaylist) {
        SQLiteDatabase db = getWritableDb();
        ContentValues values = new ContentValues();
        if (onlinePlaylist != null) {
            values.put(KEY_PLAYLIST_STATUS, onlinePlaylist.getPlaylistStatus());
            db.update(TABLE_ONLINE_PLAYLIST, values, "id=?", new String[]{onlinePlaylist.getId()});
        } else if (mlPlaylist != null) {
            values.put(KEY_PLAYLIST_STATUS, mlPlaylist.getSortOrder());
            db.update(TABLE_PLAYLIST, values, KEY_NAME + "=?", new String[]{mlPlaylist.getTitle()});
        }
    }

    /**
     * Lists saved online playlists with the highest playlist_order first, loading each one's media
     * through a nested query inside the cursor loop.
     */
    public synchronized List<LocalPlaylist> getOnlinePlaylists() {
        Cursor cursor = null;
        List<LocalPlaylist> playlists = new ArrayList<>();
        try {
            cursor = getReadableDb().query(TABLE_ONLINE_PLAYLIST, null,
                    null, null, null, null, KEY_PLAYLIST_ORDER + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The constructor receives id, name, cover, media list, play count, add count
                    // and update time in that order; create time, status and library type are set
                    // afterwards.
                    LocalPlaylist playlist = new LocalPlaylist(
                            cursor.getString(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex(KEY_NAME)),
                            cursor.getString(cursor.getColumnIndex(KEY_COVER_URL)),
                            getOnlinePlaylistMedias(cursor.getString(cursor.getColumnIndex("id"))),
                            cursor.getLong(cursor.getColumnIndex(KEY_PLAY_COUNT)),
                            cursor.getLong(cursor.getColumnIndex(KEY_ADD_COUNT)),
                            cursor.getInt(cursor.getColumnIndex(KEY_UPDATE_TIME)));
                    playlist.setCreateTime(cursor.getLong(cursor.getColumnIndex(KEY_CREATE_TIME)));
                    playlist.setPlaylistStatus(cursor.getInt(cursor.getColumnIndex(KEY_PLAYLIST_STATUS)));
                    playlist.setLibraryType(cursor.getInt(cursor.getColumnIndex(KEY_RANK)));
                    playlists.add(playlist);
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return playlists;
    }

    /**
     * Loads a saved online playlist's media in playlist_media_order order. Each MediaWrapper is
     * built from the id, the url column parsed as a URI, and the display fields. On an exception
     * the media read so far are returned.
     */
    public synchronized List<MediaWrapper> getOnlinePlaylistMedias(String playlistId) {
        List<MediaWrapper> medias = new ArrayList<>();
        String query = "select * from " + TABLE_ONLINE_MEDIA + "," + TABLE_ONLINE_PLAYLIST_MEDIA + " where " +
                TABLE_ONLINE_MEDIA + ".id=" + TABLE_ONLINE_PLAYLIST_MEDIA + ".id and " +
                TABLE_ONLINE_PLAYLIST_MEDIA + "." + KEY_PLAYLIST_ID + "=? " +
                "order by " + TABLE_ONLINE_PLAYLIST_MEDIA + "." + KEY_PLAYLIST_MEDIA_ORDER + " ASC";
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery(query, new String[]{playlistId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MediaWrapper media = new MediaWrapper(cursor.getString(cursor.getColumnIndex("id")),
                            Uri.parse(cursor.getString(cursor.getColumnIndex(KEY_URL))),
                            cursor.getString(cursor.getColumnIndex(KEY_TITLE)),
                            cursor.getString(cursor.getColumnIndex(KEY_COVER_URL)),
                            cursor.getString(cursor.getColumnIndex(KEY_ARTIST)),
                            cursor.getString(cursor.getColumnIndex(KEY_ALBUM)),
                            cursor.getLong(cursor.getColumnIndex(KEY_DURATION)),
                            cursor.getString(cursor.getColumnIndex(KEY_ACTION)), 1);
                    // The album name comes from the album column here, whereas media_table has a
                    // separate album_name column.
                    media.setAlbum(new Album(cursor.getString(cursor.getColumnIndex(KEY_ALBUM_ID)),
                            cursor.getString(cursor.getColumnIndex(KEY_ALBUM)),
                            cursor.getString(cursor.getColumnIndex(KEY_ALBUM_COVER)),
                            cursor.getString(cursor.getColumnIndex(KEY_ALBUM_ACTION)),
                            null));
                    media.setArtists(MediaWrapperUtils.INSTANCE.parseArtists(cursor.getString(cursor.getColumnIndex(KEY_ARTIST_LIST_JSON))));
                    media.setRank(cursor.getInt(cursor.getColumnIndex(MediaDatabase.KEY_RANK)));
                    media.setDownloadUrl(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOAD_URL)));
                    media.setUnlockDownload(cursor.getInt(cursor.getColumnIndex(KEY_IS_UNLOCK_DOWNLOAD)) == 1);
                    media.setDownloadTaskId(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOAD_TASK_ID)));
                    media.setComposerLyricist(cursor.getString(cursor.getColumnIndex(KEY_COMPOSE_LYRICIST)));
                    media.setDownloadPath(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOAD_PATH)));
                    medias.add(media);
                }
                cursor.close();
            }
            return medias;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return medias;
    }

    /**
     * Matches type 1 rows whose hide_status is not 1 and whose album_name contains the argument,
     * or, when album_name is NULL or empty, whose album does. The argument is bound as a
     * parameter, but % and _ inside it still act as LIKE wildcards. DISTINCT is requested, and
     * column 0 is _id.
     */
    private synchronized Cursor queryMediaByAlbum(String album) {
        String[] proj = {
                KEY_ID, // 0
                KEY_TITLE // 1
        };
        // The argument is wrapped in % on both sides, which makes it a contains match.
        String pattern = "%" + album + "%";
        String selection = KEY_TYPE + "=1 AND " + KEY_HIDE_STATUS + "!=1 AND ( " + KEY_ALBUM_NAME + " LIKE ? OR ((" + KEY_ALBUM_NAME + " is NULL OR " + KEY_ALBUM_NAME + " = '') AND " + KEY_ALBUM + " LIKE ?))";

        return getReadableDb().query(true, TABLE_MEDIA, proj, selection,
                new String[]{pattern, pattern}, null, null, null, null);
    }

    /**
     * A substring match on saved online playlist names; column 0 is the playlist id.
     */
    private synchronized Cursor queryOnlinePlaylistsByName(String name) {
        String[] proj = {
                "id", // 0
                KEY_NAME // 1
        };
        String pattern = "%" + name + "%";
        String selection = KEY_NAME + " LIKE ?";

        return getReadableDb().query(true, TABLE_ONLINE_PLAYLIST, proj,
                selection, new String[]{pattern}, null, null, null, null);
    }

    /**
     * A substring match on local playlist names; column 0 is the name.
     */
    private synchronized Cursor queryPlaylistsByName(String name) {
        String[] proj = {
                KEY_NAME // 0
        };
        String pattern = "%" + name + "%";
        String selection = KEY_NAME + " LIKE ?";

        return getReadableDb().query(true, TABLE_PLAYLIST, proj,
                selection, new String[]{pattern}, null, null, null, null);
    }

    /**
     * Matches rows whose hide_status is not 1 and whose title contains the text. With
     * matchFileName, the file name may match instead, but only if a dot follows the text somewhere
     * after it. Example: for love, a file_name of my love song.mp3 matches, while lovesong with no
     * extension does not match by file name.
     */
    private synchronized Cursor queryMediaByTitle(String title, boolean matchFileName) {
        String[] proj = {
                KEY_ID, // 0
                KEY_TITLE // 1
        };
        String pattern = "%" + title + "%";
        if (matchFileName) {
            String fileNamePattern = "%" + title + "%.%";
            return getReadableDb().query(true, TABLE_MEDIA, proj,
                    KEY_HIDE_STATUS + "!=1 AND ( " + KEY_TITLE + " LIKE ? OR " + KEY_FILE_NAME + " like ? )",
                    new String[]{pattern, fileNamePattern}, null, null, null, null);
        }

        return getReadableDb().query(true, TABLE_MEDIA, proj, KEY_TITLE + " LIKE ? AND " + KEY_HIDE_STATUS + "!=1",
                new String[]{pattern}, null, null, null, null);
    }

    /**
     * Escapes the text through SqlEscapeKt before placing it inside quoted LIKE literals. It then
     * narrows getVisibleMediaSelection by title, and with filter also by file_name in the same way
     * as queryMediaByTitle. The result is a WHERE fragment, not a full statement.
     */
    public String buildSearchSelection(String query, boolean filter) {
        query = SqlEscapeKt.escapeSql(query);
        if (filter) {
            query = MediaDatabase.getVisibleMediaSelection() + " AND ( title LIKE '%" + query + "%' OR " + "file_name LIKE '%" + query + "%.%' )";
        } else {
            query = MediaDatabase.getVisibleMediaSelection() + " AND title LIKE '%" + query + "%'";
        }
        return query;
    }

    /**
     * Adds shift to the order of every item in the playlist at or above startOrder, updating each
     * row by its id. Example: a shift of -1 with startOrder 2 turns orders 2, 3, 4 into 1, 2, 3.
     */
    private synchronized void shiftPlaylistOrder(String playlistName, int startOrder, int shift) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().query(TABLE_PLAYLIST_MEDIA, new String[]{"id", KEY_PLAYLIST_ORDER},
                    KEY_PLAYLIST_NAME + "=? AND " + KEY_PLAYLIST_ORDER + " >= ?",
                    new String[]{playlistName, String.valueOf(startOrder)}, null, null,
                    KEY_PLAYLIST_ORDER + " ASC");
            if (cursor != null) {
                int ii;
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    ii = cursor.getInt(cursor.getColumnIndex(KEY_PLAYLIST_ORDER)) + shift;
                    values.put(KEY_PLAYLIST_ORDER, ii);

                    getWritableDb().update(TABLE_PLAYLIST_MEDIA, values, "id=?",
                            new String[]{cursor.getString(cursor.getColumnIndex("id"))});
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Finds the item's current order, by media_location when a file name is given and otherwise by
     * online_id, then shifts from that order onward. When no row matches, nothing moves.
     */
    private synchronized void shiftOrderAfterItem(String playlistName, String fileName, String onlineId, int shift) {
        Cursor cursor = null;
        try {
            if (!TextUtils.isEmpty(fileName)) {
                cursor = getReadableDb().query(TABLE_PLAYLIST_MEDIA, new String[]{KEY_PLAYLIST_ORDER},
                        KEY_MEDIA_LOCATION + " = ? AND " +
                                KEY_PLAYLIST_NAME + " = ?", new String[]{fileName, playlistName}, null, null, null);
            } else {
                cursor = getReadableDb().query(TABLE_PLAYLIST_MEDIA, new String[]{KEY_PLAYLIST_ORDER},
                        KEY_ONLINE_ID + " = ? AND " +
                                KEY_PLAYLIST_NAME + " = ?", new String[]{onlineId, playlistName}, null, null, null);
            }
            if (cursor != null && cursor.moveToNext()) {
                int orderCol = cursor.getColumnIndex(KEY_PLAYLIST_ORDER);
                int order = cursor.getInt(orderCol);
                CursorUtils.closeQuietly(cursor);
                // The shift starts at the item's own order, so the item itself moves too;
                // removeFromPlaylist then deletes it.
                shiftPlaylistOrder(playlistName, order, shift);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Same as shiftPlaylistOrder, for saved online playlists, which share one ordering across the
     * whole table.
     */
    private synchronized void shiftAddedPlaylistOrder(int startOrder, int shift) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().query(TABLE_ONLINE_PLAYLIST, new String[]{"id", KEY_PLAYLIST_ORDER},
                    KEY_PLAYLIST_ORDER + " >= ?", new String[]{String.valueOf(startOrder)}, null, null, KEY_PLAYLIST_ORDER + " ASC");
            if (cursor != null) {
                int ii;
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    ii = cursor.getInt(cursor.getColumnIndex(KEY_PLAYLIST_ORDER)) + shift;
                    values.put(KEY_PLAYLIST_ORDER, ii);
                    getWritableDb().update(TABLE_ONLINE_PLAYLIST, values, "id=?",
                            new String[]{cursor.getString(cursor.getColumnIndex("id"))});
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Counts the rows matching getVisibleMediaSelection: type 1, non-http rows that have
     * hide_status 1, fall under the scan thresholds, or sit in a filtered folder. Errors yield 0.
     */
    public synchronized long getHiddenMediasCount() {
        long size = 0;
        Cursor c = null;
        try {
            String query = String.format(Locale.US, "SELECT COUNT(%s) FROM %s WHERE %s ", KEY_ID,
                    TABLE_MEDIA, getVisibleMediaSelection());
            c = getReadableDb().rawQuery(query, null);
            if (c != null) {
                c.moveToFirst();
                size = c.getLong(0);
            }
        } catch (Exception e) {
            AppLog.reportCaughtWithMessage("getHiddenMediasCount", e);
        } finally {
            CursorUtils.closeQuietly(c);
        }
        return size;
    }

    /**
     * Update media field in the database
     */
    synchronized void updateMediaField(MediaWrapper media, final String column, final Object value) {
        // Only the column name matters. buildMediaValues ignores map values, so the value argument
        // itself is not written, and the field must be set on the media first. For example,
        // updateMediaField(media, is_favorite, anything) stores 1 or 0 from media.isInLibrary().
        updateMedia(getWritableDb(), media, new HashMap<String, Object>() {{
            put(column, value);
        }});
    }

    /**
     * Updates the listed columns for each media in one transaction, taking every value from the
     * media object, as updateMediaField does. A null list does nothing.
     */
    public synchronized void updateMediaFields(List<MediaWrapper> mediaList, String[] colName) {
        if (mediaList == null) return;
        Map<String, Object> values = new HashMap<>();
        // The map's values are null placeholders; only the keys select columns.
        for (String key : colName) values.put(key, null);
        updateMediaList(mediaList, values);
    }
}
