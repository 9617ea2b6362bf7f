package app.core

import com.music.player.feature.fcm.model.LocalNotificationData
import com.music.player.feature.fcm.strategy.emptyResult
import com.music.player.feature.fcm.strategy.failedResult
import com.music.player.feature.fcm.strategy.filter.FilterChain
import com.music.player.media.MediaWrapper
import java.util.concurrent.ConcurrentHashMap

/**
 * Chooses the song of a local push (LocalNotificationProcessor): the payload's strategies are
 * tried in order, each through the strategy of its type, until one picks a song. The chosen
 * strategy leaves the song here under a generated key and its candidate list under its playlist
 * name.
 */
object PlaylistLoader {
    private val strategies: Map<String, PlaylistStrategy> by lazy {
        listOf(LocalSongsStrategy(), LikedSongsStrategy(), MostPlayedStrategy(), LastAddedStrategy(), SqlStrategy())
            .associateBy { it.getKey() }
    }

    private val medias = ConcurrentHashMap<String, MediaWrapper>()

    private val playlists = ConcurrentHashMap<String, List<String>>()

    fun savePlaylist(name: String, uris: List<String>) {
        playlists[name] = uris
    }

    fun putMedia(key: String, media: MediaWrapper) {
        medias[key] = media
    }

    /** The song kept under [key]; it is handed out once. */
    fun getMedia(key: String?): MediaWrapper? = key?.let { medias.remove(it) }

    /**
     * The first strategy that picks a song wins (result 1). A payload without strategies gives -3;
     * otherwise the result of the last strategy tried (-1 when no strategy type is known).
     */
    fun match(payload: PushPayload): MatchResult {
        val data = payload.extraData as? LocalNotificationData ?: return failedResult()
        val list = data.strategies
        if (list.isNullOrEmpty()) return failedResult()
        // The payload's strategy filters also skip songs, e.g. ones pushed already today.
        val filterChain = data.strategyFilters?.let { with(FilterChain) { it.toMediaWrapperFilterChain() } }
        var result = emptyResult()
        for (strategy in list) {
            val matcher = strategies[strategy.type] ?: continue
            result = StrategyExecutor(matcher, payload).create(strategy, filterChain)
            if (result.result == 1) return result
        }
        return result
    }
}
