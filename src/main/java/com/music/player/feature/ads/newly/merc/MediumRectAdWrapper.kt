/*
 * Wraps a Google Mobile Ads banner-style view behind the AdWrapper interface, with an optional
 * fallback chain of placement IDs. A load request goes through innerLoad, which rebuilds the
 * tracking extras and calls loadAd on the AdView for the current index. The SDK listener built in
 * createAdView then advances the forward-only state, attaches the filled view into a single
 * AdContainer, reports each event to AdTrackUtil and forwards it to the AdViewListener. When
 * aggregation is on, each failure destroys the current view and retries with the next placement,
 * and the last placement is limited by a show counter kept in SharedPreferences per adPos. show
 * either reports an already loaded ad as ready or starts a real-time load and waits for
 * onAdLoaded.
 */
package com.music.player.feature.ads.newly.merc

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.util.forEach
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView as AdView3
import com.music.player.ads.AdSource
import com.music.player.ads.AdType
import com.music.player.ads.config.AdConfig
import com.music.player.ads.config.AdConfigManager
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.ads.adview.AdView
import com.music.player.feature.ads.newly.AdSizeType
import com.music.player.feature.ads.track.AdTrackUtil
import app.core.AdAudioHelper
import com.google.android.gms.ads.LoadAdError as AdError
import com.google.android.gms.ads.AdSize as AdSize3
import app.core.AdWrapper
import app.core.AppContext
import app.core.AppLog
import com.google.android.gms.ads.AdListener as EventAdListener
import app.core.PrefsHelper
import app.core.ViewUtils.removeFromParent
import app.core.toAdSource
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.properties.Delegates

/**
 * parentContainer serves both as the target for posting work in runOnParent and as the width
 * source for adaptive sizes; adIndex is only reported as the position field in tracking.
 */
class MediumRectAdWrapper(private val context: Context,
                          private val adPos: String,
                          adScene: String? = null,
                          private val config: AdConfig,
                          private val adIndex: Int = 0,
                          private val parentContainer: ViewGroup?)
    : AdWrapper {

    // 状态只允许向后推进
    var state: State by Delegates.vetoable(State.INIT) { _, old, new ->
        compareStates(new, old) > 0
    }

    /**
     * -1 means the count has not yet been read from preferences; getLowPriorityShowCount fills it
     * on first use.
     */
    private var lowPriorityShowCount: Int = -1

    // 如果有一个广告加载失败，后续用下一个 placement 顶上
    private val aggregationEnabled = config.enableAggregation

    /**
     * The primary placement comes first, then any sub placements in config order; adIdIndex
     * indexes into this list, so with [A, B, C] index 2 (C) is the last, low priority placement.
     */
    private val placementIdList: List<String> by lazy {
        CopyOnWriteArrayList(listOf(config.placementId)).also { list ->
            config.subPlacementIds?.takeIf { it.isNotEmpty() }?.let {
                list.addAll(it)
            }
        }
    }
    /**
     * Follows adIdIndex, so it changes each time the failure path advances to the next placement.
     */
    private val placementId: String
        get() = placementIdList[adIdIndex]

    /**
     * Reset to 0 by every non-incremental innerLoad and increased by one for each fallback in
     * onAdFailedToLoad.
     */
    private var adIdIndex: Int = 0

    /**
     * Rebuilt from baseExtra at the start of each innerLoad, then enriched by the listener
     * callbacks before being passed to AdTrackUtil.
     */
    private var extras: MutableMap<String, Any> = mutableMapOf()

    /**
     * Its placement_id is taken from the index at first access and is overwritten by the failure
     * path when the index advances.
     */
    private val baseExtra: MutableMap<String, Any> by lazy {
        mutableMapOf<String, Any>().also {
            it["position"] = adIndex
            it["ad_type"] = AdType.MediumRect.typeName
            it["ad_source"] = AdSource.Admob.sourceName
            it["placement_id"] = placementId
        }
    }
    /**
     * Keyed by placement index; entries are created lazily by getCurrentAdView or the failure path
     * and dropped by removeAdView.
     */
    private val adViewList by lazy {
        SparseArray<AdView3>(placementIdList.size)
    }

    // 当前设置的场景
    var scene: String? = adScene
        set(value) {
            field = value
        }

    private var listener: AdView.AdViewListener? = null

    // 是否倾向于展示
    private var showRequested = false
    /**
     * Set when the first fill arrives; isLoading reports it.
     */
    private var loaded = false

    /**
     * The single view handed out by getView; filled ad views are swapped into it.
     */
    private val adContainer: AdContainer by lazy { AdContainer(context) }

    /**
     * Start of the current request, used to compute fill and failure latency.
     */
    private var requestTime: Long = 0

    /**
     * Time of the last fill, which isExpired compares against config.expireDurationMillis.
     */
    private var loadTime: Long = 0

    /**
     * 开启降级聚合且当前为最后一个广告
     */
    val isLastAd: Boolean
        get() = aggregationEnabled && adIdIndex == placementIdList.size - 1

    /**
     * 开启降级聚合且当前为倒数第二个广告
     */
    val isSecondLastAd: Boolean
        get() = aggregationEnabled && adIdIndex == placementIdList.size - 2

    /**
     * Holds the per-adPos low priority show counts.
     */
    private val preferences: SharedPreferences by lazy {
        PrefsHelper.getPrefs(
            MusicPlayerApplication.getAppContext(),
            "ad_local_data_store"
        )
    }

    companion object {
        private const val TAG = "MRECAdWrapper"

    }

    /**
     * The values drive the forward-only rule: a transition is accepted only to a strictly higher
     * value, so IMPRESSION and FAILED, both 3, are terminal and neither can replace the other.
     */
    enum class State(val value: Int) {
        INIT(0),
        REQUESTING(1),
        LOADED(2),
        IMPRESSION(3),

        FAILED(3) // FAILED 无法重新加载，需要重新创建新的
    }

    /**
     * Builds the AdView for the current placementId; the listener below reads the wrapper's
     * current adIdIndex at callback time, not the index the view was created for.
     */
    private fun createAdView(mcontext: Context): AdView3 {
        val adView = AdView3(mcontext)
        AdAudioHelper.setViewAudio(adView, adPos)
        adView.setAdSize(getAdSize())
        adView.setAdUnitId(placementId)
        adView.setAdListener(object : EventAdListener() {
            override fun onAdLoaded() {
                // Accepted only from INIT or REQUESTING; after an impression the state stays
                // IMPRESSION.
                state = State.LOADED
                logMessage(" onAdLoaded state = $state adpos = $adPos")
                loadTime = System.currentTimeMillis()

                AdAudioHelper.setViewAudio(adView, adPos)

                AppLog.logDebug(
                    TAG, "onAdLoaded, adPos: $adPos, placementId: $placementId, adIndex: $adIndex," +
                            " MediumRectAdWrapper: ${this@MediumRectAdWrapper}"
                )
                // Records the fill time and the actual serving source, which replaces the Admob
                // default from baseExtra; latency is measured from requestTime.
                extras["client_fill_time"] = System.currentTimeMillis()
                extras["ad_source"] = adView.responseInfo.toAdSource().sourceName
                AdTrackUtil.trackAdFilled(adPos, extras, System.currentTimeMillis() - requestTime)

                // Attaches the view at the current index into the container if it has no parent
                // yet, and detaches every other cached view, so only one ad is visible.
                adViewList.forEach { key, view ->
                    if (adIdIndex == key) { // 只显示当前
                        if (view.parent == null) {
                            adContainer.removeAllViews()
                            adContainer.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        }
                    } else {
                        // remove其他隐藏的
                        view.removeFromParent()
                    }
                }

                adContainer.addFlag(2)
                // onAdReady fires here only if show was called before the fill; otherwise show
                // reports readiness itself when it finds LOADED.
                if (showRequested) {
                    listener?.onAdReady()
                }
                showRequested = false
                loaded = true
            }

            override fun onAdFailedToLoad(it: AdError) {
                AppLog.logError(
                    TAG, "loadAd part failed, adPos: $adPos, placementId: $placementId," +
                            " adIndex: $adIndex, adIdIndex: $adIdIndex, error: $it, this: $this"
                )
                // 上报加载失败埋点
                AdTrackUtil.trackAdLoadFailed(
                    adPos,
                    extras,
                    it.code,
                    Exception(it.message),
                    System.currentTimeMillis() - requestTime
                )
                AppLog.logDebug(
                    TAG, "enable aggregation: $aggregationEnabled, adIndex: $adIndex, " +
                            "adIdIndex: $adIdIndex"
                )

                // 未开启聚合、是最后一个，或者是倒数第二个且低优先级广告展示达上限，则最终请求失败
                if (!aggregationEnabled || adIdIndex == placementIdList.size - 1 ||
                    (isSecondLastAd && !canLoadLowPriority)
                ) {
                    // Final failure, with no fallback possible. Example with [A, B, C]: B (second
                    // last) fails while the stored count has reached
                    // maxLowPriorityShowCountPerDay, so C is never tried and FAILED is set.
                    AppLog.logError(
                        TAG, "loadAd failed, adPos: $adPos, adIndex: $adIndex, " +
                                "adIdIndex: $adIdIndex"
                    )
                    state = State.FAILED
                    listener?.onAdFailed()
                }
                logMessage(" onAdFailedToLoad state = $state adpos = $adPos")
                // This is the exact complement of the final failure check above, so for a
                // non-empty list each failure either ends the chain or advances it, never both.
                if (aggregationEnabled && placementIdList.isNotEmpty() &&
                    adIdIndex < placementIdList.size - 1 && !(isSecondLastAd && !canLoadLowPriority)
                ) {
                    // Destroys the failed view only if it is detached, then moves to the next
                    // placement and refreshes placement_id for later tracking.
                    removeAdView(getCurrentAdView(), adIdIndex)
                    adIdIndex++
                    // 更新当前的placement
                    baseExtra["placement_id"] = placementId

                    // Reuses a view already cached for the new index; otherwise builds one with
                    // the same context.
                    if (adViewList.get(adIdIndex) == null) {
                        adViewList.put(adIdIndex, createAdView(mcontext))
                    }

                    // Retries incrementally with the request type of the failed attempt, falling
                    // back to real_time; incremental keeps the advanced index and skips the
                    // REQUESTING guard in innerLoad.
                    loadAd(extras["request_type"] as? String ?: "real_time", true)
                }
            }

            override fun onAdImpression() {
                AppLog.logDebug(
                    TAG, "onAdImpression, adPos: $adPos, placementId: $placementId," +
                            " adIndex: $adIndex, adIdIndex: $adIdIndex"
                )
                // When show has already set IMPRESSION this assignment is vetoed, but the rest of
                // the callback still runs.
                state = State.IMPRESSION
                logMessage(" onAdImpression state = $state adpos = $adPos")
                AdConfigManager.getInstance()
                    .recordAdShown(adPos, scene)
                listener?.onAdImpression()
                // Only impressions from the last placement count toward the low priority limit;
                // for example, a stored count of 2 becomes 3 and is persisted.
                if (isLastAd) {
                    // 如果展示出的是最后一个广告，则记录展示次数
                    lowPriorityShowCount += 1
                    saveLowPriorityShowCount(lowPriorityShowCount)
                }
                AdTrackUtil.trackImpression(adPos, extras) { it.put("scene", scene) }
            }

            override fun onAdClicked() {
                AppLog.logDebug(
                    TAG, "onAdClicked this: $this adPos: $adPos" +
                            "  placementId: $placementId" +
                            "  adIndex: $adIndex"
                )
                AdTrackUtil.trackClicked(adPos, extras) { it.put("scene", scene) }
                listener?.onAdClicked()
            }

            override fun onAdClosed() {
                AppLog.logDebug(
                    TAG, "onAdClosed this: $this" + "adPos: $adPos" +
                            "  placementId: $placementId" +
                            "  adIndex: $adIndex"
                )
                logMessage(" onAdClosed state = $state adpos = $adPos")
                AdTrackUtil.trackClosed(adPos, extras)
                listener?.onAdClosed()
            }

            override fun onAdOpened() {
                AppLog.logDebug(
                    TAG, "onAdOpened this: $this" + " adPos: $adPos" +
                            "  placementId: $placementId" +
                            "  adIndex: $adIndex"
                )
                logMessage(" onAdOpened state = $state adpos = $adPos")
                AdTrackUtil.trackOpened(adPos, extras) { it.put("scene", scene) }
                listener?.onAdOpened()
            }
        })
        return adView
    }

    /**
     * Destroys the view only when it has no parent; the index is removed from the cache in both
     * cases, so a later getCurrentAdView for that index builds a fresh view.
     */
    private fun removeAdView(adView: AdView3, index: Int) {
        if (adView.parent == null) {
            adView.destroy()
        }
        adViewList.remove(index)
    }

    /**
     * Maps the configured size string to an SDK size; unknown values fall back to
     * MEDIUM_RECTANGLE, and ADAPTIVE_BANNER is computed from the available width.
     */
    private fun getAdSize(): AdSize3 {
        AppLog.logDebug(TAG, "$adPos's config size: ${config.adSize}")
        AdTrackUtil.TechStatReporter.reportAdaptiveBanner(adPos, placementId, "Generating")
        return when (config.adSize) {
            AdSizeType.BANNER.type -> AdSize3.BANNER
            AdSizeType.FULL_BANNER.type -> AdSize3.FULL_BANNER
            AdSizeType.LARGE_BANNER.type -> AdSize3.LARGE_BANNER
            AdSizeType.LEADERBOARD.type -> AdSize3.LEADERBOARD
            AdSizeType.MEDIUM_RECTANGLE.type -> AdSize3.MEDIUM_RECTANGLE
            AdSizeType.WIDE_SKYSCRAPER.type -> AdSize3.WIDE_SKYSCRAPER
            AdSizeType.SMART_BANNER.type -> AdSize3.SMART_BANNER
            AdSizeType.FLUID.type -> AdSize3.FLUID
            AdSizeType.INVALID.type -> AdSize3.INVALID
            AdSizeType.SEARCH.type -> AdSize3.SEARCH
            AdSizeType.ADAPTIVE_BANNER.type -> getAdaptiveAdSize()
            else -> AdSize3.MEDIUM_RECTANGLE
        }
    }

    /**
     * Lazily creates and caches the view for adIdIndex, using the wrapper's context.
     */
    private fun getCurrentAdView(): AdView3 {
        return adViewList[adIdIndex]
            ?: createAdView(context).also { adViewList.put(adIdIndex, it) }
    }

    /**
     * Width comes from the parent container minus its horizontal padding, or from the full window
     * width when there is no parent or it is not yet measured (window metrics on API 31+, real
     * display metrics on older releases). Pixels are converted to dp with the system density, and
     * the height is capped at five sixths of the width, at least 32. Example: 1080 px at density
     * 3.0 gives 360 dp wide and a max height of 300.
     */
    @SuppressLint("VisibleForTests")
    private fun getAdaptiveAdSize(): AdSize3 {
        AdTrackUtil.TechStatReporter.reportAdaptiveBanner(adPos, placementId, "Adaptive Banner")
        val adWidth: Int
        val windowManager = AppContext.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val displayMetrics = Resources.getSystem().displayMetrics
        val widthPixels = (parentContainer?.run {
            width.toFloat() - paddingStart.toFloat() - paddingEnd.toFloat()
        }?.takeIf { it > 0 } ?: run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                windowManager.currentWindowMetrics.bounds.width()
            else {
                windowManager.defaultDisplay.getRealMetrics(displayMetrics)
                displayMetrics.widthPixels
            }
        }.toFloat())

        val density = displayMetrics.density
        adWidth = (widthPixels / density).toInt()
        return AdSize3.getInlineAdaptiveBannerAdSize(
            adWidth, maxOf(adWidth * 5/6, 32)
        )
    }

    /**
     * Reads the count from preferences once per wrapper, keyed by adPos with a default of 0, then
     * serves the cached field.
     */
    fun getLowPriorityShowCount(): Int {
        if (lowPriorityShowCount >= 0) {
            return lowPriorityShowCount
        }
        lowPriorityShowCount = preferences.getInt(String.format("low_priority_ad_%s_show_count", adPos), 0)
        return lowPriorityShowCount
    }

    /**
     * 如果低优先级广告展示次数小于配置，则还可以加载
     */
    val canLoadLowPriority: Boolean
        get() {
            // This limit check is used only by the failure path, to decide whether the last
            // placement may be tried.
            val canLoadLowPriority =
                getLowPriorityShowCount() < config.maxLowPriorityShowCountPerDay
            if (!canLoadLowPriority) {
                AppLog.logDebug(TAG, "No more load low ads, adPos: $adPos")
            }
            return canLoadLowPriority
        }

    /**
     * Negative counts are ignored; apply updates the cache and preferences without blocking for
     * the disk write.
     */
    fun saveLowPriorityShowCount(count: Int) {
        if (count < 0) {
            return
        }
        lowPriorityShowCount = count
        preferences
            .edit()
            .putInt(String.format("low_priority_ad_%s_show_count", adPos), count)
            .apply()
    }

    /**
     * True for an expired fill, an ad already shown, or a terminal failure.
     */
    val isInvalidCache: Boolean
        get() {
            AppLog.logDebug(TAG, "isInvalidAdCache adPos: " +
                        "$adPos, state: $state, isExpire: $isExpired")
            return isExpired || state == State.IMPRESSION || state == State.FAILED
        }

    /**
     * is ad expired.
     *
     * @return expired or not
     */
    private val isExpired: Boolean
        get() {
            // Only a LOADED ad can expire; for example, with expireDurationMillis 3600000 a fill
            // older than one hour plus one millisecond counts as expired.
            val expire = state == State.LOADED &&
                    (System.currentTimeMillis() - loadTime) > config.expireDurationMillis
            if (expire) {
                AppLog.logWarn(
                    TAG, "isExpire adPos: $adPos, isExpire: ${System.currentTimeMillis() - loadTime > config.expireDurationMillis}, " +
                            "expireDurationInMills: ${config.expireDurationMillis}"
                )
            }
            return expire
        }

    /**
     * Called by innerLoad on incremental loads when AdConfigManager reports the last ad time as
     * stale.
     */
    private fun resetLowPriorityCount() {
        saveLowPriorityShowCount(0)
    }

    /**
     * 应该确保运行在主线程
     */
    private fun runOnParent(block: () -> Unit) {
        // With a parent, the block is posted to the parent's message queue and runs later; without
        // one it runs immediately on the calling thread.
        parentContainer?.post {
            block()
        } ?: block()
    }

    /**
     * The method to load ad.
     */
    override fun load() {
        // Goes through the posted path with an empty reason and the pre_time request type.
        loadWithReason("")
    }

    override fun getView(): View {
        return adContainer
    }

    /**
     * @return whether an ad has finished loading
     */
    override fun isLoading(): Boolean {
        // Nothing in this class sets loaded back to false, so after the first fill this stays
        // true.
        return loaded
    }

    /**
     * 判断是否是失败状态
     */
    override fun isFailed(): Boolean {
        // FAILED is terminal, so a failed wrapper stays failed; a new instance is needed to load
        // again.
        return state == State.FAILED
    }

    override fun setSongPlayedCount(count: Int) {
        // extras is cleared at the start of each innerLoad, so this value only accompanies events
        // reported before the next request.
        extras["song_played_count"] = count
    }

    override fun show() {
        // Set before the posted block runs, so a fill that arrives in the meantime calls
        // onAdReady.
        showRequested = true
        adContainer.addFlag(1)
        runOnParent {
            logMessage(
                " showAd process ActionAccordingParentContainer state = $state adVIew.isLoading = ${getCurrentAdView().isLoading} , ad pos $adPos"
            )
            "show, adPos: $adPos, state: $state"
            // LOADED marks the ad shown and reports it ready now; INIT starts a real-time,
            // non-incremental load and relies on onAdLoaded. REQUESTING waits for the fill, while
            // IMPRESSION and FAILED do nothing.
            when (state) {
                State.LOADED -> {
                    state = State.IMPRESSION
                    logMessage(" IMPRESSION state = $state adpos = $adPos")
                    listener?.onAdReady()
                    showRequested = false
                }

                State.INIT -> loadAd("real_time", false)
                else -> {}
            }
        }
    }

    fun destroy() {
        // Destroys every cached view and drops the listener; the state is left as it is.
        adViewList.forEach { _, adView ->
            adView.destroy()
        }
        listener = null
    }

    fun loadWithReason(reason: String) {
        // onResume loads synchronously on the caller's thread and, in innerLoad, bypasses the
        // in-progress guard; other reasons are posted through runOnParent.
        if (reason == "onResume") {
            "MediumRectAdWrapper load:refreshReason=${reason}"
            innerLoad(reason, "pre_time", false)
        } else {
            runOnParent { innerLoad(reason, "pre_time", false) }
        }
    }

    /**
     * Picks a log tag by adPos; other positions log with an empty tag.
     */
    fun logMessage(info: String) {
        AppLog.logDebug(
            if (adPos == "song_list") {
                "SongsAdsLog"
            } else if (adPos == "audio_player") {
                "AudioPlayerAdLog"
            } else "",
            info
        )
    }

    /**
     * model is the request type stored in extras.
     */
    private fun innerLoad(reason: String, model: String, incrementLoad: Boolean) {
        AppLog.logDebug(
            TAG,
            "requestAd, adPos: $adPos, placementId: $placementId, state=$state" +
                    ", isLoading: ${getCurrentAdView().isLoading}, adIndex:$adIndex" +
                    ", incremental:$incrementLoad, thread:${Thread.currentThread().name}"
        )
        "MediumRectAdWrapper innerLoad:refreshReason=${reason}".apply {
            if (reason == "onResume") {
                "MediumRectAdWrapper innerLoad: adView.isLoading=${getCurrentAdView().isLoading}".apply { }
                "MediumRectAdWrapper innerLoad: !incremental && state == State.REQUESTING=${!incrementLoad && state == State.REQUESTING}".apply { }
            }
        }
        // Only incremental loads, which come from the fallback path, check for a stale count
        // before the chain reaches lower placements.
        if (incrementLoad && AdConfigManager.getInstance().isLastAdTimeStale(adPos)) {
            // 将降级计数重置为0
            resetLowPriorityCount()
        }
        // Skips when the current view is still loading or a non-incremental request is already
        // running, unless reason is onResume.
        if (reason != "onResume" && (getCurrentAdView().isLoading() || !incrementLoad && state == State.REQUESTING)) {
            return
        }
        // Vetoed when the wrapper is already LOADED, IMPRESSION or FAILED, so the state does not
        // move back, though the request below still goes out.
        state = State.REQUESTING
        logMessage(" innerLoad set state = $state adpos = $adPos")
        // A fresh, non-incremental load restarts the chain at the primary placement.
        if (!incrementLoad) {
            adIdIndex = 0
        }
        val adRequest = AdRequest.Builder().build()
        requestTime = System.currentTimeMillis()
        // extras is rebuilt for every request, so callbacks report only this request's data.
        extras.clear()
        extras.putAll(baseExtra)
        extras["request_type"] = model
        extras["client_request_time"] = System.currentTimeMillis()
        // Exceptions thrown by loadAd are swallowed; the request is still tracked below.
        runCatching {
            getCurrentAdView().loadAd(adRequest)
        }
        logMessage("trackAdRequest state = $state, adpos = $adPos")
        AdTrackUtil.trackRequest(adPos, extras)
    }

    /**
     * The method to load the ads.
     *
     * @param requestType pre_time / real_time
     * @param incremental is incremental to show ad
     */
    private fun loadAd(requestType: String, incremental: Boolean) {
        // Entry point for show and the fallback path, always with an empty reason.
        innerLoad("", requestType, incremental)
    }

    override fun setListener(listener: AdView.AdViewListener?) {
        this.listener = listener
    }

    /**
     * Positive when state1 comes later: compareStates(LOADED, REQUESTING) is 1, so the vetoable
     * state accepts it, while compareStates(FAILED, IMPRESSION) is 0 and is rejected.
     */
    fun compareStates(state1: State, state2: State): Int {

        return state1.value - state2.value
    }
}
