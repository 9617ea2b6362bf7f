/*
 * Implements a Room database over four tables: lark_coin, lark_task, weekly_download and
 * lp_message. createOpenHelper wires a RoomOpenHelper delegate that creates the tables, drops them
 * on destructive migration, and checks on open that the live schema matches the expected columns.
 * The open hook stores the database and starts the invalidation tracker, which watches the same
 * four table names that clearAllTables empties. Each DAO getter builds its implementation lazily
 * and once, sharing this database instance and locking on it.
 */
package com.music.player.module.base.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

import app.core.ItemDao;
import app.core.LarkCoinDao;
import app.core.LarkCoinDao2;
import app.core.LarkTaskDao;
import app.core.LarkTaskDao2;
import app.core.LpMessageDao;
import app.core.LpMessageDao_Impl;
import app.core.WeeklyDownloadDao_Impl;

public final class UserDatabase_Impl extends UserDatabase {
    /**
     * Each DAO field starts null and is filled by its getter; volatile lets the unsynchronized
     * first read in the getter see a fully constructed instance published by another thread.
     */
    private volatile LarkCoinDao larkCoinDao;

    private volatile LarkTaskDao larkTaskDao;

    /**
     * Declared as ItemDao but holds a WeeklyDownloadDao_Impl created in getItemDao.
     */
    private volatile ItemDao weeklyDownloadDao;

    private volatile LpMessageDao lpMessageDao;

    @Override
    public void clearAllTables() {
        // Room's check throws if this runs on the main thread, unless the database was built to
        // allow main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();

        try {
            // All four deletes share one transaction: if any execSQL throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every delete back.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `lark_coin`");
            writableDatabase.execSQL("DELETE FROM `lark_task`");
            writableDatabase.execSQL("DELETE FROM `weekly_download`");
            writableDatabase.execSQL("DELETE FROM `lp_message`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full checkpoint copies the write-ahead log into the
            // main database file; the returned cursor is closed at once because only the side
            // effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no enclosing
            // transaction is still open, for example when this was not called from within another
            // transaction.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }

        }

    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // Observers registered with the tracker are notified when any of these four tables change,
        // including after clearAllTables.
        return new InvalidationTracker(this, shadowTables, viewTables, "lark_coin", "lark_task", "weekly_download", "lp_message");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The argument 3 is the schema version Room compares against the stored database version
        // to decide between create, migrate and open.
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Used for destructive migration: every table is dropped, then each registered
                // callback is told via onDestructiveMigration; a null callback list is skipped.
                database.execSQL("DROP TABLE IF EXISTS `lark_coin`");
                database.execSQL("DROP TABLE IF EXISTS `lark_task`");
                database.execSQL("DROP TABLE IF EXISTS `weekly_download`");
                database.execSQL("DROP TABLE IF EXISTS `lp_message`");
                if (UserDatabase_Impl.this.mCallbacks != null) {
                    int size = UserDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback)UserDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(database);
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (UserDatabase_Impl.this.mCallbacks != null) {
                    int size = UserDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback)UserDatabase_Impl.this.mCallbacks.get(i)).onCreate(database);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The database and invalidation tracker are set up before user callbacks run, so a
                // callback that queries or observes tables finds them ready.
                UserDatabase_Impl.this.mDatabase = database;
                UserDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (UserDatabase_Impl.this.mCallbacks != null) {
                    int size = UserDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback)UserDatabase_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }

            }

            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // lark_coin is keyed by user_id, giving at most one coin row per user.
                database.execSQL("CREATE TABLE IF NOT EXISTS `lark_coin` (`user_id` TEXT NOT NULL, `coins` INTEGER NOT NULL, `initial_date` INTEGER NOT NULL, `expect_sign_date` INTEGER NOT NULL, `start_sign_date` INTEGER NOT NULL, `continue_sign_days` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
                // Unlike lark_coin, lark_task is keyed by identifier, so one user_id can own many
                // task rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS `lark_task` (`user_id` TEXT NOT NULL, `identifier` TEXT NOT NULL, `type` INTEGER NOT NULL, `reward_coins` INTEGER NOT NULL, `state` INTEGER NOT NULL, `progress` TEXT NOT NULL, `expiring_date` INTEGER NOT NULL, PRIMARY KEY(`identifier`))");
                database.execSQL("CREATE TABLE IF NOT EXISTS `weekly_download` (`online_id` TEXT NOT NULL, `download_time` INTEGER NOT NULL, `download_year` INTEGER NOT NULL, `download_week` INTEGER NOT NULL, PRIMARY KEY(`online_id`))");
                // id is AUTOINCREMENT, so SQLite assigns it on insert and does not reuse ids of
                // deleted rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS `lp_message` (`user_id` TEXT NOT NULL, `message_type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `action` TEXT NOT NULL, `has_read` INTEGER NOT NULL, `arrive_time` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `cover_url` TEXT NOT NULL, `message_ui_type` TEXT NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash must equal the first hash passed to RoomOpenHelper below; Room
                // compares them on open to detect a schema that does not match this code.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '46b8932d3bc63313273214108d8c6286')");
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Room's helper removes FTS sync triggers before migrating; this schema declares
                // no FTS tables.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Column arguments are name, SQL type, not-null, primary-key position, default
                // value and origin; position 1 marks the key column, 0 means not part of the key,
                // e.g. user_id here is 1 but 0 in lark_task.
                HashMap coinColumns = new HashMap(6);
                coinColumns.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
                coinColumns.put("coins", new TableInfo.Column("coins", "INTEGER", true, 0, null, 1));
                coinColumns.put("initial_date", new TableInfo.Column("initial_date", "INTEGER", true, 0, null, 1));
                coinColumns.put("expect_sign_date", new TableInfo.Column("expect_sign_date", "INTEGER", true, 0, null, 1));
                coinColumns.put("start_sign_date", new TableInfo.Column("start_sign_date", "INTEGER", true, 0, null, 1));
                coinColumns.put("continue_sign_days", new TableInfo.Column("continue_sign_days", "INTEGER", true, 0, null, 1));
                HashSet coinForeignKeys = new HashSet(0);
                HashSet coinIndices = new HashSet(0);
                TableInfo coinExpected = new TableInfo("lark_coin", coinColumns, coinForeignKeys, coinIndices);
                TableInfo coinFound = TableInfo.read(database, "lark_coin");
                // Tables are checked in order, and the first mismatch returns false with an
                // expected-versus-found message, so later tables are not compared.
                if (!coinExpected.equals(coinFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "lark_coin(com.music.v4.gui.model.LarkCoin).\n Expected:\n" + coinExpected + "\n Found:\n" + coinFound);
                } else {
                    HashMap taskColumns = new HashMap(7);
                    taskColumns.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
                    taskColumns.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, 1));
                    taskColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                    taskColumns.put("reward_coins", new TableInfo.Column("reward_coins", "INTEGER", true, 0, null, 1));
                    taskColumns.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                    taskColumns.put("progress", new TableInfo.Column("progress", "TEXT", true, 0, null, 1));
                    taskColumns.put("expiring_date", new TableInfo.Column("expiring_date", "INTEGER", true, 0, null, 1));
                    HashSet taskForeignKeys = new HashSet(0);
                    HashSet taskIndices = new HashSet(0);
                    TableInfo taskExpected = new TableInfo("lark_task", taskColumns, taskForeignKeys, taskIndices);
                    TableInfo taskFound = TableInfo.read(database, "lark_task");
                    if (!taskExpected.equals(taskFound)) {
                        return new RoomOpenHelper.ValidationResult(false, "lark_task(com.music.v4.gui.model.LarkTask).\n Expected:\n" + taskExpected + "\n Found:\n" + taskFound);
                    } else {
                        HashMap downloadColumns = new HashMap(4);
                        downloadColumns.put("online_id", new TableInfo.Column("online_id", "TEXT", true, 1, null, 1));
                        downloadColumns.put("download_time", new TableInfo.Column("download_time", "INTEGER", true, 0, null, 1));
                        downloadColumns.put("download_year", new TableInfo.Column("download_year", "INTEGER", true, 0, null, 1));
                        downloadColumns.put("download_week", new TableInfo.Column("download_week", "INTEGER", true, 0, null, 1));
                        HashSet downloadForeignKeys = new HashSet(0);
                        HashSet downloadIndices = new HashSet(0);
                        TableInfo downloadExpected = new TableInfo("weekly_download", downloadColumns, downloadForeignKeys, downloadIndices);
                        TableInfo downloadFound = TableInfo.read(database, "weekly_download");
                        if (!downloadExpected.equals(downloadFound)) {
                            return new RoomOpenHelper.ValidationResult(false, "weekly_download(com.music.v4.gui.model.WeeklyDownload).\n Expected:\n" + downloadExpected + "\n Found:\n" + downloadFound);
                        } else {
                            HashMap messageColumns = new HashMap(11);
                            messageColumns.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
                            messageColumns.put("message_type", new TableInfo.Column("message_type", "TEXT", true, 0, null, 1));
                            // id is the only key column of lp_message, so its primary-key position
                            // is 1, matching the AUTOINCREMENT key in createAllTables.
                            messageColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                            messageColumns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                            messageColumns.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, 1));
                            messageColumns.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
                            messageColumns.put("has_read", new TableInfo.Column("has_read", "INTEGER", true, 0, null, 1));
                            messageColumns.put("arrive_time", new TableInfo.Column("arrive_time", "INTEGER", true, 0, null, 1));
                            messageColumns.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
                            messageColumns.put("cover_url", new TableInfo.Column("cover_url", "TEXT", true, 0, null, 1));
                            messageColumns.put("message_ui_type", new TableInfo.Column("message_ui_type", "TEXT", true, 0, null, 1));
                            HashSet messageForeignKeys = new HashSet(0);
                            HashSet messageIndices = new HashSet(0);
                            TableInfo messageExpected = new TableInfo("lp_message", messageColumns, messageForeignKeys, messageIndices);
                            TableInfo messageFound = TableInfo.read(database, "lp_message");
                            if (!messageExpected.equals(messageFound)) {
                                return new RoomOpenHelper.ValidationResult(false, "lp_message(com.music.player.module.message.data.LPMessage).\n Expected:\n" + messageExpected + "\n Found:\n" + messageFound);
                            } else {
                                // Reached only when all four tables match their expected
                                // definitions.
                                return new RoomOpenHelper.ValidationResult(true, null);
                            }
                        }
                    }
                }
            }
        }, "46b8932d3bc63313273214108d8c6286", "ceba3a7dbfa66aab46338f33a4425b1a");
        // The factory-built helper uses the configured context and file name, and hands its
        // create, upgrade and open events to the RoomOpenHelper built above.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(helper).build();
        SupportSQLiteOpenHelper openHelper = configuration.sqliteOpenHelperFactory.create(helperConfiguration);
        return openHelper;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so schema changes rely on any manual migrations in
        // the configuration or on destructive recreation.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet specs = new HashSet();
        return specs;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter list of the class its getter creates; ItemDao
        // pairs with WeeklyDownloadDao_Impl, matching getItemDao.
        HashMap converters = new HashMap();
        converters.put(LarkCoinDao.class, LarkCoinDao2.getRequiredConverters());
        converters.put(LarkTaskDao.class, LarkTaskDao2.getRequiredConverters());
        converters.put(ItemDao.class, WeeklyDownloadDao_Impl.getRequiredConverters());
        converters.put(LpMessageDao.class, LpMessageDao_Impl.getRequiredConverters());
        return converters;
    }

    @Override
    public LarkCoinDao getLarkCoinDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the
        // re-check inside synchronized ensures two racing first calls create only one instance.
        if (this.larkCoinDao != null) {
            return this.larkCoinDao;
        } else {
            synchronized(this) {
                if (this.larkCoinDao == null) {
                    this.larkCoinDao = new LarkCoinDao2(this);
                }

                return this.larkCoinDao;
            }
        }
    }

    @Override
    public LarkTaskDao getLarkTaskDao() {
        if (this.larkTaskDao != null) {
            return this.larkTaskDao;
        } else {
            // All four getters lock the same monitor (this), so first calls to different DAOs also
            // wait on each other.
            synchronized(this) {
                if (this.larkTaskDao == null) {
                    this.larkTaskDao = new LarkTaskDao2(this);
                }

                return this.larkTaskDao;
            }
        }
    }

    @Override
    public ItemDao getItemDao() {
        if (this.weeklyDownloadDao != null) {
            return this.weeklyDownloadDao;
        } else {
            synchronized(this) {
                if (this.weeklyDownloadDao == null) {
                    // The implementation receives this database, through which it runs its
                    // queries.
                    this.weeklyDownloadDao = new WeeklyDownloadDao_Impl(this);
                }

                return this.weeklyDownloadDao;
            }
        }
    }

    @Override
    public LpMessageDao getLpMessageDao() {
        if (this.lpMessageDao != null) {
            return this.lpMessageDao;
        } else {
            synchronized(this) {
                if (this.lpMessageDao == null) {
                    this.lpMessageDao = new LpMessageDao_Impl(this);
                }

                return this.lpMessageDao;
            }
        }
    }

}
