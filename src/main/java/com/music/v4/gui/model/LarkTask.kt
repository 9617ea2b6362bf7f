/*
 * Holds a per-user task as a Room row in "lark_task" and drives list diffing for it. Display
 * fields marked @Ignore are never stored; updateInfoFromRemote fills them from a remote copy,
 * overwriting only where the remote holds a non-default value. adjustState changes state, progress
 * and expiry by a day difference. Diffing keys items on identifier and contents on state plus
 * progress, while equals and hashCode use only userId, identifier and type.
 */
package com.music.v4.gui.model

import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.core.DiffCallback
import com.google.gson.annotations.SerializedName
import java.util.Calendar

@Keep
@Entity(tableName = "lark_task")
data class LarkTask(

    @ColumnInfo(name = "user_id")
    var userId: String,

    @ColumnInfo(name = "identifier")
    @PrimaryKey
    val identifier: String,

    @ColumnInfo(name = "type")
    var type: Int,

    ) : DiffCallback<LarkTask> {

    /**
     * Not stored; updateInfoFromRemote copies it only when the remote value is nonzero.
     */
    @Ignore
    var index = 0

    @SerializedName("reward_coins")
    @ColumnInfo(name = "reward_coins")
    var rewardCoins = 0

    @ColumnInfo(name = "state")
    var state = 0

    @DrawableRes
    @Ignore
    var taskImg = 0

    /**
     * Kept as text, so sameTaskState compares it by string equality: "0" and "00" count as
     * different.
     */
    @ColumnInfo(name = "progress")
    var progress = "0"

    /**
     * Defaults to the moment of construction until adjustState sets it.
     */
    @ColumnInfo(name = "expiring_date")
    var expiringDate: Calendar = Calendar.getInstance()

    @SerializedName("task_title")
    @Ignore
    var taskTitle: String = ""

    @Ignore
    var taskSubtitle: String = ""

    @Ignore
    var action: String = ""

    @SerializedName("group_identifier")
    @Ignore
    var groupIdentifier = ""

    @SerializedName("remote_icon")
    @Ignore
    var remoteIcon = ""

    @SerializedName("pkg_name")
    @Ignore
    var pkgName = ""

    /**
     * A positive [dayDiff] moves the task to state 2, a negative one resets state and progress.
     * Returns whether the task was changed.
     */
    fun adjustState(dayDiff: Int, date: Calendar): Boolean {
        // Example: dayDiff 3 on a state-0 task sets expiringDate to date and state to 2. If state
        // is already 2, the date is kept but true is still returned.
        if (dayDiff > 0) {
            if (this.state != 2) this.expiringDate = date
            this.state = 2
            return true
        } else if (dayDiff < 0) {
            this.expiringDate = date
            this.state = 0
            this.progress = "0"
            return true
        }
        // dayDiff 0 leaves the task untouched.
        return false
    }


    /**
     * True only when both state and progress match; every other field is ignored.
     */
    fun sameTaskState(other: LarkTask): Boolean {
        return when {
            other.state != this.state -> {
                false
            }
            other.progress != this.progress -> {
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * A null resetState behaves like false, and a remote state of 0 is never copied. Empty strings
     * and zero type or index are skipped, so remote blanks never erase local values.
     */
    fun updateInfoFromRemote(
        remote: LarkTask,
        resetState: Boolean? = false,
    ) {
        if (remote.type != 0) {
            this.type = remote.type
        }
        // Uses >= 0, so a remote 0 does overwrite the local reward.
        if (remote.rewardCoins >= 0) {
            this.rewardCoins = remote.rewardCoins
        }
        if (resetState == true && remote.state != 0) {
            this.state = remote.state
        }
        if (!TextUtils.isEmpty(remote.taskTitle)) {
            this.taskTitle = remote.taskTitle
        }
        if (!TextUtils.isEmpty(remote.taskSubtitle)) {
            this.taskSubtitle = remote.taskSubtitle
        }
        if (remote.index != 0) {
            this.index = remote.index
        }
        if (!TextUtils.isEmpty(remote.action)) {
            this.action = remote.action
        }
        if (!TextUtils.isEmpty(remote.groupIdentifier)) {
            this.groupIdentifier = remote.groupIdentifier
        }
        if (!TextUtils.isEmpty(remote.remoteIcon)) {
            this.remoteIcon = remote.remoteIcon
        }
        if (!TextUtils.isEmpty(remote.pkgName)) {
            this.pkgName = remote.pkgName
        }
    }

    /**
     * Title or reward changes alone do not count as a content change.
     */
    override fun areContentsTheSame(newItem: LarkTask): Boolean {
        return sameTaskState(newItem)
    }

    override fun areItemsTheSame(newItem: LarkTask): Boolean {
        return identifier == newItem.identifier
    }

    /**
     * Two tasks that differ only in state or progress are equal here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LarkTask) return false

        if (userId != other.userId) return false
        if (identifier != other.identifier) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, which keeps the two consistent.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + identifier.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return "LarkTask(userId=$userId, identifier=$identifier, type=$type)"
    }
}
