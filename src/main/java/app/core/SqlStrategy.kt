/*
 * Media strategy keyed sql that runs a server-supplied query against the local media database. It
 * rejects a strategy that has no sql or whose version range excludes the fixed current database
 * version 63. Any query failure is rethrown as a RuntimeException prefixed sql_execution_failed.
 */
package app.core

import androidx.annotation.WorkerThread
import com.music.player.feature.fcm.model.Strategy
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaWrapper

class SqlStrategy : MediaStrategySelector() {
    /**
     * Marked for worker threads because the database query runs synchronously.
     */
    @WorkerThread
    override fun getCandidates(strategy: Strategy): List<MediaWrapper>? {
        val sql = strategy.sql
        if (sql == null) {
            throw RuntimeException("sql_execution_failed : sql empty")
        }
        val minDBVersion = strategy.minDBVersion
        val maxDBVersion = strategy.maxDBVersion
        val currentDBVersion = 63
        // Both bounds are inclusive, e.g. min 60 and max 63 runs the query while max 62 throws.
        if (currentDBVersion < minDBVersion || currentDBVersion > maxDBVersion) {
            throw RuntimeException("sql_execution_failed : current db version $currentDBVersion not match ")
        }
        try {
            val visibleMediaSelection = MediaDatabase.getVisibleMediaSelection()
            // Every local_condition placeholder becomes the negated visible-media selection.
            val serverSql = sql.replace("local_condition","NOT ($visibleMediaSelection)")
            AppLog.logDebug("PushProcessor", "run sql start $serverSql")
            val queryMediaList =
                MediaDatabase.getInstance().queryMediaList(serverSql)
            AppLog.logDebug("PushProcessor","run sql success media size : ${queryMediaList?.size ?:0}")
            return queryMediaList
        } catch (e: Throwable) {
            throw RuntimeException("sql_execution_failed : ${e.message}")
        }
    }


    override fun getKey(): String = "sql"

    override fun getPrefix(): String = "Audio Sql"

    companion object
}
