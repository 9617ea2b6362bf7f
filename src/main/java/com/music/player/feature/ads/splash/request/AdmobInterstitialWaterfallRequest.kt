/*
 * Loads interstitial ads group by group and puts each successful one into the shared price queue.
 * Within a group, every source the show policy allows is requested at once, and the results are
 * then awaited in list order. The next group starts only after every load in the current group has
 * finished. isLoading stays true from the call until all groups are done.
 */
package com.music.player.feature.ads.splash.request

import android.content.Context
import app.core.AdListener2
import app.core.AdLoadCallbackWrapper
import app.core.AdLoadResult
import app.core.AdSourceConfig
import app.core.AdmobInterstitialAd2
import app.core.AppOpenShowPolicy
import app.core.BaseSplashAd
import app.core.PriceQueue
import com.music.player.feature.ads.splash.loader.AdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AdmobInterstitialWaterfallRequest(
    private val appOpenCache: PriceQueue<BaseSplashAd>,
    private val adRequest: AdRequest,
    private val sourceConfigs: List<List<AdSourceConfig>>,
    private val strategy: AppOpenShowPolicy
) {
    var isLoading: Boolean = false
        private set

    fun loadWaterfall(context: Context, adCallback: AdListener2?) {
        isLoading = true
        // A fresh scope that is not kept, so nothing in this class can cancel the run.
        MainScope().launch {
            for (group in sourceConfigs) {
                val filteredSources = group.filter {
                    strategy.shouldRequest(it)
                }

                // 1. Khởi tạo các tác vụ
                val results = requestWaterFall(context, filteredSources, adCallback)
                var hasError = true
                // 2. Tiến hành lấy từng nguồn theo thứ tự ưu tiên
                for (resultMap in results) {

                    // Loads run in parallel, but results are handled in map order, so a slow early
                    // source holds back faster later ones.
                    val resultAdmob = resultMap.value.await()
                    when (resultAdmob) {
                        is AdLoadResult.LoadSuccess -> {
                            hasError = false
                            val fetched = resultAdmob.data
                            // The queue re-sorts by price, so the order in which ads are added
                            // here does not decide the head.
                            appOpenCache.add(fetched as BaseSplashAd)
                        }

                        is AdLoadResult.LoadFailed -> {
                            onSourceFailed(resultMap.key)
                        }
                    }

                }
                if (hasError) {
                    continue
                }
            }
            isLoading = false
        }
    }

    /**
     * Each async is a child of the launched coroutine, and associateWith keeps the sources in
     * their original order.
     */
    private fun CoroutineScope.requestWaterFall(
        context: Context,
        sourceConfigList: List<AdSourceConfig>, callback: AdListener2?
    ): Map<AdSourceConfig, Deferred<AdLoadResult<*>>> {
        return sourceConfigList.associateWith {
            async {
                val ad = AdmobInterstitialAd2(context, it).apply {
                    setListener(
                        AdLoadCallbackWrapper(
                            adRequest.adPos, this, callback
                        )
                    )
                }
                ad.loadAd()
            }
        }
    }

    private fun onSourceFailed(sourceConfig: AdSourceConfig) {}

    fun reset() {}
}
