/*
 * Free space is total minus usage (null usage counts as 0), or -1 when total is null.
 */
package app.core

import com.music.v4.gui.model.CloudDriveInfo

val CloudDriveInfo.remainingSpace: Long
    get() = totalSpace?.let { it - (usageSpace ?: 0L) } ?: -1L
