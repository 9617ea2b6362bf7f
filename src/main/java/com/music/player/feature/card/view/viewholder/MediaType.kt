/*
 * Selects audio or video behaviour in the scan-aware card holders.
 */
package com.music.player.feature.card.view.viewholder

enum class MediaType {
    AUDIO, VIDEO
}
