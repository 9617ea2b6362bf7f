/*
 * Runs the lp_message queries and writes by hand. Two statement adapters bind an LPMessage's
 * eleven columns through one shared helper, and each of the four write methods wraps its adapter
 * call in its own transaction. Both reads turn cursor rows back into LPMessage objects through
 * readMessages. getMessagesByType queries once on the calling thread, while observeMessages hands
 * the same mapping to a Flow.
 */
package app.core;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.music.player.module.message.data.LPMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/** Room implementation of LpMessageDao over the lp_message table; each write runs in a transaction. */
public final class LpMessageDao_Impl implements LpMessageDao {
  private final RoomDatabase database;
  private final EntityInsertionAdapter<LPMessage> insertionAdapter;
  private final EntityDeletionOrUpdateAdapter<LPMessage> updateAdapter;

  public LpMessageDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<LPMessage>(database) {
      @Override
      public String createQuery() {
        // id 0 (not yet saved) becomes NULL so SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `lp_message` (`user_id`,`message_type`,`id`,`title`,`subtitle`,`action`,`has_read`,`arrive_time`,`is_new`,`cover_url`,`message_ui_type`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LPMessage entity) {
        // Binds the eleven placeholders of the insert in the column order of its query.
        bindMessage(stmt, entity);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<LPMessage>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `lp_message` SET `user_id` = ?,`message_type` = ?,`id` = ?,`title` = ?,`subtitle` = ?,`action` = ?,`has_read` = ?,`arrive_time` = ?,`is_new` = ?,`cover_url` = ?,`message_ui_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LPMessage entity) {
        bindMessage(stmt, entity);
        // Positions 1 to 11 fill the SET list, which also sets id to its own value, and position
        // 12 binds the id again for the WHERE clause.
        stmt.bindLong(12, entity.getMessageId());
      }
    };
  }

  /**
   * One helper serves both statements, so the insert's column list and the update's SET list must
   * keep the same order. Booleans are stored as 1 or 0.
   */
  private static void bindMessage(SupportSQLiteStatement stmt, LPMessage entity) {
    stmt.bindString(1, entity.getUserId());
    stmt.bindString(2, entity.getMessageType());
    stmt.bindLong(3, entity.getMessageId());
    stmt.bindString(4, entity.getTitle());
    stmt.bindString(5, entity.getSubtitle());
    stmt.bindString(6, entity.getAction());
    stmt.bindLong(7, entity.getHasRead() ? 1 : 0);
    stmt.bindLong(8, entity.getArrivedTime());
    stmt.bindLong(9, entity.isNew() ? 1 : 0);
    stmt.bindString(10, entity.getCoverUrl());
    stmt.bindString(11, entity.getMessageUiType());
  }

  @Override
  public void insert(LPMessage message) {
    // Fails fast when called inside a suspending Room transaction, where these blocking calls are
    // not allowed.
    database.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached. If
    // the adapter throws, the write is rolled back and the exception still reaches the caller.
    database.beginTransaction();
    try {
      insertionAdapter.insert(message);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<LPMessage> messages) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All rows share one transaction, so a failure on any row also undoes the rows inserted
      // before it.
      insertionAdapter.insert(messages);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(LPMessage message) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of rows changed, and that number is dropped here. A message
      // whose id matches no saved row changes nothing and raises no error.
      updateAdapter.handle(message);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateAll(List<LPMessage> messages) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handleMultiple(messages);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<LPMessage> getMessagesByType(String userId, String messageType) {
    // Takes a pooled statement sized for two placeholders. The finally block returns it to the
    // pool once readMessages has read the cursor and closed it.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM lp_message WHERE user_id = ? AND message_type = ? ORDER BY arrive_time DESC", 2);
    statement.bindString(1, userId);
    statement.bindString(2, messageType);
    database.assertNotSuspendingTransaction();
    try {
      // false means the cursor is not copied, and null means the query cannot be cancelled.
      return readMessages(DBUtil.query(database, statement, false, null));
    } finally {
      statement.release();
    }
  }

  @Override
  public Flow<List<LPMessage>> observeMessages(String userId) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM lp_message WHERE user_id = ? ORDER BY arrive_time DESC", 1);
    // Bound once here, so every rerun of the flow queries the same user.
    statement.bindString(1, userId);
    // The flow re-runs the query on every change of lp_message, so the statement lives as long as it.
    return CoroutinesRoom.createFlow(database, false, new String[] {"lp_message"}, new Callable<List<LPMessage>>() {
      @Override
      public List<LPMessage> call() {
        return readMessages(DBUtil.query(database, statement, false, null));
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when the Callable is garbage-collected, not
        // when collection of the flow stops.
        statement.release();
      }
    });
  }

  private static List<LPMessage> readMessages(Cursor cursor) {
    try {
      // Column indexes are looked up by name before the loop, so the order of columns in SELECT *
      // does not matter. A missing column throws before any row is read.
      final int userId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
      final int messageType = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
      final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      final int subtitle = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
      final int action = CursorUtil.getColumnIndexOrThrow(cursor, "action");
      final int hasRead = CursorUtil.getColumnIndexOrThrow(cursor, "has_read");
      final int arriveTime = CursorUtil.getColumnIndexOrThrow(cursor, "arrive_time");
      final int isNew = CursorUtil.getColumnIndexOrThrow(cursor, "is_new");
      final int coverUrl = CursorUtil.getColumnIndexOrThrow(cursor, "cover_url");
      final int uiType = CursorUtil.getColumnIndexOrThrow(cursor, "message_ui_type");
      // An empty result gives an empty list, never null.
      final List<LPMessage> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // user and type go to the constructor and every other field is set afterwards. The 0/1
        // integers become booleans again.
        final LPMessage item = new LPMessage(cursor.getString(userId), cursor.getString(messageType));
        item.setMessageId(cursor.getLong(id));
        item.setTitle(cursor.getString(title));
        item.setSubtitle(cursor.getString(subtitle));
        item.setAction(cursor.getString(action));
        item.setHasRead(cursor.getInt(hasRead) != 0);
        item.setArrivedTime(cursor.getLong(arriveTime));
        item.setNew(cursor.getInt(isNew) != 0);
        item.setCoverUrl(cursor.getString(coverUrl));
        item.setMessageUiType(cursor.getString(uiType));
        result.add(item);
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
