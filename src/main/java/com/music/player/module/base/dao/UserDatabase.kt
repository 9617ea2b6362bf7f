/*
 * Room database at schema version 3 holding coin, task, channel and message entities, with
 * calendar type converters. A double-checked singleton builds it once per process from the first
 * caller's context. Migrations step versions 1 and 2 up to 3, and steps from 4 and 5 back down to
 * 3 drop two cs tables. Room fails to open the database at other versions, since those paths have
 * no migration and no fallback is set.
 */
package com.music.player.module.base.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.core.CalendarConverters
import app.core.ChannelEntity
import app.core.ItemDao
import app.core.LarkCoin
import app.core.LarkCoinDao
import app.core.LarkTaskDao
import app.core.LpMessageDao
import com.music.player.module.message.data.LPMessage
import com.music.v4.gui.model.LarkTask

@Database(
  entities = [
    LarkCoin::class,
    LarkTask::class,
    ChannelEntity::class,
    LPMessage::class,
  ],
  version = 3
)
@TypeConverters(CalendarConverters::class)
abstract class UserDatabase : RoomDatabase() {
  companion object {
    @Volatile
    private var instance: UserDatabase? = null

    /**
     * The volatile field plus the second null check inside synchronized ensure that concurrent
     * first calls build only one instance.
     */
    fun getInstance(context: Context): UserDatabase {
      return instance ?: synchronized(this) {
        instance ?: buildDatabase(context).also { instance = it }
      }
    }

    /**
     * Each migration covers one version step. An upgrade from 1 runs 1→2 then 2→3, while 4 and 5
     * each reach 3 in a single step.
     */
    private fun buildDatabase(context: Context): UserDatabase = Room.databaseBuilder(
      context,
      UserDatabase::class.java,
      "larkplayer-db"
    ).addMigrations(migration1To2)
      .addMigrations(migration2To3)
      .addMigrations(migration4To3)
      .addMigrations(migration5To3)
      .build()

    private var migration1To2 = object : Migration(1, 2) {
      override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets the statement succeed when the table is already present.
        database.execSQL(
          "CREATE TABLE IF NOT EXISTS `weekly_download` (`online_id` TEXT PRIMARY KEY NOT NULL, `download_time` INTEGER NOT NULL, `download_year` INTEGER NOT NULL, `download_week` INTEGER NOT NULL)"
        )
      }
    }

    private var migration2To3 = object : Migration(2, 3) {
      override fun migrate(database: SupportSQLiteDatabase) {
        // These columns must match the LPMessage entity exactly, because Room checks the migrated
        // table against the entity schema when it opens the database.
        database.execSQL(
          "CREATE TABLE IF NOT EXISTS `lp_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `message_type` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL,`action` TEXT NOT NULL, `has_read` INTEGER NOT NULL, `arrive_time` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `cover_url` TEXT NOT NULL, `message_ui_type` TEXT NOT NULL)"
        )
      }
    }

    // cs db
    private var migration4To3 = object : Migration(4, 3) {
      override fun migrate(database: SupportSQLiteDatabase) {
        // IF EXISTS keeps the downgrade from failing when a table was never created.
        database.execSQL("""DROP TABLE IF EXISTS `cs_net_data`""")
        database.execSQL("""DROP TABLE IF EXISTS `cs_history_net_data`""")
      }
    }
    private var migration5To3 = object : Migration(5, 3) {
      override fun migrate(database: SupportSQLiteDatabase) {
        // Same drops as the step from version 4, so either newer version lands on the same
        // version-3 schema.
        database.execSQL("""DROP TABLE IF EXISTS `cs_net_data`""")
        database.execSQL("""DROP TABLE IF EXISTS `cs_history_net_data`""")
      }
    }
  }

  /**
   * Room generates the implementations of these DAO members.
   */
  abstract val larkCoinDao: LarkCoinDao
  abstract val larkTaskDao: LarkTaskDao
  abstract val itemDao: ItemDao
  abstract val lpMessageDao: LpMessageDao
}
