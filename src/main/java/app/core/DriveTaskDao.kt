package app.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.music.player.drive.data.DriveTaskData

/** Room DAO of lp_drive_task_data: the cloud-drive upload/download tasks kept for resuming. */
@Dao
interface DriveTaskDao {
    @Query("SELECT * FROM lp_drive_task_data WHERE account_email = ?")
    fun getTasks(accountEmail: String): MutableList<DriveTaskData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(tasks: List<DriveTaskData>)

    /** A task that completed or was paused leaves the table: only the interrupted ones are resumed on a later start. */
    @Delete
    fun update(task: DriveTaskData)

    @Query("DELETE FROM lp_drive_task_data")
    fun deleteAll()
}
