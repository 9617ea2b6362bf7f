/*
 * Abstract base for showing a splash ad: it holds the ad cache queue, context, ad position and
 * scene for subclasses to use, and gives each subclass a lifecycle through LifecycleOwner.
 */
package com.music.player.feature.ads.splash.show

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.core.LaunchInfo
import app.core.PriceQueue

abstract class BaseAdShowManager(
    cacheManager: PriceQueue<*>,
    context: Context,
    adPos: String,
    adScene: String
) : LifecycleOwner {

    /** 缓存管理器 */
    val cacheManager: PriceQueue<*> = cacheManager

    val context: Context = context
    val adPos: String = adPos
    val adScene: String = adScene

    /**
     * 展示广告
     * @param param 广告参数
     * @return 是否成功展示
     */
    abstract fun showAd(param: LaunchInfo): Boolean
}
