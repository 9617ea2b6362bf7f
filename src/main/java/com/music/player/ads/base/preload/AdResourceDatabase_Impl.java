/*
 * Implements the Room database for a single table, AdResourceCacheTable, which holds per-resource
 * cache records keyed by parent and resource id, with expiry time, MIME type, SHA-1 and length.
 * createOpenHelper wires a schema version 1 delegate that creates the table, stores an identity
 * hash in room_master_table and validates the columns on open. The invalidation tracker watches
 * the same table. getAdResourceCacheDao lazily creates one shared DAO, and clearAllTables empties
 * the table off the main thread.
 */
package com.music.player.ads.base.preload;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.AdResourceCacheDao;
import app.core.AdResourceCacheDao2;

public final class AdResourceDatabase_Impl extends AdResourceDatabase {
    /**
     * volatile so the double-checked lock in getAdResourceCacheDao publishes a fully built DAO to
     * other threads.
     */
    private volatile AdResourceCacheDao adResourceCacheDao;

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless main-thread queries are allowed, since the delete,
        // checkpoint and VACUUM block on disk.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Runs the delete in a transaction; endTransaction in finally commits only if
            // setTransactionSuccessful was reached and otherwise rolls back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AdResourceCacheTable`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves the changes into the main
            // file and VACUUM then shrinks it. VACUUM is skipped while an outer transaction is
            // still open, because SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no database views, so both maps are empty and only the single table is tracked
        // for change notifications.
        HashMap<String, String> viewTables = new HashMap<>(0);
        HashMap<String, Set<String>> processedViews = new HashMap<>(0);
        return new InvalidationTracker(this, viewTables, processedViews, "AdResourceCacheTable");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback _openCallback =
                new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Primary key order is (parent_id, resource_id), which must match the key
                // positions 1 and 2 checked in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AdResourceCacheTable` (`resource_id` TEXT NOT NULL, `parent_id` TEXT NOT NULL, `expired_time` INTEGER NOT NULL, `mime_type` TEXT NOT NULL, `resource_sha1` TEXT NOT NULL, `resource_length` INTEGER NOT NULL, PRIMARY KEY(`parent_id`, `resource_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash under the fixed row id 42; later opens compare it with
                // the hash passed to RoomOpenHelper to detect a schema change.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26002015d596956fb788a7978ff42f8e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `AdResourceCacheTable`");
                // mCallbacks is null when no callbacks were registered, so each hook checks it
                // first.
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the invalidation tracker initializes on this
                // connection and before user onOpen callbacks run.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before any migration; this schema has no FTS tables,
                // so the step has nothing to remove.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase db) {
                // Builds the expected schema; the Column arguments are name, type, not-null flag,
                // primary key position (0 when not in the key) and default value.
                HashMap<String, TableInfo.Column> _columnsAdResourceCacheTable =
                        new HashMap<>(6);
                _columnsAdResourceCacheTable.put("resource_id",
                        new TableInfo.Column("resource_id", "TEXT", true, 2, null,
                                TableInfo.CREATED_FROM_ENTITY));
                _columnsAdResourceCacheTable.put("parent_id",
                        new TableInfo.Column("parent_id", "TEXT", true, 1, null,
                                TableInfo.CREATED_FROM_ENTITY));
                _columnsAdResourceCacheTable.put("expired_time",
                        new TableInfo.Column("expired_time", "INTEGER", true, 0, null,
                                TableInfo.CREATED_FROM_ENTITY));
                _columnsAdResourceCacheTable.put("mime_type",
                        new TableInfo.Column("mime_type", "TEXT", true, 0, null,
                                TableInfo.CREATED_FROM_ENTITY));
                _columnsAdResourceCacheTable.put("resource_sha1",
                        new TableInfo.Column("resource_sha1", "TEXT", true, 0, null,
                                TableInfo.CREATED_FROM_ENTITY));
                _columnsAdResourceCacheTable.put("resource_length",
                        new TableInfo.Column("resource_length", "INTEGER", true, 0, null,
                                TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysAdResourceCacheTable =
                        new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesAdResourceCacheTable =
                        new HashSet<>(0);
                TableInfo _infoAdResourceCacheTable =
                        new TableInfo("AdResourceCacheTable",
                                _columnsAdResourceCacheTable,
                                _foreignKeysAdResourceCacheTable,
                                _indicesAdResourceCacheTable);
                TableInfo _existingAdResourceCacheTable =
                        TableInfo.read(db, "AdResourceCacheTable");
                // Compares the columns, foreign keys and indices with the table on disk. Any
                // difference fails validation with both versions in the message, and Room then
                // refuses to open the database.
                if (!_infoAdResourceCacheTable
                        .equals(_existingAdResourceCacheTable)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "AdResourceCacheTable(com.music.player.ads.base.preload.AdResourceEntity).\n"
                                    + " Expected:\n"
                                    + _infoAdResourceCacheTable
                                    + "\n"
                                    + " Found:\n"
                                    + _existingAdResourceCacheTable);
                }
                return new RoomOpenHelper.ValidationResult(true,
                        null);
            }
        }, "26002015d596956fb788a7978ff42f8e",
        "656416b8793beab86e54bd80b364dd9b");
        // Takes the name and the helper factory from config, so the caller decides the database
        // file and the helper implementation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
                SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper =
                config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap =
                new HashMap<>();
        // Maps the DAO to the converter classes it requires, which Room checks are supplied when
        // the database is built.
        _typeConvertersMap.put(AdResourceCacheDao.class,
                AdResourceCacheDao2.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public AdResourceCacheDao getAdResourceCacheDao() {
        // Fast path without locking once the DAO exists; the synchronized block checks again so
        // that two racing threads still create only one DAO.
        if (adResourceCacheDao != null) {
            return adResourceCacheDao;
        } else {
            synchronized (this) {
                if(adResourceCacheDao == null) {
                    adResourceCacheDao = new AdResourceCacheDao2(this);
                }
                return adResourceCacheDao;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull
                    Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are defined, so the list is empty.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required, so a new empty set is returned.
        HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet =
                new HashSet<>();
        return _autoMigrationSpecsSet;
    }
}
