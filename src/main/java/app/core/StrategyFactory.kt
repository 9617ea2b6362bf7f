/*
 * Contract that turns a Strategy and an optional MediaWrapper filter chain into a MatchResult, and
 * names itself.
 */
package app.core

import com.music.player.feature.fcm.model.Strategy
import com.music.player.feature.fcm.strategy.filter.FilterChain
import com.music.player.media.MediaWrapper

interface StrategyFactory {
    fun create(
        strategy: Strategy,
        filterChain: FilterChain<MediaWrapper>?,
    ): MatchResult

    fun getName(): String
}
