/*
 * Pairs an optional list of backgrounds with the selected one, which has no default.
 */
package com.music.player.data

import androidx.annotation.Keep

@Keep
data class Backgrounds(
        val backgrounds: List<Background>? = null,
        var selectBackground: Background?
)
