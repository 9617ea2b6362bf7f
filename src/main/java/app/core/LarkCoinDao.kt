/*
 * Room access to the lark_coin table keyed by user_id, with one-shot suspend reads and writes and
 * a Flow that re-emits when the table changes.
 */
package app.core

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface LarkCoinDao {

    @Query("SELECT * FROM lark_coin WHERE user_id = :userId")
    suspend fun getCoin(userId: String): LarkCoin?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCoin(larkCoin: LarkCoin)

    @Update
    suspend fun updateCoin(larkCoin: LarkCoin)
    
    /**
     * Emits null while no row exists for the user, so collectors must handle the missing-coin
     * case.
     */
    @Query("SELECT * FROM lark_coin WHERE user_id = :userId")
    fun observeCoin(userId: String): Flow<LarkCoin?>

}
