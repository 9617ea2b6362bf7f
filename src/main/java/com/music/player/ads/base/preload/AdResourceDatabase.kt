/*
 * Room database with a single AdResourceEntity table, which callers reach through the cache DAO it
 * exposes.
 */
package com.music.player.ads.base.preload

import androidx.room.Database
import androidx.room.RoomDatabase
import app.core.AdResourceCacheDao
import app.core.AdResourceEntity

@Database(entities = [AdResourceEntity::class], version = 1)
internal abstract class AdResourceDatabase : RoomDatabase() {
    abstract fun getAdResourceCacheDao(): AdResourceCacheDao
}
