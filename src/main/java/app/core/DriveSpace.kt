package app.core

import com.google.api.services.drive.model.About
import com.music.v4.gui.model.CloudDriveInfo

/** Free bytes left on the drive (limit less usage, never below 0); -1 when the drive has no limit. */
fun About.StorageQuota.availableSpace(): Long = freeSpace(limit, usage)

/** The free space of the live quota, as [availableSpace]. */
fun storageQuotaLimit(quota: About.StorageQuota): Long = quota.availableSpace()

/** The free space recorded for a drive at its last listing; -1 when its size is unknown. */
fun CloudDriveInfo.cloudDriveLimit(): Long = freeSpace(totalSpace, usageSpace)

private fun freeSpace(limit: Long?, usage: Long?): Long =
    if (limit == null) -1L else maxOf(0L, limit - (usage ?: 0L))
