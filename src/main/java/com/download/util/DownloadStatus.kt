package com.download.util

/**
 * Ordinals follow declaration order, so reordering entries changes their ordinal values.
 */
enum class DownloadStatus {
    NOT_START,
    PENDING, // 等待下载
    RUNNING, // 正在下载
    COMPLETED, // 完成
    IDLE,
    UNKNOWN
}
