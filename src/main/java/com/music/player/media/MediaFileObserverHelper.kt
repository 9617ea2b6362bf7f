/*
 * Watches folders listed in preferences with FileChangeObserver and rescans the authorized folders
 * whenever an observer calls back through onError. startWatchMedia replaces the observer set after
 * a delay, and stopWatchMedia stops it. The running flag allows one rescan at a time.
 */
package com.music.player.media

import android.net.Uri
import app.core.AppDispatchers
import app.core.AppPrefs
import app.core.DeviceCapability
import app.core.ErrorCallback
import app.core.FileChangeObserver
import com.music.player.feature.scan.MediaScanner
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 本地音频文件变化监听服务
 * 通过 FileChangeObserver 实现对音频文件的监听
 */
object MediaFileObserverHelper : ErrorCallback {

    // 本地音频监听实例
    private var observers = mutableListOf<FileChangeObserver>()

    // 正在监听的目录
    private val watchedFolders = mutableListOf<String>()

    private var running = false

    /** 监听到媒体变化时的处理 */
    override fun onError(errorCode: Int, errorMsg: String?) {
        // Checked again inside the coroutine because several launches can be queued before the
        // first one sets the flag.
        if (running) return
        MainScope().launch {
            if (running) return@launch
            running = true
            withContext(AppDispatchers.io()) {
                MediaScanner.instance.scanUris(AppPrefs.getFilterFolders("key_authorize_folder").map {
                    Uri.parse(it)
                }, true)
            }
            running = false
        }
    }

    /** 开始监听媒体文件 */
    fun startWatchMedia(delay: Long) {
        if (!DeviceCapability.supportsFileObserver()) return
        MainScope().launch {
            val needObserverFolder =
                AppPrefs.getFilterFolders("key_need_observer_folder")
            // 如果本次监听的目录和之前的目录相同则不进行处理
            if (needObserverFolder == watchedFolders) return@launch
            delay(delay)
            stopWatchMedia()
            observers.clear()
            watchedFolders.clear()
            observers.addAll(needObserverFolder.map {
                FileChangeObserver(it, this@MediaFileObserverHelper).apply {
                    startWatching()
                }
            })
            watchedFolders.addAll(needObserverFolder)
        }
    }

    /** 停止监听媒体文件 */
    fun stopWatchMedia() {
        if (!DeviceCapability.supportsFileObserver()) return
        observers.forEach { it.stopWatching() }
        // The observers list is kept here and cleared by startWatchMedia; clearing the folders
        // means a later start with the same folders is not skipped.
        watchedFolders.clear()
    }

}
