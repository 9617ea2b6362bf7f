/*
 * Looks up a cached response for a url at the given cache state and posts it to the result
 * LiveData. The url's own key is tried first, then the key of the url with its query removed.
 */
package com.music.player.ads.base.preload

import androidx.lifecycle.MediatorLiveData
import app.core.StreamResponse2
import app.core.cacheKey
import app.core.stripQuery as urlWithoutQuery
import com.music.player.ads.base.preload.AdResourceService.CacheState

/**
 * 从缓存中读取响应。
 *
 * 如果按链接的缓存键找不到，则改用不带参数链接的缓存键查找。
 *
 * @receiver 广告资源管理器。
 * @param state 缓存状态。
 * @param url 待加载的资源链接。
 * @param result 加载结果。
 */
internal fun AdResourceService.loadCachedResponse(
    state: CacheState,
    url: String,
    result: MediatorLiveData<StreamResponse2>
) {
    val response = loadFromCacheOf(
        state,
        url.cacheKey()
    )
        ?: url.urlWithoutQuery()
            ?.takeIf {
                // An empty stripped url is skipped, so no second lookup is made for it.
                it.isNotEmpty()
            }?.let {
                loadFromCacheOf(
                    state,
                    it.cacheKey()
                )
            }
    // If neither lookup finds anything, nothing is posted and observers of result get no new
    // value.
    response?.let {
        result.postValue(it)
    }
}
