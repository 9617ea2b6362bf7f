/*
 * Room access to LarkTask rows keyed by user_id and identifier, offering suspend reads, a per-user
 * Flow, replace-on-conflict inserts, updates and batch deletes.
 */
package app.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.music.v4.gui.model.LarkTask
import kotlinx.coroutines.flow.Flow

@Dao
interface LarkTaskDao {

    @Query("SELECT * FROM lark_task WHERE user_id = :userId")
    suspend fun getTasksByUser(userId: String): List<LarkTask>

    @Query("SELECT * FROM lark_task WHERE user_id = :userId")
    fun observeTasks(userId: String): Flow<List<LarkTask>>

    /**
     * Returns null when no row matches both the user and the identifier.
     */
    @Query("SELECT * FROM lark_task WHERE user_id = :userId and identifier = :identifier")
    suspend fun getTask(userId: String, identifier: String): LarkTask?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTask(larkTask: LarkTask)

    /**
     * With REPLACE, a task whose primary key already exists is deleted and re-inserted, so batch
     * inserts also work as upserts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTasks(larkTasks: List<LarkTask>)

    @Update
    suspend fun updateTask(larkTask: LarkTask)

    /**
     * Deletes match on primary key, and list entries with no stored row are ignored.
     */
    @Delete
    suspend fun deleteTasks(larkTasks: List<LarkTask>)

}
