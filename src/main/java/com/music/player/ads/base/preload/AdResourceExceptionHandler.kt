/*
 * Handles an exception thrown while the ad resource for one url is processed asynchronously. If
 * the url is still in the service's loading map, the shared state LiveData stored there gets FAIL,
 * the map entry is removed and the url's cached data is deleted. The error is then logged as an
 * AdResourceException, and any other exception type is wrapped first.
 */
package com.music.player.ads.base.preload

import android.util.Log
import app.core.logDebug
import com.music.player.ads.base.preload.AdResourceService.CacheState.FAIL
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.TimeoutCancellationException

/**
 * 广告资源管理器异常处理器。
 *
 * 处理广告资源异步处理过程出现的异常：
 * - 若该地址仍在加载中，通知加载失败，移除加载记录并删除对应缓存。
 * - 记录错误日志。
 *
 * @param url 待处理的广告资源地址。
 * @param service 广告资源管理器。
 */
internal class AdResourceExceptionHandler(
    private val url: String,
    private val service: AdResourceService
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /**
     * 异常处理函数。
     *
     * @param context 协程上下文。
     * @param exception 异常对象。
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        logDebug(
            "AdResourceService",
            "request $url exception caught : ${exception.stackTraceToString()}"
        )
        // The lookup is by url, so only a load still registered for this url is failed and cleaned
        // up; a url already gone from the map leaves the map and cache untouched.
        if (service.loadingSourcesOf().containsKey(url)) {
            // Every observer of the stored LiveData gets FAIL, including later callers that
            // loadWithTimeout chained to it through addSource.
            service.loadingSourcesOf()[url]?.postValue(FAIL)
            // Removing the entry means the next request for this url starts a new download instead
            // of reusing the failed state.
            service.loadingSourcesOf().remove(url)
            service.delete(url)
        }
        // Already-typed AdResourceExceptions are logged as they are; a timeout is wrapped with
        // code 4 and anything else with code 6, each with the original stack trace as its message.
        when (exception) {
            is AdResourceException -> Log.e("AdResourceService", url, exception)

            is TimeoutCancellationException -> Log.e(
                "AdResourceService",
                url,
                AdResourceException(
                    4, exception.stackTraceToString()
                )
            )

            else -> Log.e(
                "AdResourceService",
                url,
                AdResourceException(
                    6, exception.stackTraceToString()
                )
            )
        }
    }
}
