/*
 * Describes one change-log entry: two entries count as the same item when their version strings
 * are equal. areContentsTheSame always returns true, so content or timestamp changes are never
 * reported.
 */
package com.music.player.module.message.data

import androidx.annotation.Keep
import app.core.DiffCallback

@Keep
data class ChangeLog(
    val content: String?,
    val lang: String?,
    val updateTimestamp: Long,
    val version: String?
): DiffCallback<ChangeLog> {
    override fun areItemsTheSame(new: ChangeLog): Boolean {
        return version == new.version
    }

    override fun areContentsTheSame(new: ChangeLog): Boolean {
        return true
    }
}
