package com.music.player.feature.scan

import app.core.MediaItem

/**
 * 媒体库扫描
 */
interface MediaScan {

    /**
     * 扫描音频文件
     */
    fun scanAudio(callback: (List<String>) -> Unit = {}): Map<String?, MediaItem?>
}
