/*
 * Builds an insertion-ordered map of request details for a real-time direct interstitial request.
 */
package com.music.player.feature.ads.newly.interstitial

import com.music.player.ads.AdSource
import com.music.player.ads.AdType

import java.util.LinkedHashMap

fun InterstitialDirectAdEx.buildExExtra(): Map<String, Any> = run {
    LinkedHashMap<String, Any>().apply {
        put("request_type", "real_time")
        // A null placement id is stored as an empty string, because the map takes only non-null
        // values.
        put("placement_id", placementId ?: "")
        put("ad_type", AdType.Interstitial.typeName)
        put("ad_source", AdSource.DirectAdx.sourceName)
    }
}
