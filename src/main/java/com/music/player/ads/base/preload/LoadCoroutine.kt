/*
 * Runs loadCachedResponse with the given state, url and LiveData on AppDispatchers.io(), and
 * suspends the caller until it returns.
 */
package com.music.player.ads.base.preload

import androidx.lifecycle.MediatorLiveData
import app.core.AppDispatchers
import app.core.StreamResponse2
import kotlinx.coroutines.withContext

private suspend fun AdResourceService.loadCoroutine(
    state: AdResourceService.CacheState,
    url: String,
    data: MediatorLiveData<StreamResponse2>
) {
    // Any exception from loadCachedResponse is rethrown to the caller after the context switch.
    withContext(AppDispatchers.io()) {
        loadCachedResponse(state,url, data)
    }
}
