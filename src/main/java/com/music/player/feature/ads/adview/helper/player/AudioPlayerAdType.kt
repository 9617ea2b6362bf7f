/*
 * Player ad states; PAUSE is reported once a pause ad renders.
 */
package com.music.player.feature.ads.adview.helper.player

enum class AudioPlayerAdType {
    AUDIO_PLAYING, PAUSE
}
