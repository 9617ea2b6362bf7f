/*
 * Declares the reads and writes of the message centre that Room implements: a one-shot list of a
 * user's messages of one type, a Flow that emits all of a user's messages again after each change,
 * and inserts and updates for one message or a list.
 */
package app.core

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.music.player.module.message.data.LPMessage
import kotlinx.coroutines.flow.Flow

/** Room DAO of the lp_message table (messages of the message centre), newest first. */
@Dao
interface LpMessageDao {
    @Query("SELECT * FROM lp_message WHERE user_id = ? AND message_type = ? ORDER BY arrive_time DESC")
    fun getMessagesByType(userId: String, messageType: String): List<LPMessage>?

    @Query("SELECT * FROM lp_message WHERE user_id = ? ORDER BY arrive_time DESC")
    fun observeMessages(userId: String): Flow<List<LPMessage>>

    /**
     * A row whose key clashes with a saved row replaces it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: LPMessage)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(messages: List<LPMessage>)

    @Update
    fun update(message: LPMessage)

    @Update
    fun updateAll(messages: List<LPMessage>)
}

/** The name the message repository uses. */
typealias LPMessageDao = LpMessageDao
