/*
 * Drive space left is limit minus usage, or -1 when limit is null.
 */
package app.core

import com.google.api.services.drive.model.About

val About.StorageQuota.remainingSpace: Long
    get() = limit?.let { it - (usage ?: 0L) } ?: -1L
