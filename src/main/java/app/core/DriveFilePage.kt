package app.core

import com.google.api.services.drive.model.File

/**
 * One batch of the Drive file listing handed from the repository to the drive screen:
 * level 0 re-uses the cached listing (files is null), 1 replaces the listing with [files],
 * 2 appends [files] as a further page. [hasNext] tells whether more pages follow level 1.
 */
class DriveFilePage @JvmOverloads constructor(
    val files: List<File>?,
    val level: Int = 0,
    val hasNext: Boolean = false
)
