/*
 * Mutable holder pairing an optional statistics list with an optional retry callback.
 */
package app.core

import com.music.player.module.base.widget.HomeNoStoragePermissionView.RetryCallback

data class LibraryExtraInfo(
    var libraryList: List<StatisticsInfo>? = null,
    var listener: RetryCallback? = null
)
