/*
 * Hands each ChannelEntity to ItemDao.insert inside execute; insertDownload is the class's only
 * method, and it returns nothing.
 */
package com.music.player.module.coin.data

import app.core.ChannelEntity
import app.core.ItemDao
import com.music.player.module.base.dao.AbsRepository

class WeeklyDownloadRepository(
    private val weeklyDownloadDao: ItemDao
) : AbsRepository() {

    fun insertDownload(download: ChannelEntity) {
        execute {
            weeklyDownloadDao.insert(download)
        }
    }
}
