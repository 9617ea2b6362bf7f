/*
 * Room-style implementation of DriveTaskDao over the lp_drive_task_data table. It reads an
 * account's tasks through a pooled query, inserts batches with replace-on-conflict, and deletes
 * rows by id or all at once. Each write runs inside its own transaction.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.player.drive.data.DriveTaskData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Room implementation of DriveTaskDao over lp_drive_task_data; each write runs in a transaction. */
public final class DriveTaskDaoImpl implements DriveTaskDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<DriveTaskData> insertionAdapter;
  /**
   * Despite its name, this adapter issues a DELETE by id, so update() removes the task's row.
   */
  private final EntityDeletionOrUpdateAdapter<DriveTaskData> updateAdapter;
  private final SharedSQLiteStatement deleteAllStatement;

  public DriveTaskDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DriveTaskData>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing key overwrites it instead of
        // failing the whole batch.
        return "INSERT OR REPLACE INTO `lp_drive_task_data` (`type`,`id`,`account_email`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriveTaskData entity) {
        stmt.bindLong(1, entity.getType());
        stmt.bindString(2, entity.getId());
        stmt.bindString(3, entity.getAccountEmail());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DriveTaskData>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `lp_drive_task_data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriveTaskData entity) {
        // Only the id is bound, so every row with that id is deleted, whatever its type or account
        // email.
        stmt.bindString(1, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM lp_drive_task_data";
      }
    };
  }

  @Override
  public List<DriveTaskData> getTasks(String accountEmail) {
    // The pooled query must be released after use, which the finally block below does even when
    // reading throws.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM lp_drive_task_data WHERE account_email = ?", 1);
    statement.bindString(1, accountEmail);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      // Column indices are looked up once by name; a missing column throws before any row is read.
      final int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int email = CursorUtil.getColumnIndexOrThrow(cursor, "account_email");
      // No matching rows gives an empty list, never null.
      final List<DriveTaskData> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(new DriveTaskData(cursor.getInt(type), cursor.getString(id), cursor.getString(email)));
      }
      return result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public void insertAll(List<DriveTaskData> tasks) {
    database.assertNotSuspendingTransaction();
    // The batch is all-or-nothing: if one insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls every row back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(tasks);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(DriveTaskData task) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(task);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and handed back in finally, so
    // it can be reused.
    final SupportSQLiteStatement stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(stmt);
    }
  }

  /**
   * The DAO needs no type converters.
   */
  public static List<Class<?>> converters() {
    return Collections.emptyList();
  }
}
