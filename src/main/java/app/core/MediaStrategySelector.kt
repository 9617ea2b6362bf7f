package app.core

import com.music.player.feature.fcm.model.Strategy
import com.music.player.media.MediaWrapper

/**
 * One way of choosing the songs a push message is about (local songs, most played, liked, last
 * added, a server-sent SQL query); the strategy's "type" names it by key.
 */
abstract class MediaStrategySelector {
    /** The songs this strategy can choose from, or null when there are none. */
    abstract fun getCandidates(strategy: Strategy): List<MediaWrapper>?

    /** The strategy "type" this selector serves. */
    abstract fun getKey(): String

    /** Readable name of the selector, used in logs. */
    abstract fun getPrefix(): String
}
