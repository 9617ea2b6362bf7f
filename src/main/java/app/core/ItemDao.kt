/*
 * Room DAO whose insert replaces any existing row with a conflicting key.
 */
package app.core

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface ItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ChannelEntity)

}
