package com.music.player.feature.scan

import androidx.collection.ArrayMap
import app.core.MediaItem

/**
 * 媒体库扫描
 */
interface MediaScan {

    /**
     * 扫描音频文件
     */
    fun scanAudioFolders(handleFilterFolder: (List<String>) -> Unit = {}): ArrayMap<String, MediaItem>

    // The folders granted through the storage access framework, and the local ones.
    fun scanAuthorizedFolders(handleFilterFolder: (List<String>) -> Unit = {}): ArrayMap<String, MediaItem>

    fun scanVideoFolders(): ArrayMap<String, MediaItem>
}
