/*
 * Base strategy that turns a Strategy into a playlist match, with subclasses supplying the
 * candidate media, a prefix and a key. create drops local-URI media and picks one item by the
 * strategy's index through the optional filter chain. It then saves the URIs of all remaining
 * candidates under the prefix, stores the picked item under a generated id, and returns a
 * MatchResult naming that id.
 */
package app.core

import com.music.player.feature.fcm.model.Strategy
import com.music.player.feature.fcm.strategy.emptyResult
import com.music.player.feature.fcm.strategy.noMediaResult
import com.music.player.feature.fcm.strategy.pickByIndex
import com.music.player.feature.fcm.strategy.filter.FilterChain
import com.music.player.media.MediaWrapper

abstract class PlaylistStrategy: StrategyFactory {

    abstract fun getPrefix(): String

    /** The strategy "type" this strategy serves. */
    abstract fun getKey(): String

    override fun getName(): String = getKey()

    abstract fun getCandidates(strategy: Strategy): List<MediaWrapper>?

    override fun create(
        strategy: Strategy,
        filterChain: FilterChain<MediaWrapper>?,
    ): MatchResult {
        val candidates = getCandidates(strategy)?.filter { !it.isLocalUri }
        // A null list and a list of only local media both give emptyResult; a failed pick gives
        // noMediaResult instead.
        if (candidates == null || candidates.isEmpty()) {
            return emptyResult()
        }
        val selected = pickMedia(strategy, candidates, filterChain) ?: return noMediaResult()
        return createPlaylist(selected, candidates)
    }

    private fun pickMedia(
        strategy: Strategy,
        medias: List<MediaWrapper>,
        filterChain: FilterChain<MediaWrapper>?,
    ): MediaWrapper? {
        return pickByIndex(strategy.index, medias, filterChain)
    }

    private fun createPlaylist(
        selected: MediaWrapper,
        medias: List<MediaWrapper>,
    ): MatchResult {
        PlaylistLoader.savePlaylist(getPrefix(), medias.map(MediaWrapper::getUriString))
        // The id joins the key and the current millis, so key "daily" at time 1000 gives
        // "daily_1000"; two calls in the same millisecond produce the same id.
        val fakeId = "${getKey()}_${System.currentTimeMillis()}"
        PlaylistLoader.putMedia(fakeId, selected)
        return MatchResult(fakeId, getPrefix(), getKey(), 1)
    }
}
