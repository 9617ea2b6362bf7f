/*
 * Media-item link for not_in_cache filters. It passes an item only when MediaLibraryManager finds
 * a media for its URI, so items the library cannot resolve are rejected.
 */
package com.music.player.feature.fcm.strategy.filter

import com.music.player.feature.fcm.model.Filter
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper

// Filter check if the media file is in the cache
class NotInCacheChain(filter: Filter) : FilterChain<MediaWrapper>(filter) {
    companion object {
        fun accepts(filter: Filter) = filter.type == "not_in_cache"
    }

    override fun accept(t: MediaWrapper): Boolean {
        val res = MediaLibraryManager.getInstance().findMediaByUri(t.getUri()) != null
        return res
    }
}
