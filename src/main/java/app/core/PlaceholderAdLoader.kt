/*
 * Ad loader for a position with no implementation. Every load call throws IllegalStateException
 * with the position in its message.
 */
package app.core

import android.content.Context
import com.music.player.feature.ads.splash.loader.AdRequest2

class PlaceholderAdLoader(private val adPos: String) : AdLoader {

    override fun load(context: Context, request: AdRequest2) {
        throw IllegalStateException("$adPos AdLoader not implemented}")
    }
}
