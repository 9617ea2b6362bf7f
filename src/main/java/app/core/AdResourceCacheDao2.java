/*
 * Implements AdResourceCacheDao over a Room database with hand-bound SQL on AdResourceCacheTable:
 * one insert-or-replace, one delete by resource_id, and three lookups by resource_id,
 * resource_sha1 or parent_id. Each write runs in a transaction that commits only if the statement
 * finishes without throwing. Every query closes its cursor and releases its statement in a finally
 * block. The insertion adapter and the delete statement are built once in the constructor and
 * reused on every call.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdResourceCacheDao2 implements AdResourceCacheDao {
  private final RoomDatabase database;

  /**
   * Built once, so Room can reuse its compiled insert statement across calls.
   */
  private final EntityInsertionAdapter<AdResourceEntity> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public AdResourceCacheDao2(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AdResourceEntity>(database) {
      @Override
      public String createQuery() {
        // The six placeholders follow the column list order, and bind must match it index for
        // index. OR REPLACE overwrites an existing row that clashes on a unique constraint instead
        // of failing.
        return "INSERT OR REPLACE INTO `AdResourceCacheTable` (`resource_id`,`parent_id`,`expired_time`,`mime_type`,`resource_sha1`,`resource_length`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdResourceEntity value) {
        // Nullable strings need bindNull, while expired_time and resource_length are primitives
        // and always bind as longs.
        if (value.getResourceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResourceId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentId());
        }
        stmt.bindLong(3, value.getExpiredTime());
        if (value.getMimeType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMimeType());
        }
        if (value.getResourceSha1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getResourceSha1());
        }
        stmt.bindLong(6, value.getResourceLength());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdResourceCacheTable WHERE resource_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AdResourceEntity adResourceEntity) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(adResourceEntity);
      // Without this mark, endTransaction rolls the insert back; a throwing insert skips it, so
      // nothing is kept.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByResourceId(final String resourceId) {
    database.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; the release in finally hands it back so the next delete
    // can reuse it.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    // A null id binds NULL, and since resource_id = NULL is never true in SQL, the delete then
    // removes no rows.
    if (resourceId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, resourceId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public AdResourceEntity getByResourceId(final String resourceId) {
    final String _sql = "SELECT * FROM AdResourceCacheTable WHERE resource_id = ?";
    // Acquires a pooled query with one argument slot; the release in finally hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (resourceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, resourceId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name, so the column order of SELECT * does not matter; a
      // missing column throws.
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfResourceSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_sha1");
      final int _cursorIndexOfResourceLength = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_length");
      final AdResourceEntity _result;
      // Only the first matching row is read. No match returns null, and so does a null resourceId,
      // because resource_id = NULL matches nothing.
      if (_cursor.moveToFirst()) {
        final String _tmpResourceId;
        if (_cursor.isNull(_cursorIndexOfResourceId)) {
          _tmpResourceId = null;
        } else {
          _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
        }
        final String _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        }
        final long _tmpExpiredTime;
        _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final String _tmpResourceSha1;
        if (_cursor.isNull(_cursorIndexOfResourceSha1)) {
          _tmpResourceSha1 = null;
        } else {
          _tmpResourceSha1 = _cursor.getString(_cursorIndexOfResourceSha1);
        }
        final long _tmpResourceLength;
        _tmpResourceLength = _cursor.getLong(_cursorIndexOfResourceLength);
        // The six values go to AdResourceEntity in the same order as the insert's column list.
        _result = new AdResourceEntity(_tmpResourceId,_tmpParentId,_tmpExpiredTime,_tmpMimeType,_tmpResourceSha1,_tmpResourceLength);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool; it must not be used after this.
      _statement.release();
    }
  }

  @Override
  public AdResourceEntity getByResourceSha1(final String resourceSha1) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AdResourceCacheTable WHERE resource_sha1 = ?", 1);
    _statement.bindString(1, resourceSha1);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // No matching row returns null; otherwise the first row is mapped in one constructor call,
      // looking up each column index inline.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return new AdResourceEntity(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id")),
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "resource_sha1")),
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "resource_length")));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AdResourceEntity> getByParentId(final String parentId) {
    final String _sql = "SELECT * FROM AdResourceCacheTable WHERE parent_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null parentId binds NULL; parent_id = NULL never matches in SQL, so the result is then an
    // empty list.
    if (parentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parentId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfExpiredTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_time");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfResourceSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_sha1");
      final int _cursorIndexOfResourceLength = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_length");
      // Presized to the row count; the list comes back empty rather than null when no row matches.
      final List<AdResourceEntity> _result = new ArrayList<AdResourceEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so each matching row is visited once, in the order
      // the query yields them.
      while (_cursor.moveToNext()) {
        final AdResourceEntity _item;
        final String _tmpResourceId;
        if (_cursor.isNull(_cursorIndexOfResourceId)) {
          _tmpResourceId = null;
        } else {
          _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
        }
        final String _tmpParentId;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParentId = null;
        } else {
          _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        }
        final long _tmpExpiredTime;
        _tmpExpiredTime = _cursor.getLong(_cursorIndexOfExpiredTime);
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final String _tmpResourceSha1;
        if (_cursor.isNull(_cursorIndexOfResourceSha1)) {
          _tmpResourceSha1 = null;
        } else {
          _tmpResourceSha1 = _cursor.getString(_cursorIndexOfResourceSha1);
        }
        final long _tmpResourceLength;
        _tmpResourceLength = _cursor.getLong(_cursorIndexOfResourceLength);
        _item = new AdResourceEntity(_tmpResourceId,_tmpParentId,_tmpExpiredTime,_tmpMimeType,_tmpResourceSha1,_tmpResourceLength);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The entity's fields are all Strings or longs, so no type converter is listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
