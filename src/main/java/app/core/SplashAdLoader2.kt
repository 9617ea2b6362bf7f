/*
 * A contract for loading a splash ad for a given context and ad request.
 */
package app.core

import android.content.Context
import com.music.player.feature.ads.splash.loader.AdRequest2

interface SplashAdLoader2 {
    fun loadSplashAd(context: Context, adRequest: AdRequest2)
}
