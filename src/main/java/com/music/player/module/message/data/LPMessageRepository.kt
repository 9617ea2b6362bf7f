/*
 * Wraps the message DAO for one user's messages. Reads call the DAO directly, while each insert
 * and update is passed as a block to the base class's execute.
 */
package com.music.player.module.message.data

import com.music.player.module.base.dao.AbsRepository
import app.core.LPMessageDao
import kotlinx.coroutines.flow.Flow as zw

class LPMessageRepository(private val lpMessageDao: LPMessageDao) : AbsRepository() {

    fun getChangeLogs(userId: String): List<LPMessage>? {
        // Runs on the calling thread and returns only rows whose type is "change_log".
        return lpMessageDao.getMessagesByType(userId, "change_log")
    }

    fun observeMessages(userId: String): zw<List<LPMessage>> {
        return lpMessageDao.observeMessages(userId)
    }

    fun insertMessage(lpMessage: LPMessage) {
        execute {
            lpMessageDao.insert(lpMessage)
        }
    }

    fun insertMessages(lpMessages: List<LPMessage>) {
        execute {
            lpMessageDao.insertAll(lpMessages)
        }
    }

    fun updateMessage(message: LPMessage) {
        execute {
            lpMessageDao.update(message)
        }
    }

    fun updateMessages(messages: List<LPMessage>) {
        execute {
            lpMessageDao.updateAll(messages)
        }
    }
}
