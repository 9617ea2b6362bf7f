/*
 * Runs media format validation one batch at a time on the main thread. enqueueFormatCheck adds a
 * batch to pendingData, and formatCheckIfCould takes the oldest batch while isChecking blocks
 * overlapping runs. It passes the batch to formatCheckImpl, copies the re-checked validation
 * fields into the repository cache, rebuilds playlists, clears the flag and drains the next batch.
 * Separately, updateMediaValidationWhenPlayStateChangedIfCould turns a playback result into a
 * status and saves it for one item.
 */
package com.music.player.feature.scan

import android.os.Looper
import androidx.annotation.MainThread
import app.core.AppLog
import app.core.EmptyScope
import app.core.ScanTracker
import app.core.isMediaUnchanged
import app.core.toMediaWrapper
import com.music.player.app.MusicPlayerApplication
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.alvatix.exoplayer.MediaFormatChecker
import com.alvatix.exoplayer.MediaFormatChecker.MediaValidationStatus
import com.alvatix.exoplayer.impl.VideoPlayInfo
import java.io.File
import java.util.LinkedList
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ScanUtils {

    /**
     * Each entry pairs a batch with the statuses that force a re-check. Entries are removed oldest
     * first, and only on the main thread.
     */
    private val pendingData = LinkedList<Pair<List<MediaWrapper>, IntArray>>()
    /**
     * True while a batch is being processed. It is cleared before each drain so that the next
     * batch can start.
     */
    private var isChecking = false
    /**
     * Count of non-pending items in the most recently finished batch, or null before any batch has
     * finished.
     */
    var lastBatchSize: Int? = null
        private set

    /**
     * A call off the main thread is reported but still goes on.
     */
    private fun assertMainThread() {
        if (Thread.currentThread() !== Looper.getMainLooper().thread) {
            // 只上报异常，不 assert
            val throwable = RuntimeException("thread error, make sure current is MainThread")
            AppLog.reportException("checkCurrentIsMainThread", throwable, "scan")
        }
    }

    @MainThread
    private fun drainPendingData() {
        if (pendingData.isEmpty()) return
        // A running batch drains the queue itself when it finishes, so returning here loses
        // nothing.
        if (isChecking) return

        formatCheckIfCould()
    }

    /**
     * 相同路径容易并发检测，所以串行化调度
     */
    @MainThread
    fun enqueueFormatCheck(
        mediaWrappers: List<MediaWrapper>,
        statusNeedForceCheck: IntArray = IntArray(0)
    ) {
        assertMainThread()

        // Identical batches are not merged; each one is checked in turn.
        pendingData.add(Pair(mediaWrappers, statusNeedForceCheck))
        drainPendingData()
    }

    /**
     * On a play error the item becomes PLAY_FAIL_BY_FILE_INVALID, and after a successful play it
     * becomes UNKNOWN. The item is then written to the database with the three validation columns.
     */
    fun updateMediaValidationWhenPlayStateChangedIfCould(
        videoPlayInfo: VideoPlayInfo,
        playError: Boolean
    ) {
        val mediaWrapper = videoPlayInfo.toMediaWrapper()
        val targetStatus =
            if (playError) {
                MediaValidationStatus.PLAY_FAIL_BY_FILE_INVALID
            } else {
                MediaValidationStatus.UNKNOWN
            }.value

        // a successful play does not touch media whose validation is still pending
        if (playError.not() && mediaWrapper.isValidationPending) {
            return
        }

        // Leaving early when the status already matches avoids both the file access and the
        // database write.
        if (mediaWrapper.validationStatus == targetStatus) {
            return
        }

        EmptyScope.launch(Dispatchers.IO) {
            val path = mediaWrapper.uri?.path ?: return@launch
            val file = File(path)
            // Example: a file modified 20000 ms ago gives a difference under 30000, so the error
            // is dropped. abs also catches timestamps set in the future.
            val lastModified = file.lastModified()
            val fileSize = file.length()
            // a play error right after the file was modified may come from a file
            // that is still being written, so it is ignored
            if (playError && (abs(lastModified - System.currentTimeMillis()) < 30 * 1000)) {
                return@launch
            }
            // The fields change on the main thread, and the database write runs after this block
            // returns to IO.
            withContext(Dispatchers.Main) {
                mediaWrapper.validationStatus = targetStatus
                // Version 1 equals currentVersion in formatCheckImpl, so a later batch skips this
                // item unless its file changed or its status is forced.
                mediaWrapper.validationVersion = 1
                mediaWrapper.setValidationSnapshot(fileSize, lastModified)
            }

            MediaDatabase.getInstance().updateMediaFields(
                listOf(mediaWrapper),
                arrayOf(
                    "validation_status",
                    "validation_check_file_snapshot",
                    "validation_check_version"
                )
            )
        }
    }

    private fun formatCheckIfCould() {
        // Main.immediate runs inline when the caller is already on the main thread. The guards
        // below repeat drainPendingData's checks because the launched body can run later than the
        // call.
        EmptyScope.launch(Dispatchers.Main.immediate) {
            if (isChecking) {
                return@launch
            }

            if (pendingData.isEmpty()) {
                return@launch
            }

            // The item is removed and the flag set in the same main-thread step, so no other run
            // can take this batch.
            val pendingPair = pendingData.removeFirst()
            // 确保检查期间后续提交不会再进来
            isChecking = true

            val (resultList, listForSync) = formatCheckImpl(
                pendingPair.first, pendingPair.second
            )

            lastBatchSize = resultList.size
            // With nothing to sync, the playlist rebuild is skipped but the queue still drains.
            if (resultList.isEmpty() && listForSync.isEmpty()) {
                isChecking = false
                drainPendingData()
                return@launch
            }

            // 只同步当前确认的部分
            listForSync.forEach { mediaWrapperToCheck ->
                val mediaWrapperOfCache = MediaRepository
                    .getInstance().mediaCache
                    .get(
                        mediaWrapperToCheck.uri.toString()
                    ) ?: return@forEach

                mediaWrapperOfCache.validationStatus =
                    mediaWrapperToCheck.validationStatus
                mediaWrapperOfCache.validationVersion =
                    mediaWrapperToCheck.validationVersion
                mediaWrapperOfCache.validationSnapshotText =
                    mediaWrapperToCheck.validationSnapshotText
            }

            // Runs once, after every cached item has been updated.
            MediaRepository.getInstance().rebuildPlaylistsFromCache()
            // 解开锁
            isChecking = false
            drainPendingData()
        }
    }

    private suspend fun formatCheckImpl(
        mediaWrappers: List<MediaWrapper>,
        statusNeedForceCheck: IntArray
    ): Pair<List<MediaWrapper>, List<MediaWrapper>> {
        // 在主线程上运行，文件和数据库操作切到 IO
        return withContext(Dispatchers.Main) {
            val result = ArrayList<MediaWrapper>()

            val needUpdateList = ArrayList<MediaWrapper>()

            mediaWrappers.forEach { mediaWrapper ->
                val currentVersion = 1

                // 文件可能有变动、版本不一致或状态在强制检查列表里时重新检查，否则跳过
                val uri = mediaWrapper.uri ?: return@forEach
                val filepath = uri.path ?: return@forEach
                // isMediaUnchanged is called on IO together with reading the file stats.
                val (isFileUnchanged, lastModified, length) = withContext(Dispatchers.IO) {
                    val file = File(filepath)
                    Triple(
                        mediaWrapper.isMediaUnchanged(), file.lastModified(), file.length()
                    )
                }

                // Example: an item whose version is 0, or whose status is in statusNeedForceCheck,
                // is checked again even when its file is unchanged.
                if (isFileUnchanged == false ||
                    mediaWrapper.validationVersion != currentVersion ||
                    mediaWrapper.validationStatus in statusNeedForceCheck
                ) {
                    // Positive size and duration mark the item valid without opening the file.
                    val metaValid = hasPlayableMetadata(mediaWrapper)
                    if (metaValid) {
                        mediaWrapper.validationStatus =
                            MediaValidationStatus.SIMPLIFY_CHECK_VALID.value
                    } else {
                        mediaWrapper.validationStatus =
                            MediaValidationStatus.SIMPLIFY_CHECK_INVALID.value

                        // 简单检查可能有误差，所以这里用 exoplayer 解析文件做二次校验
                        val valid = withContext(Dispatchers.IO) {
                            MediaFormatChecker.isFormatValid(
                                MusicPlayerApplication.getAppContext(),
                                uri
                            )
                        }
                        // A null result leaves the status at SIMPLIFY_CHECK_INVALID.
                        if (valid != null) {
                            mediaWrapper.validationStatus =
                                if (valid) {
                                    MediaValidationStatus.FORMAT_CHECK_VALID.value
                                } else {
                                    MediaValidationStatus.FORMAT_CHECK_INVALID.value
                                }
                        }
                    }
                    // 此时更新 snapshot
                    mediaWrapper.setValidationSnapshot(lastModified, length)
                    mediaWrapper.validationVersion = currentVersion

                    // Pending items are still saved and synced, but they are left out of the
                    // result and its count.
                    if (mediaWrapper.isValidationPending.not()) {
                        result.add(mediaWrapper)
                    }

                    needUpdateList.add(mediaWrapper)

                } else {
                    if (mediaWrapper.isValidationPending.not()) {
                        result.add(mediaWrapper)
                    }
                }
            }

            ScanTracker.trackScanBatch(result.size)

            // The database write happens once per batch, and only when something was re-checked.
            if (needUpdateList.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    MediaDatabase.getInstance().updateMediaFields(
                        needUpdateList,
                        arrayOf(
                            "validation_status",
                            "validation_check_file_snapshot",
                            "validation_check_version"
                        )
                    )
                }
            }

            // The first list holds the non-pending items, and the second holds the re-checked
            // items to copy into the cache.
            Pair(result, needUpdateList)
        }
    }

    private fun hasPlayableMetadata(media: MediaWrapper): Boolean {
        // Example: size 2048 with duration 0 returns false, which sends the item on to the format
        // checker.
        return media.size > 0 && media.duration > 0
    }
}
