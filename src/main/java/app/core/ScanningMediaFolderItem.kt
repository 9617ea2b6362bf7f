/*
 * Pairs a media folder with a scanning flag that defaults to whether the folder's path is
 * authorized.
 */
package app.core

import com.music.player.module.base.util.isAuthorizedFolder

data class ScanningMediaFolderItem(
    val folderItem: MediaFolderItem,
    val isScanning: Boolean = isAuthorizedFolder(folderItem.getFile()?.getPath())
)
