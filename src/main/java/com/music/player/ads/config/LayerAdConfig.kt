/*
 * Carries one ad layer's settings as Gson-mapped fields (placement, source, type, timings in
 * seconds, scenes) and is Serializable. The string type and source are turned into enums on each
 * read, falling back to Unknown when the string is null or the conversion yields null; the get
 * methods return the raw fields unchanged.
 */
package com.music.player.ads.config

import com.google.gson.annotations.SerializedName
import com.music.player.ads.AdSource
import com.music.player.ads.AdType
import app.core.toAdSource
import app.core.toAdType
import java.io.Serializable

/**
 * 通用构造
 */
class LayerAdConfig : Serializable {

    /** 广告位 ID */
    @SerializedName("placement_id")
    var placementId: String? = null

    /** 广告来源 */
    @SerializedName("ad_source")
    var adSource: String? = null

    /** 广告类型 */
    @SerializedName("ad_type")
    var adType: String? = null

    /** 提前显示时间（秒），备用*/
    @SerializedName("prior_time")
    var priorTime = 0

    /** 启动延迟时间（秒） */
    @SerializedName("start_delay")
    var startDelay = 0

    /** 超时时间（秒） */
    @SerializedName("timeout")
    var timeout = 0

    /** 生效点位 */
    @SerializedName("scenes")
    var scenes: List<String>? = null

    /**
     * Backed only by a getter with no field, so Gson neither reads nor writes it.
     */
    val parsedAdType: AdType
        get() = adType?.toAdType() ?: AdType.Unknown

    val parsedAdSource: AdSource
        get() = adSource?.toAdSource() ?: AdSource.Unknown


    /** 广告配置 id */
    fun getAdPlacementId() : String ?{
        return placementId
    }


    /** 生效点位 */
    fun getAdScenes() : List<String> ?{
        return scenes
    }

    fun getPriorTimeSeconds() : Int {
        return priorTime
    }

    fun getStartDelaySeconds() : Int {
        return startDelay
    }

    fun getTimeoutSeconds() : Int {
        return timeout
    }
}
