package app.core

import android.util.SparseArray
import com.music.player.media.MediaWrapper

/** Media items kept for the first screen during a cold start, until the library has loaded. */
class MediaCache {
    private val items = SparseArray<MediaWrapper>()

    @Synchronized
    fun get(id: Int): MediaWrapper? = items.get(id)

    @Synchronized
    fun evict(id: Int) = items.remove(id)
}
