/*
 * Holds the shared load bookkeeping for ads: load stamps the request, refuses re-entry while a
 * load is pending, rebuilds extras and delegates to the subclass's doLoad. Result hooks such as
 * onAdFilled, onLoadFailed and onImpression clear the loading flag where relevant, record timing
 * into loadDuration and extras, and relay to the optional AdListener2. Subclasses supply adSource,
 * adType, doLoad and isReady.
 */
package com.music.player.ads.basic

import com.music.player.ads.AdSource
import com.music.player.ads.AdType
import app.core.AdListener2
import app.core.AdRequest4

/**
 * 广告基类，定义了广告的基本行为和状态管理。
 *
 * @property placementId 广告位ID。
 */
abstract class BaseAd(val placementId: String?) {

    private var listener: AdListener2? = null
    val extras: MutableMap<String, Any> = mutableMapOf()

    /** 广告来源。 */
    abstract val adSource: AdSource

    /** 广告类型。 */
    abstract val adType: AdType

    /** 获取广告位ID 或者 为空 */
    protected open fun placementIdOrEmpty(): String = this.placementId.orEmpty()

    /** 加载广告的具体实现，由子类实现。 */
    abstract fun doLoad(request: AdRequest4)

    /** 检查广告是否已准备好显示，由子类实现。 */
    abstract fun isReady(): Boolean

    /** 加载广告耗时（毫秒） */
    var loadDuration = 0L
        private set

    /** 是否正在加载 */
    private var loading = false

    /** 请求时间 */
    private var requestTime: Long = 0L

    /**
     * A load pending over 300,000 ms is treated as lost: started at t, a call at t+301 s clears
     * loading so load can start again, while at t+200 s the call is still rejected.
     */
    private fun resetIfExpired() {
        // 检查是否超时（5分钟超时）
        if (isLoading() && (System.currentTimeMillis() - requestTime) > 300_000) {
            loading = false
        }
    }

    /** 加载广告，包含超时重置逻辑。 */
    open fun load(request: AdRequest4) {

        // 自动填充
        request.placementId = placementIdOrEmpty()

        // 重置状态
        resetIfExpired()

        // 不允许重入
        if (isLoading()) return

        // 标记开始加载
        markRequestStarted()

        // 填充默认字段
        extras.clear()
        // Extras start from baseExtra on every load, so values from a previous request such as
        // fill or exposure times are dropped.
        extras.putAll(baseExtra)
        extras["client_request_time"] = System.currentTimeMillis()
        extras["request_type"] = request.requestType

        // 执行具体的加载逻辑
        doLoad(request)

        // 加载开始
        listener?.onAdLoaded()
    }

    /** 广告加载失败回调 */
    fun onLoadFailed(errorCode : Int, msg : String?){
        loading = false
        // 加载耗时
        if (loadDuration <= 0L) {
            // markRequestStarted zeroes loadDuration, so only the first failure after a request
            // stores the elapsed time.
            loadDuration = System.currentTimeMillis() - requestTime
        }
        // 回调
        listener?.onError(errorCode, msg)
    }

    /** 广告播放失败回调 */
    fun onShowFailed(errorCode : Int, msg : String?){
        loading = false

        // 回调
        listener?.onWarning(errorCode, msg)
    }

    /** 广告展示回调 */
    fun onImpression(){
        extras["exposure_time"] = System.currentTimeMillis()
        listener?.onAdImpression()
    }

    /** 广告加载完毕 */
    fun onAdFilled(){
        extras["client_fill_time"] = System.currentTimeMillis()
        // Overwrites the ad_source captured by baseExtra with the value at fill time.
        extras["ad_source"] = adSource.sourceName
        loading = false

        // 加载耗时
        loadDuration = System.currentTimeMillis() - requestTime
        listener?.onAdReady()
    }

    /** 标记请求开始并初始化相关状态。 */
    protected fun markRequestStarted() {
        loading = true
        requestTime = System.currentTimeMillis()
        loadDuration = 0L
    }

    /** 是否正在加载 */
    fun isLoading() : Boolean {
        return loading
    }


    /** 广告点击回调 */
    fun onClicked(){
        listener?.onAdClicked()
    }

    /** 广告关闭回调 */
    fun onClosed(){
        listener?.onAdClosed()
    }

    /** 广告开启回调 */
    fun onOpened(){
        listener?.onAdOpened()
    }

    /** 设置回调。 */
    fun setListener(l : AdListener2?){
        listener = l
    }

    /** 获取回调 */
    fun getListener() : AdListener2?{
        return listener
    }

    /**
     * 公共字段
     */
    private val baseExtra : Map<String, Any> by lazy{
        // Built lazily on first use and then kept, so adType, placement ID and source are read
        // once per instance.
        mapOf(
            "ad_type" to adType.typeName,
            "placement_id" to placementIdOrEmpty(),
            "ad_source" to adSource.sourceName,
        )
    }

    companion object
}
