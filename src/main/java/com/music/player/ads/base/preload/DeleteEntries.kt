/*
 * Removes the disk files and index entries stored under a url's cache key.
 */
package com.music.player.ads.base.preload

import app.core.cacheKey

/**
 * 删除链接对应条目。
 *
 * 先按链接的缓存键查找单个条目：
 * - 找到则删除对应的磁盘文件和索引条目。
 * - 找不到则按该缓存键查找全部条目，逐个删除磁盘文件和索引条目。
 *
 * @receiver 广告资源管理器。
 * @param url 待删除的广告资源地址。
 */
internal fun AdResourceService.deleteEntries(url: String) {
    // Both lookups below use the key of the url exactly as given.
    val resourceSha1 = url.cacheKey()
    if (daoOf().findByKey(resourceSha1) != null) {
        diskCacheOf().deleteFile(resourceSha1)
        daoOf().deleteByKey(resourceSha1)
    } else if (daoOf().findAllByKey(resourceSha1) != null) {
        daoOf()
            .findAllByKey(resourceSha1)
            ?.forEach { entry ->
                diskCacheOf().deleteFile(entry.resourceSha1)
                daoOf().deleteByKey(entry.resourceSha1)
            }
    }
}
