/*
 * Wraps LarkTaskDao for per-user LarkTask records: inserts, updates and deletes go through
 * execute, while reads come back as a zw of the user's task list or as suspend lookups by user or
 * by user and identifier.
 */
package com.music.player.module.coin.data

import app.core.LarkTaskDao
import com.music.player.module.base.dao.AbsRepository
import com.music.v4.gui.model.LarkTask
import kotlinx.coroutines.flow.Flow as zw

class TaskRepository(
    private val larkTaskDao: LarkTaskDao
) : AbsRepository() {

    fun insertAllTasks(list: List<LarkTask>) {
        // An empty list returns without calling execute or the DAO; deleteTasks makes no such
        // check.
        if (list.isNotEmpty()) {
            execute {
                larkTaskDao.insertTasks(list)
            }
        }
    }

    fun deleteTasks(list: List<LarkTask>) {
        execute {
            larkTaskDao.deleteTasks(list)
        }
    }

    fun observeTasks(userId: String): zw<List<LarkTask>> {
        return larkTaskDao.observeTasks(userId)
    }

    suspend fun getTask(userId: String, identifier: String): LarkTask? {
        return larkTaskDao.getTask(userId, identifier)
    }

    fun insertTask(larkTask: LarkTask) {
        execute {
            larkTaskDao.insertTask(larkTask)
        }
    }

    suspend fun getTasks(userId: String): List<LarkTask> {
        return larkTaskDao.getTasksByUser(userId)
    }

    fun updateTask(larkTask: LarkTask) {
        execute {
            larkTaskDao.updateTask(larkTask)
        }
    }
}
