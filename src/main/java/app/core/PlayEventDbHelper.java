/*
 * Stores video play events in one SQLite table, tbl_play_event, inside playEvent.db at schema
 * version 6. Rows are written with replace, read back whole, and matched for update or delete by
 * video_url plus trigger_time. Each public method opens the writable database itself. SQL errors
 * are logged and reported as 0 or null rather than thrown, except that removeItem lets a failure
 * to open propagate. Creating the schema drops and rebuilds the table, and onUpgrade chains column
 * additions from older versions.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.alvatix.exoplayer.impl.VideoPlayInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayEventDbHelper extends SQLiteOpenHelper {

   public PlayEventDbHelper(Context context) {
      // SQLiteOpenHelper compares version 6 with the version stored in the file and then calls
      // onCreate, onUpgrade or onDowngrade.
      super(context, "playEvent.db", null, 6);
   }

   /**
    * Adds one column with ALTER TABLE. The name and type are pasted into the SQL as given, and
    * every call here passes fixed literals.
    */
   private void addColumn(SQLiteDatabase database, String columnName, String columnType) {
      StringBuilder sql = new StringBuilder();
      sql.append("ALTER TABLE ");
      sql.append("tbl_play_event");
      sql.append(" ADD COLUMN ");
      sql.append(columnName);
      sql.append(" ");
      sql.append(columnType);
      database.execSQL(sql.toString());
   }

   /**
    * Because trigger_time is UNIQUE, a replace in insertItem that carries an existing trigger_time
    * removes the older row before inserting. The video_url column is NOT NULL, which insertItem
    * guards by rejecting empty URLs.
    */
   private void createTable(SQLiteDatabase database) {
      StringBuilder sql = new StringBuilder();
      sql.append("CREATE TABLE IF NOT EXISTS ");
      sql.append("tbl_play_event");
      sql.append(" (");
      sql.append("_id");
      sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
      sql.append("video_url");
      sql.append(" TEXT NOT NULL,");
      sql.append("pos");
      sql.append(" TEXT,");
      sql.append("retryTime");
      sql.append(" INTEGER,");
      sql.append("screenMode");
      sql.append(" INTEGER,");
      sql.append("player_info");
      sql.append(" TEXT,");
      sql.append("source");
      sql.append(" TEXT,");
      sql.append("referrer_url");
      sql.append(" TEXT,");
      sql.append("content_uri");
      sql.append(" TEXT,");
      sql.append("file_url");
      sql.append(" TEXT,");
      sql.append("info_name");
      sql.append(" TEXT,");
      sql.append("trigger_time");
      sql.append(" INTEGER UNIQUE,");
      sql.append("played_time");
      sql.append(" INTEGER,");
      sql.append("playing_flag");
      sql.append(" INTEGER");
      sql.append(");");
      database.execSQL(sql.toString());
   }

   private void dropTable(SQLiteDatabase database) {
      StringBuilder sql = new StringBuilder();
      sql.append("DROP TABLE IF EXISTS ");
      sql.append("tbl_play_event");
      database.execSQL(sql.toString());
   }

   /**
    * Only drops the table; onCreate follows it with createTable.
    */
   private void resetTable(SQLiteDatabase database) {
      this.dropTable(database);
   }

   /**
    * Returns the row id from replace. It returns 0 when info is null or its videoUrl is empty, and
    * 0 when opening the database or the write throws SQLException. Android's replace itself
    * reports most write errors as -1 instead of throwing.
    */
   public long insertItem(VideoPlayInfo info) {
      if (info != null && !TextUtils.isEmpty(info.videoUrl)) {
         long rowId = 0L;

         Object failure;
         // The labelled blocks route each failure to logging. A failed open breaks out of
         // openFailed to the outer log. A failed write breaks out of writeFailed to the inner log.
         // Both log the same text and return rowId, still 0.
         openFailed: {
            SQLiteDatabase database;
            try {
               database = this.getWritableDatabase();
            } catch (SQLException e) {
               failure = e;
               break openFailed;
            }

            writeFailed: {
               try {
                  ContentValues values = new ContentValues();
                  // VideoPlayInfo fills in the column values itself, so which columns are written
                  // depends on toContentValues.
                  info.toContentValues(values);
                  rowId = database.replace("tbl_play_event", null, values);
               } catch (SQLException e) {
                  failure = e;
                  break writeFailed;
               }

               return rowId;
            }

            SQLException exception = (SQLException) failure;
            StringBuilder message = new StringBuilder();
            message.append("insertItem:");
            message.append(info.infoName);
            message.append(",");
            message.append(exception);
            AppLog.logError("PlayEventDBHelper", message.toString());
            return rowId;
         }

         StringBuilder message = new StringBuilder();
         message.append("insertItem:");
         message.append(info.infoName);
         message.append(",");
         message.append(failure);
         AppLog.logError("PlayEventDBHelper", message.toString());
         return rowId;
      } else {
         return 0L;
      }
   }

   /**
    * Reads every row into a new VideoPlayInfo. It returns an empty list for an empty table and
    * null when the query throws SQLException. The finally block closes the cursor on both paths.
    */
   public List<VideoPlayInfo> listInfos() {
      Cursor cursor = null;

      try {
         cursor = this.getWritableDatabase().query("tbl_play_event", null, null, null, null, null, null, null);
         List<VideoPlayInfo> infos = new ArrayList<>();

         while (cursor.moveToNext()) {
            VideoPlayInfo info = new VideoPlayInfo();
            info.readFrom(cursor);
            infos.add(info);
         }

         return infos;
      } catch (SQLException e) {
         StringBuilder message = new StringBuilder();
         message.append("listInfos:");
         message.append(e);
         AppLog.logError("PlayEventDBHelper", message.toString());
         return null;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }

   /**
    * Returns the number of rows deleted. It returns 0 when info is null, its videoUrl is empty, or
    * the delete throws SQLException.
    */
   public int removeItem(VideoPlayInfo info) {
      if (info != null && !TextUtils.isEmpty(info.videoUrl)) {
         // Opening sits outside the try, so an SQLException here reaches the caller instead of
         // being logged.
         SQLiteDatabase database = this.getWritableDatabase();

         try {
            String videoUrl = String.valueOf(info.videoUrl);
            // startPlayTime is compared as its decimal text against trigger_time; for example,
            // 1700 becomes "1700".
            String triggerTime = String.valueOf(info.startPlayTime);
            int removed = database.delete("tbl_play_event", "video_url=? AND trigger_time=?", new String[]{videoUrl, triggerTime});
            return removed;
         } catch (SQLException e) {
            StringBuilder message = new StringBuilder();
            message.append("removeItem ");
            message.append(info.infoName);
            message.append(":");
            message.append(e);
            AppLog.logError("PlayEventDBHelper", message.toString());
         }
      }

      return 0;
   }

   @Override
   public void onCreate(SQLiteDatabase database) {
      this.resetTable(database);
      this.createTable(database);
   }

   @Override
   public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      this.onCreate(database);
   }

   @Override
   public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      if (oldVersion == 1) {
         database.execSQL("alter table tbl_play_event add column source text;");
         oldVersion = 2;
      }

      if (oldVersion == 2) {
         this.addColumn(database, "referrer_url", "TEXT");
         oldVersion = 3;
      }

      if (oldVersion == 3) {
         this.addColumn(database, "content_uri", "TEXT");
         oldVersion = 4;
      }

      // A start version that never reaches 4 overwrites newVersion. From 5, newVersion becomes 5,
      // so playing_flag is added and the log reports 5.
      if (oldVersion == 4) {
         this.onCreate(database);
      } else {
         newVersion = oldVersion;
      }

      if (newVersion == 5) {
         this.addColumn(database, "playing_flag", "INTEGER");
      }

      StringBuilder message = new StringBuilder();
      message.append("onUpgrade suc. version to ");
      message.append(newVersion);
      AppLog.logInfo("PlayEventDBHelper", message.toString());
   }

   /**
    * Sets played_time on rows matching video_url and trigger_time and returns how many changed. It
    * returns 0 when info is null, nothing matches, or SQLException is thrown. Unlike insertItem,
    * it does not reject an empty videoUrl. Failures are logged under the same insertItem: prefix
    * as insertItem.
    */
   public long updatePlayedTime(VideoPlayInfo info, long playedTime) {
      if (info == null) {
         return 0L;
      } else {
         long updated = 0L;

         Object failure;
         openFailed: {
            SQLiteDatabase database;
            try {
               database = this.getWritableDatabase();
            } catch (SQLException e) {
               failure = e;
               break openFailed;
            }

            writeFailed: {
               try {
                  ContentValues values = new ContentValues();
                  values.put("played_time", playedTime);
                  String videoUrl = info.videoUrl;
                  String triggerTime = String.valueOf(info.startPlayTime);
                  updated = database.update("tbl_play_event", values, "video_url=? AND trigger_time=?", new String[]{videoUrl, triggerTime});
               } catch (SQLException e) {
                  failure = e;
                  break writeFailed;
               }

               return updated;
            }

            SQLException exception = (SQLException) failure;
            StringBuilder message = new StringBuilder();
            message.append("insertItem:");
            message.append(info.infoName);
            message.append(",");
            message.append(exception);
            AppLog.logError("PlayEventDBHelper", message.toString());
            return updated;
         }

         StringBuilder message = new StringBuilder();
         message.append("insertItem:");
         message.append(info.infoName);
         message.append(",");
         message.append(failure);
         AppLog.logError("PlayEventDBHelper", message.toString());
         return updated;
      }
   }

   /**
    * Stores 1 for playing and 0 otherwise in playing_flag. Rows are matched exactly as in
    * updatePlayedTime, with the same return values and log text.
    */
   public long updatePlayingFlag(VideoPlayInfo info, boolean playing) {
      if (info == null) {
         return 0L;
      } else {
         long updated = 0L;

         Object failure;
         openFailed: {
            SQLiteDatabase database;
            try {
               database = this.getWritableDatabase();
            } catch (SQLException e) {
               failure = e;
               break openFailed;
            }

            writeFailed: {
               try {
                  ContentValues values = new ContentValues();
                  int flag = 0;
                  if (playing) {
                     flag = 1;
                  }

                  values.put("playing_flag", flag);
                  String videoUrl = info.videoUrl;
                  String triggerTime = String.valueOf(info.startPlayTime);
                  updated = database.update("tbl_play_event", values, "video_url=? AND trigger_time=?", new String[]{videoUrl, triggerTime});
               } catch (SQLException e) {
                  failure = e;
                  break writeFailed;
               }

               return updated;
            }

            SQLException exception = (SQLException) failure;
            StringBuilder message = new StringBuilder();
            message.append("insertItem:");
            message.append(info.infoName);
            message.append(",");
            message.append(exception);
            AppLog.logError("PlayEventDBHelper", message.toString());
            return updated;
         }

         StringBuilder message = new StringBuilder();
         message.append("insertItem:");
         message.append(info.infoName);
         message.append(",");
         message.append(failure);
         AppLog.logError("PlayEventDBHelper", message.toString());
         return updated;
      }
   }
}
