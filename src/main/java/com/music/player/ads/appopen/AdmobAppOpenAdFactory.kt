/*
 * Builds a new AppOpenAd2 on each call, labelled "AdmobAppOpenAd" and wrapping the given
 * AdmobAppOpenAd, so callers can hold it as a plain function.
 */
package com.music.player.ads.appopen

import app.core.AdmobAppOpenAd
import com.music.player.ads.basic.AppOpenAd2

internal class AdmobAppOpenAdFactory(private val constructor: AdmobAppOpenAd) : () -> AppOpenAd2 {
    override fun invoke(): AppOpenAd2 {
        return AppOpenAd2(
            "AdmobAppOpenAd",
            constructor
        ) { proxy, request ->
            throw NullPointerException()
        }
    }
}
