/*
 * Loads interstitial ads per placement through AdManager, keeps each loaded model in an AdRecord,
 * and shows a stored one through LarkSelfInterstitialAdActivity. Two synchronized maps are the
 * shared state: loadCallbacks marks placements with a load in flight, and adRecords holds loaded
 * ads until they expire or are taken. loadAd answers from an unexpired record when it can;
 * otherwise a LoadCallback stores or clears the record and drops the in-flight marker before
 * notifying the caller. showAd therefore needs an earlier successful load and returns false
 * without one.
 */
package com.music.player.ads

import android.content.Context
import app.core.AdInteractionListener
import app.core.AdLoadCallback4 as AdLoadListener
import app.core.AdManager
import app.core.AdRecord
import app.core.AdRequestParams
import app.core.SelfbuildConfigStore
import app.core.log
import app.core.AlvatixInterstitialAdapter
import com.music.ads.selfbuild.request.AlvatixAdModel
import com.music.player.ads.base.protocol.AdException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Collections

object InterstitialAdManager {

    /**
     * An entry exists only between a request to AdManager and its success or failure; loadAd
     * rejects new loads for that placement meanwhile.
     */
    private val loadCallbacks = Collections.synchronizedMap(hashMapOf<String, AdLoadListener>())
    private val adRecords = Collections.synchronizedMap(hashMapOf<String, AdRecord>())

    interface ShowListener:AdLoadListener, AdInteractionListener


    private class LoadCallback(private val listener: AdLoadListener?) : AdLoadListener {
        override fun onAdLoaded(
            placement: String,
            ad: AlvatixAdModel,
            fromCache: Boolean
        ) {
            log<ShowListener> { "onAdLoaded: $placement" }
            adRecords[placement] = AdRecord(ad)
            loadCallbacks.remove(placement)

             // The caller is notified on an IO-dispatcher thread, not the thread that delivered
             // the result, so UI work in the listener must switch threads itself.
             CoroutineScope(Dispatchers.IO).launch {

                listener?.onAdLoaded(placement, ad, fromCache)
             }
        }

        override fun onAdLoadFailed(placement: String, e: Exception?) {
            log<ShowListener> { "onAdLoadFailed: $placement" }
            adRecords.remove(placement)
            loadCallbacks.remove(placement)

            CoroutineScope(Dispatchers.IO).launch {
                listener?.onAdLoadFailed(placement, e)
            }
        }
    }

    /**
     * Read from SelfbuildConfigStore on first lookup and never refreshed afterwards.
     */
    private var cachedExpireMillis:Long? = null

    private fun getValidRecord(placementId: String?):AdRecord? {
        if(placementId == null) return null

        val record = adRecords[placementId]
        if(cachedExpireMillis == null) {
          cachedExpireMillis = SelfbuildConfigStore.getExpireTimeMillis()
        }

        // With an expiry of 30000 ms, a record stamped 1000 and a clock at 40000, 39000 > 30000 so
        // it is expired; a missing record counts as stamped 0 and is treated the same way.
        val isExpired = System.currentTimeMillis() - (record?.timestamp ?: 0) > (cachedExpireMillis ?: 0)
        if(!isExpired) {
            return record
        }else {
            adRecords.remove(placementId)
            return null
        }
    }

    @JvmStatic
    fun loadAd(context: Context, placementId: String?, listener: AdLoadListener?) {
        log<ShowListener> { "直客加载广告 loadAd: $placementId" }
        if (placementId.isNullOrBlank()) {
            listener?.onAdLoadFailed(placementId.toString(), AdException("Invalid placement id:$placementId"))
            return
        }

        // A second load for a placement that is still loading fails at once, and the first load
        // keeps its listener.
        if (loadCallbacks[placementId] != null) {
            listener?.onAdLoadFailed(placementId, AdException("Ads loading already on placement id:$placementId"))
            return
        }

        // A cache hit reports fromCache = true and leaves the record in place, so later loads and
        // shows can reuse it.
        val cacheRecord = getValidRecord(placementId)
        if(cacheRecord != null) {
            listener?.onAdLoaded(placementId, cacheRecord.model, true)
            return
        }

        if(!AdManager.isInitialized()) {
            AdManager.init(context)
        }

        val request = AdRequestParams()
        val callback = LoadCallback(listener)
        // Registered before the request starts so duplicate calls made during the load see it.
        loadCallbacks[placementId] = callback
        AdManager.loadAd(placementId, request, callback)
    }

    @JvmStatic
    fun showAd(context: Context, placementId: String?, listener: ShowListener?):Boolean {
        log<ShowListener>{"直客展示广告 showAd: $placementId"}
        val adRecord = getValidRecord(placementId) ?: return false
        // Showing does not remove the record; only expiry, a failed reload or takeAd do.
        return placementId != null && LarkSelfInterstitialAdActivity.launch(context, placementId, AlvatixInterstitialAdapter(placementId, adRecord.model, listener))
    }

    @JvmStatic
    fun takeAd(placementId: String): AdRecord? {
        // Removes and returns the record with no expiry check, so a stale ad can be returned.
        return adRecords.remove(placementId)
    }
}
