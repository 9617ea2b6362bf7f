/*
 * Implements a Room database at schema version 1 with a single table, lp_drive_task_data, whose
 * rows are keyed by a text id. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops and validates that table and forwards lifecycle events to registered callbacks. The stored
 * identity hash is compared on open to detect a schema mismatch. The invalidation tracker watches
 * the same table, and the DAO is created lazily on first request.
 */
package com.music.player.drive.data;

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

import app.core.DriveTaskDao;
import app.core.DriveTaskDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DriveDatabase_Impl extends DriveDatabase {
  // volatile lets the double-checked locking in driveTaskDao publish a fully built instance to
  // other threads.
  private volatile DriveTaskDao _driveTaskDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets the schema version; RoomOpenHelper runs createAllTables on a new file, and
    // runs migrations or dropAllTables plus createAllTables otherwise, then onValidateSchema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key, so a second row with the same id conflicts; all three columns
        // reject null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lp_drive_task_data` (`type` INTEGER NOT NULL, `id` TEXT NOT NULL, `account_email` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash that Room reads back on open and compares with the first hash
        // passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd726f527b7f6cdfd0410a8f06cef0895')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration; registered callbacks are told only after the table is
        // gone.
        _db.execSQL("DROP TABLE IF EXISTS `lp_drive_task_data`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker is set up before the callbacks, so callbacks see
        // an open, tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The fourth Column argument is the primary-key position: 1 for id, and 0 for columns
        // outside the key.
        final HashMap<String, TableInfo.Column> _columnsLpDriveTaskData = new HashMap<String, TableInfo.Column>(3);
        _columnsLpDriveTaskData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpDriveTaskData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpDriveTaskData.put("account_email", new TableInfo.Column("account_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLpDriveTaskData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLpDriveTaskData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLpDriveTaskData = new TableInfo("lp_drive_task_data", _columnsLpDriveTaskData, _foreignKeysLpDriveTaskData, _indicesLpDriveTaskData);
        final TableInfo _existingLpDriveTaskData = TableInfo.read(_db, "lp_drive_task_data");
        // Any difference in columns, types, nullability, keys or indices fails validation; the
        // message lists the expected and found schemas.
        if (! _infoLpDriveTaskData.equals(_existingLpDriveTaskData)) {
          return new RoomOpenHelper.ValidationResult(false, "lp_drive_task_data(com.music.player.drive.data.DriveTaskData).\n"
                  + " Expected:\n" + _infoLpDriveTaskData + "\n"
                  + " Found:\n" + _existingLpDriveTaskData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d726f527b7f6cdfd0410a8f06cef0895", "a6d18ce149458f09400cb6e5fda257af");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only this table is observed, so the shadow-table and view maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lp_drive_task_data");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `lp_drive_task_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally even when the delete fails; VACUUM is skipped
      // inside an outer transaction because SQLite refuses it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks the converters listed by the DAO against those supplied at build time.
    _typeConvertersMap.put(DriveTaskDao.class, DriveTaskDaoImpl.converters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations, so both auto-migration methods return empty collections.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public DriveTaskDao driveTaskDao() {
    // The fast path avoids the lock once the DAO exists, and the second check inside the lock
    // stops two threads from each building one.
    if (_driveTaskDao != null) {
      return _driveTaskDao;
    } else {
      synchronized(this) {
        if(_driveTaskDao == null) {
          _driveTaskDao = new DriveTaskDaoImpl(this);
        }
        return _driveTaskDao;
      }
    }
  }
}
