/*
 * Builds a new, empty ConcurrentHashMap that maps String keys to MutableLiveData holding
 * CacheState values.
 */
package com.music.player.ads.base.preload

import androidx.lifecycle.MutableLiveData
import app.core.NoArgFunction
import java.util.concurrent.ConcurrentHashMap

private object LoadingSourcesInitializer : NoArgFunction<ConcurrentHashMap<String, MutableLiveData<AdResourceService.CacheState>>> {
    /**
     * Each invoke creates a separate map, and nothing is cached here.
     */
    override fun invoke(): ConcurrentHashMap<String, MutableLiveData<AdResourceService.CacheState>> = ConcurrentHashMap()
}
