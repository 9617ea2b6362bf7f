/*
 * Loads an ad resource within a time limit and reports its source through a LiveData of cache
 * states: DISK when a cache already exists, and REALTIME after a new download has been fetched and
 * processed. Requests for the same url at the same time share one download through the service's
 * loading map, which holds the first caller's LiveData. Later callers forward that LiveData's
 * states into their own. If timeOut runs out, the block and its child download are cancelled and a
 * TimeoutCancellationException is thrown.
 */
package com.music.player.ads.base.preload

import android.os.SystemClock
import androidx.lifecycle.MediatorLiveData
import app.core.cacheKey
import app.core.logDebug
import com.music.player.ads.base.preload.AdResourceService.CacheState
import com.music.player.ads.base.preload.AdResourceService.CacheState.DISK
import com.music.player.ads.base.preload.AdResourceService.CacheState.REALTIME
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * 带超时的加载函数。
 *
 * @receiver 广告资源管理器。
 * @param timeOut 超时时间。
 * @param url 待加载的资源链接。
 * @param result 加载结果。
 * @param validDuration 缓存有效时长。
 * @param unzip 是否解压缩。
 * @throws TimeoutCancellationException 请求已超时。
 */
internal suspend fun AdResourceService.loadWithTimeout(
    timeOut: Long,
    url: String,
    result: MediatorLiveData<CacheState>,
    validDuration: Long,
    unzip: Boolean
) = withTimeout(timeOut) {
    if (hasCache(url)) {
        logDebug("AdResourceService", "internalLoad hasCache $url, ${url.cacheKey()}")
        result.postValue(DISK)
    } else {
        // 同一链接只发起一次下载，后来的请求复用正在加载的状态
        val source =
            loadingSourcesOf().getOrPut(url) {
                // The download is launched as a child of the withTimeout scope, so withTimeout
                // returns only after the download finishes, and a timeout cancels it.
                launch {
                    try {
                        logDebug("AdResourceService", "start - url = $url")
                        val start = SystemClock.elapsedRealtime()
                        val response = fetchResponseFor(url)
                        processResponseOf(response, validDuration, unzip)
                        result.postValue(REALTIME)
                        logDebug(
                            "AdResourceService",
                            "end - url = $url, end = ${SystemClock.elapsedRealtime() - start}, contentLength = ${response.body()?.contentLength() ?: 0}"
                        )
                    } finally {
                        // The url leaves the loading map on success, failure or cancellation, so a
                        // later request starts a new download.
                        loadingSourcesOf().remove(url)
                    }
                }
                // The map stores the first caller's LiveData, not the job, so later callers
                // observe that LiveData.
                result
            }
        // MediatorLiveData.addSource must be called on the main thread, so the code switches to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            // This is skipped for the first caller, whose source is its own result; only later
            // callers are chained.
            if (source != result) {
                result.addSource(source) {
                    // Each state of the shared download, such as REALTIME or the FAIL posted by
                    // the exception handler, is posted again to this caller's result.
                    result.postValue(it)
                }
            }
        }
    }
}
