/*
 * Writes ChannelEntity rows into the weekly_download table: the constructor builds an insertion
 * adapter for the entity's four values, and insert runs that adapter inside a transaction of its
 * own.
 */
package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ItemDao over the weekly_download table.
 */
public final class WeeklyDownloadDao_Impl implements ItemDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ChannelEntity> insertionAdapter;

  public WeeklyDownloadDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ChannelEntity>(database) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelEntity entity) {
        stmt.bindString(1, entity.getOnlineId());
        stmt.bindLong(2, entity.getDownloadTime());
        stmt.bindLong(3, entity.getDownloadYear());
        stmt.bindLong(4, entity.getDownloadWeek());
      }

      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing key overwrite it instead of
        // failing; the four placeholders take the values bound in bind, in column order.
        return "INSERT OR REPLACE INTO `weekly_download` (`online_id`,`download_time`,`download_year`,`download_week`) VALUES (?,?,?,?)";
      }
    };
  }

  @Override
  public void insert(ChannelEntity entity) {
    // setTransactionSuccessful is reached only if the insert returns, so an exception makes
    // endTransaction roll the write back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
