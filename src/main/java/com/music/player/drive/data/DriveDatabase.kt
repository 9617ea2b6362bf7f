/*
 * Stores drive task records in one Room database shared across the process and built lazily on the
 * first request.
 */
package com.music.player.drive.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.DriveTaskDao

@Database(
        entities = [ DriveTaskData::class],
        version = 1,
)
abstract class DriveDatabase : RoomDatabase() {

    abstract fun driveTaskDao(): DriveTaskDao

    companion object {
        @Volatile
        private var INSTANCE: DriveDatabase? = null

        fun getDatabase(
                context: Context
        ): DriveDatabase {
            // Double-checked locking: once the database exists, the volatile read skips the lock,
            // and the second check inside the lock stops two threads from each building an
            // instance.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: buildDatabase(context).also {
                    INSTANCE = it
                }
                instance
            }
        }

        private fun buildDatabase(
            context: Context
        ): DriveDatabase {
            return Room.databaseBuilder(context, DriveDatabase::class.java, "lp_drive.db")
                .fallbackToDestructiveMigration().build()
        }

    }
}
