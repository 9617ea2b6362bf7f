/*
 * Media strategy keyed mostly that returns the library's playable media, requested with arguments
 * 100 and 1, whatever strategy is passed in.
 */
package app.core

import com.music.player.feature.fcm.model.Strategy
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper

class MostPlayedStrategy : MediaStrategySelector() {
   override fun getCandidates(strategy: Strategy): List<MediaWrapper>? {
       val mediaLibraryManager = MediaLibraryManager.getInstance()
       val mediaWrappers = mediaLibraryManager.getPlayableMedia(100, 1)
       return mediaWrappers
   }

   override fun getKey(): String = "mostly"

   override fun getPrefix(): String = "Most Played"
}
