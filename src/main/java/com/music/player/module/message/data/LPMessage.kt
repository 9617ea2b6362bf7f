/*
 * Defines the Room row for table lp_message together with the two checks a list differ needs.
 * Identity is decided by user, type and generated id, and content by read flag, title, subtitle
 * and cover. Only userId and messageType come from the constructor; every other column starts at a
 * default and is set afterwards.
 */
package com.music.player.module.message.data

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.core.DiffCallback

@Keep
@Entity(tableName = "lp_message")
data class LPMessage(
    @ColumnInfo(name = "user_id")
    var userId: String,
    @ColumnInfo(name = "message_type")
    val messageType: String,
) : DiffCallback<LPMessage> {
    @ColumnInfo(name = "arrive_time")
    var arrivedTime: Long = 0
    @ColumnInfo(name = "has_read")
    var hasRead = false
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var messageId: Long = 0
    @ColumnInfo(name = "title")
    var title = ""
    @ColumnInfo(name = "subtitle")
    var subtitle = ""
    @ColumnInfo(name = "action")
    var action = ""
    @ColumnInfo(name = "is_new")
    var isNew = true
    @ColumnInfo(name = "cover_url")
    var coverUrl = ""
    @ColumnInfo(name = "message_ui_type")
    var messageUiType = "A"

    // Content comparison covers only the fields shown in the list item.
    private fun sameMessage(message: LPMessage): Boolean {
        if (hasRead != message.hasRead) {
            return false
        }
        if (title != message.title) {
            return false
        }
        if (subtitle != message.subtitle) {
            return false
        }
        if (coverUrl != message.coverUrl) {
            return false
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LPMessage
        if (userId != other.userId) return false
        if (messageType != other.messageType) return false
        if (messageId != other.messageId) return false
        return true
    }

    /**
     * Hashes exactly the three fields equals checks, so equal messages always hash alike; two rows
     * differing only in title share a hash.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + messageType.hashCode()
        result = 31 * result + messageId.hashCode()
        return result
    }

    /**
     * Action, isNew, arrivedTime and messageUiType are ignored, so a change to those alone reports
     * unchanged content.
     */
    override fun areContentsTheSame(new: LPMessage): Boolean {
        return sameMessage(new)
    }

    override fun areItemsTheSame(new: LPMessage): Boolean {
        return equals(new)
    }
}
