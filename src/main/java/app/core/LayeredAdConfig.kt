/*
 * AdConfig that Gson can fill with a cache expiry in seconds, a total timeout and a list of layer
 * configs, all held privately.
 */
package app.core

import com.google.gson.annotations.SerializedName
import com.music.player.ads.config.AdConfig
import com.music.player.ads.config.LayerAdConfig

open class LayeredAdConfig : AdConfig() {

    @SerializedName("cache_expire_second")
    private var cacheExpireSecond = 0

    @SerializedName("total_timeout")
    private var totalTimeout = 0

    @SerializedName("layers")
    private var layers: List<LayerAdConfig>? = null
}
