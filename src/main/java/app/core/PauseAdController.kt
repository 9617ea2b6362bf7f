/*
 * Wraps an optional pause ad model built from the union_song_playing ad config and forwards the
 * player's pause, ad-hidden and stop events to it.
 */
package app.core

import com.music.player.ads.config.AdsConfigManager
import com.music.player.ads.config.UnionSongPlayingConfig
import com.music.player.feature.ads.adview.helper.player.AdViewPauseAdModel
import com.music.player.feature.ads.adview.helper.player.AudioPlayerAdController

class PauseAdController(private val adDisPlayHelper: AudioPlayerAdController.AdScheduler) {
    private var pauseAdController: AdController? = null

    init {
        // When the config is missing or of another type, the model stays null and every method
        // below does nothing.
        val adConfig = AdsConfigManager.getInstance().getAdConfigByAdPos("union_song_playing")
        if (adConfig is UnionSongPlayingConfig) {
            pauseAdController = AdViewPauseAdModel(adConfig,adDisPlayHelper)
        }
    }

    fun onPaused(){
        pauseAdController?.pause()
    }

    fun onAdHidden(){
        pauseAdController?.resume()
    }

    fun stop(){
        pauseAdController?.release()
    }
}
