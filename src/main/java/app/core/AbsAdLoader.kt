/*
 * Base loader that runs each ad request in a fixed order: fetch the config for the request's ad
 * position, check that position's valid interval, then pass both to the subclass's loadAd. An
 * AdException thrown by the check or by loadAd goes to onLoadError instead of leaving load.
 */
package app.core

import android.content.Context
import com.music.player.ads.base.protocol.AdException
import com.music.player.ads.config.AdConfig
import com.music.player.ads.config.AdConfigManager
import com.music.player.ads.config.AdValidResult
import com.music.player.feature.ads.splash.loader.AdRequest2
import java.util.Objects

abstract class AbsAdLoader<Config : AdConfig> : AdLoader {

    override fun load(context: Context, request: AdRequest2) {
        try {
            val adConfig = getAdConfig(request.adPos)

            if (isRequestValid(context, adConfig, request)) {
                loadAd(context, adConfig, request)
            }
        } catch (exception: AdException) {
            onLoadError(exception)
        }
    }

    /**
     * The default never returns false: a Valid result gives true and any other result throws, so
     * load skips loadAd without an error only when an override returns false.
     */
    protected open fun isRequestValid(context: Context, adConfig: Config, request: AdRequest2): Boolean {
        when (val result = AdConfigManager.getInstance().checkAdValidInterval(context, request.adPos)) {
            is AdValidResult.Valid -> {
                return true
            }

            else -> {
                // A result that is not Invalid, or an Invalid with a null msg, gets the reason
                // "unknown".
                val invalidReason = (result as? AdValidResult.Invalid)?.msg ?: "unknown"
                throw AdException(invalidReason)
            }
        }
    }

    protected open fun getAdConfig(adPos: String): Config {
        val config = AdConfigManager.getInstance().getAdConfigByAdPos(adPos)
        // A missing config throws NullPointerException, which the catch in load does not handle.
        return Objects.requireNonNull(
            config,
            "null cannot be cast to non-null type AdConfig of com.music.player.feature.ads.splash.loader.AbsAdLoader"
        ) as Config
    }

    protected abstract fun loadAd(context: Context, adConfig: Config, request: AdRequest2)

    protected abstract fun onLoadError(exception: AdException)
}
