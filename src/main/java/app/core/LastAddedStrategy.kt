/*
 * Media strategy keyed last_add that offers all sorted local audio as candidates, ignoring the
 * strategy argument.
 */
package app.core

import com.music.player.feature.fcm.model.Strategy
import com.music.player.media.MediaWrapper

class LastAddedStrategy : MediaStrategySelector() {
    override fun getCandidates(strategy: Strategy): List<MediaWrapper>? {
        return getSortedLocalAudio()
    }

    override fun getKey(): String = "last_add"

    override fun getPrefix(): String = "Last Added"
}
