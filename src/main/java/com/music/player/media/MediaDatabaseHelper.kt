/*
 * Runs a bounded batch of per-index update callbacks against a SQLite database on the media
 * database executor, grouping them into transactions. updateMediaFileName launches a coroutine
 * that calls updateByPage with 200 items per transaction, at most 20000 items and a 3-second
 * limit. It then reports to the callback whether the whole list was handled.
 */
package com.music.player.media

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import app.core.MediaUpdateCallback
import kotlinx.coroutines.SupervisorJob
import app.core.reportCaught
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 数据库快速操作
 * 辅助其他模块对数据库进行快速操作
 */
object MediaDatabaseHelper {

    /**
     * Wraps the media database executor so the launched update work runs on it.
     */
    private val dispatcher: CoroutineDispatcher = MediaDatabase.getExecutor().asCoroutineDispatcher()

    /**
     * 根据给定的页大小分页更新数据库，以在支持的时间内更新尽可能多的数据。
     *
     * 此函数将项目分组为页面，并按页开启数据库事务以提高性能。
     * 在处理完 `maxSize` 个项目或达到超时时，操作将结束，以避免长时间阻塞。
     *  `pageSize`: 每页或每个数据库事务中要处理的项目数
     *  `maxSize`: 要处理的项目总数
     *  `timeOut`: 允许函数运行的最大时间（以毫秒为单位）。
     *  `updateAction`: 针对每个索引执行的动作，在此进行修改。
     *
     *  ` 返回：`成功更新项目的数量，取决于完成所需的时间。
     *
     * 备注：
     * - 该函数会暂停操作，如果时间超过 `timeOut`，以避免过度阻塞。
     */
    private suspend fun updateByPage(
        db: SQLiteDatabase,
        pageSize: Int,
        maxSize: Int,
        timeOut: Long,
        updateAction: (i: Int) -> Unit
    ): Int {
        var hasActiveTransaction = false
        var updateCount = 0
        // updateAction does not suspend, so the timeout only takes effect at the isActive check at
        // the top of each iteration; a null result falls back to the count reached so far.
        return withTimeoutOrNull(timeOut) {
            try {
                for (i in 0 until maxSize) {
                    // After cancellation, the open transaction is marked successful before
                    // returning, and finally then ends it, so the items of the current page up to
                    // that point are kept.
                    if (!isActive) {
                        if (hasActiveTransaction) {
                            db.setTransactionSuccessful()
                        }
                        return@withTimeoutOrNull updateCount
                    }
                    // Example: maxSize 450 with pageSize 200 begins transactions at i = 0, 200 and
                    // 400, and the last one, holding 50 items, is closed in finally.
                    if (i % pageSize == 0) {
                        if (hasActiveTransaction) {
                            db.setTransactionSuccessful()
                            db.endTransaction()
                            hasActiveTransaction = false
                        }
                        db.beginTransaction()
                        hasActiveTransaction = true
                    }
                    updateAction.invoke(i)
                    updateCount = i + 1
                }
            } catch (e: Exception) {
                IllegalStateException(e).reportCaught()
            } finally {
                if (hasActiveTransaction) {
                    try {
                        db.endTransaction()
                    } catch (e: Exception) {
                        IllegalStateException(e).reportCaught()
                    }
                    hasActiveTransaction = false
                }
            }
            updateCount
        } ?: updateCount
    }

    /** 批量更新数据库中文件名称 */
    fun updateMediaFileName(
        db: SQLiteDatabase,
        mediaUris: List<Uri>,
        updateCallback: MediaUpdateCallback
    ) {
        // Each call builds its own scope; SupervisorJob and the handler route any uncaught failure
        // to reportCaught.
        CoroutineScope(dispatcher + SupervisorJob() + CoroutineExceptionHandler { _, exception ->
            exception.reportCaught()
        }).launch {
            val successCount =
                updateByPage(
                    db = db,
                    pageSize = 200,
                    maxSize = 20000.coerceAtMost(mediaUris.size),
                    timeOut = 3000L
                ) { index ->
                    updateCallback.onUpdate(index)
                }
            // Even a complete run over 20000 or more uris reports false, because only the first
            // 20000 are processed.
            updateCallback.onComplete(successCount == mediaUris.size && mediaUris.size < 20000)
        }
    }

}
