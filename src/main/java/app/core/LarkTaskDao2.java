/*
 * Implements LarkTaskDao over Room for the lark_task table, mapping LarkTask objects to rows
 * through three statement adapters for insert, delete and update. Writes take a Continuation and
 * run through CoroutinesRoom.execute, and each wraps its adapter call in a database transaction.
 * Reads bind the user id, plus the identifier for getTask, then map cursor rows to LarkTask with
 * the same column-by-column code. observeTasks returns a Flow that queries again when the table
 * changes, while getTask and getTasksByUser run once. Calendar dates are stored as longs through
 * one shared converter.
 */
package app.core;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.v4.gui.model.LarkTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class LarkTaskDao2 implements LarkTaskDao {

  /**
   * Every adapter and query runs against this database. Writes open explicit transactions on it,
   * and reads go through DBUtil.query.
   */
  private final RoomDatabase database;

  private final EntityDeletionOrUpdateAdapter<LarkTask> deleteAdapter;
  private final EntityInsertionAdapter<LarkTask> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<LarkTask> updateAdapter;

  /**
   * The same instance turns a Calendar into a long when binding and turns the long back into a
   * Calendar when reading, so both directions stay consistent.
   */
  private final CalendarConverters calendarConverters = new CalendarConverters();

  public LarkTaskDao2(RoomDatabase database) {
    this.database = database;
    // Binds the seven columns in the order of the INSERT column list. Nullable strings are bound
    // as SQL NULL rather than skipped, so the later positions stay aligned.
    this.insertionAdapter = new EntityInsertionAdapter<LarkTask>(database) {
      @Override
      public void bind(SupportSQLiteStatement stmt, LarkTask entity) {
        if (entity.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getUserId());
        }
        if (entity.getIdentifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getIdentifier());
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getRewardCoins());
        stmt.bindLong(5, entity.getState());
        if (entity.getProgress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getProgress());
        }
        // expiring_date has no null branch here, unlike the string columns. It is always bound as
        // the long returned by calendarToLong.
        stmt.bindLong(7, calendarConverters.calendarToLong(entity.getExpiringDate()));
      }

      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that clashes on a uniqueness constraint and writes
        // the new one, so inserting an entity that already exists replaces it instead of failing.
        return "INSERT OR REPLACE INTO `lark_task` (`user_id`,`identifier`,`type`,`reward_coins`,`state`,`progress`,`expiring_date`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    // Binds only the identifier, so rows are matched by identifier alone. A null identifier binds
    // NULL, and because `identifier = NULL` is never true in SQL, nothing is deleted for it.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<LarkTask>(database) {
      @Override
      public void bind(SupportSQLiteStatement stmt, LarkTask entity) {
        if (entity.getIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getIdentifier());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `lark_task` WHERE `identifier` = ?";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<LarkTask>(database) {
      @Override
      public void bind(SupportSQLiteStatement stmt, LarkTask entity) {
        if (entity.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getUserId());
        }
        if (entity.getIdentifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getIdentifier());
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getRewardCoins());
        stmt.bindLong(5, entity.getState());
        if (entity.getProgress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getProgress());
        }
        stmt.bindLong(7, calendarConverters.calendarToLong(entity.getExpiringDate()));
        // The identifier is bound a second time, from the same getter, for the WHERE clause. The
        // row is found by its current identifier, and the SET part writes that same value back.
        if (entity.getIdentifier() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getIdentifier());
        }
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and raise an error. The
        // enclosing transaction then ends without being marked successful.
        return "UPDATE OR ABORT `lark_task` SET `user_id` = ?,`identifier` = ?,`type` = ?,`reward_coins` = ?,`state` = ?,`progress` = ?,`expiring_date` = ? WHERE `identifier` = ?";
      }
    };
  }

  @Override
  public Object insertTask(LarkTask entity, kotlin.coroutines.Continuation<? super kotlin.Unit> arg1) {
    // The true flag marks this work as transactional for Room, which runs it on its transaction
    // executor.
    return CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(entity);
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          // endTransaction runs on both paths. If insert threw, the success flag was never set, so
          // the write is rolled back.
          database.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object deleteTasks(final List<LarkTask> entity2,
                            kotlin.coroutines.Continuation<? super kotlin.Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handleMultiple deletes each entity in turn inside the one transaction, so a failure
          // partway through also rolls back the earlier deletes. The row count it returns is not
          // used.
          deleteAdapter.handleMultiple(entity2);
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Flow<List<LarkTask>> observeTasks(final String userId) {
    final String _sql = "SELECT * FROM lark_task WHERE user_id = ?";
    // The statement is acquired and bound once, outside the callable, because the callable runs
    // again on every change to the table and keeps reusing it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int argIndex1 = 1;
    if (userId == null) {
      _statement.bindNull(argIndex1);
    } else {
      _statement.bindString(argIndex1, userId);
    }
    // Room runs the callable again and emits a fresh list each time lark_task is reported changed.
    // The false flag means this read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {"lark_task"}, new Callable<List<LarkTask>>() {
      @Override
      public List<LarkTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. A missing column throws instead
          // of reading a wrong index.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRewardCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_coins");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfExpiringDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiring_date");
          // The list is sized from the row count. No rows give an empty list, never null.
          final List<LarkTask> _result = new ArrayList<LarkTask>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LarkTask _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            // Only user id, identifier and type go through the constructor. The remaining columns
            // are applied with setters afterwards.
            _item = new LarkTask(_tmpUserId,_tmpIdentifier,_tmpType);
            final int _tmpRewardCoins;
            _tmpRewardCoins = _cursor.getInt(_cursorIndexOfRewardCoins);
            _item.setRewardCoins(_tmpRewardCoins);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            _item.setState(_tmpState);
            final String _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getString(_cursorIndexOfProgress);
            }
            _item.setProgress(_tmpProgress);
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfExpiringDate);
            _item.setExpiringDate(calendarConverters.longToCalendar(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement must survive for later runs of
          // the flow.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement is released only when this callable object is finalized, because a
        // collected flow keeps running the same bound query.
        _statement.release();
      }
    });
  }

  @Override
  public Object getTask(final String userId, final String identifier,
                        kotlin.coroutines.Continuation<? super LarkTask> arg2) {
    // Both arguments are bound, and null binds NULL. Because `= NULL` never matches in SQL, a null
    // user id or identifier makes the method return null.
    final String _sql = "SELECT * FROM lark_task WHERE user_id = ? and identifier = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    // The signal lets Room abort the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<LarkTask>() {
      @Override
      public LarkTask call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRewardCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_coins");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfExpiringDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiring_date");
          final LarkTask _result;
          // moveToFirst reads at most one row. If two rows match, the second is ignored, and if no
          // row matches the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result = new LarkTask(_tmpUserId,_tmpIdentifier,_tmpType);
            final int _tmpRewardCoins;
            _tmpRewardCoins = _cursor.getInt(_cursorIndexOfRewardCoins);
            _result.setRewardCoins(_tmpRewardCoins);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            _result.setState(_tmpState);
            final String _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getString(_cursorIndexOfProgress);
            }
            _result.setProgress(_tmpProgress);
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfExpiringDate);
            _result.setExpiringDate(calendarConverters.longToCalendar(_tmp));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Here the statement is released right after its single run, since this callable is
          // never run again.
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getTasksByUser(final String userId,
                               kotlin.coroutines.Continuation<? super List<LarkTask>> arg1) {
    // Same query and row mapping as observeTasks, but it runs once and returns a single list
    // instead of a stream.
    final String _sql = "SELECT * FROM lark_task WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<LarkTask>>() {
      @Override
      public List<LarkTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRewardCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_coins");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfExpiringDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiring_date");
          final List<LarkTask> _result = new ArrayList<LarkTask>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LarkTask _item;
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpIdentifier;
            if (_cursor.isNull(_cursorIndexOfIdentifier)) {
              _tmpIdentifier = null;
            } else {
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new LarkTask(_tmpUserId,_tmpIdentifier,_tmpType);
            final int _tmpRewardCoins;
            _tmpRewardCoins = _cursor.getInt(_cursorIndexOfRewardCoins);
            _item.setRewardCoins(_tmpRewardCoins);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            _item.setState(_tmpState);
            final String _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getString(_cursorIndexOfProgress);
            }
            _item.setProgress(_tmpProgress);
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfExpiringDate);
            _item.setExpiringDate(calendarConverters.longToCalendar(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object insertTasks(final List<LarkTask> entity2,
                            kotlin.coroutines.Continuation<? super kotlin.Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The list goes through the insertion adapter one row at a time within one transaction.
          // If the third of five rows fails, the first two are rolled back as well.
          insertionAdapter.insert(entity2);
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object updateTask(final LarkTask entity2,
                           kotlin.coroutines.Continuation<? super kotlin.Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle updates the row whose identifier matches the entity. If no row matches, nothing
          // changes and no error is raised, because the affected count is ignored.
          updateAdapter.handle(entity2);
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Returns an empty list. The calendar conversion in this class goes through the converter field
   * it creates itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
