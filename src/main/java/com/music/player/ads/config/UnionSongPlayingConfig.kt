/*
 * Holds the Gson-mapped settings for in-song and pause ads and answers per-scene questions on top
 * of the inherited AdConfig rules. Every scene lookup goes through findScene, which matches
 * sceneList entries by name. The delay, duration, trigger and daily-cap getters then read the
 * matched SceneConfig and fall back to null or to the inherited placement values.
 * isIntervalElapsed chooses between a per-scene and a per-placement last-show timestamp from the
 * caller's map. The media content controller is runtime state that is kept out of JSON and out of
 * equals and hashCode.
 */
package com.music.player.ads.config

import android.text.TextUtils
import app.core.AdUtils
import app.core.DefaultKeys
import app.core.MediaContentAdController
import app.core.SelfBuildConfigHelper
import com.google.gson.annotations.SerializedName
import kotlin.math.min

class UnionSongPlayingConfig(
    /**
     * 是否在 `播放列表页` 显示的时候预拉取。
     */
    @SerializedName("enable_preload_song_list_visible")
    val enablePreloadSongListPageVisible: Boolean = false,

    /**
     * 是否在 `歌曲播放页` 显示的时候预拉取。
     */
    @SerializedName("enable_preload_song_play_visible")
    val enablePreloadSongPlayPageVisible: Boolean = false,

    /**
     * 是否在关闭 `曲间广告` 后预拉取下一个曲间广告。
     */
    @SerializedName("enable_preload_after_close_song_playing")
    val enablePreloadAfterSongPlayingAdClosed: Boolean = false,

    /**
     * 是否在关闭 `暂停广告` 后预拉取下一个暂停广告。
     */
    @SerializedName("enable_preload_after_close_pause")
    val enablePreloadAfterPauseAdClosed: Boolean = false,

    /**
     * 曲间广告场景相关配置
     */
    @SerializedName("scene_list")
    val sceneList: List<SceneConfig>? = null,

    /**
     * 触发暂停广告的最小间隔（秒）。
     */
    @SerializedName("interval_to_pause_ad_seconds")
    val intervalToPauseAdInSeconds: Long = 30,

    /**
     * 曲间广告触发的最小间隔（秒）
     */
    @SerializedName("interval_to_audio_playing_end_seconds")
    val intervalToSongPlayingSeconds: Long = 30
) : AdConfig(), AdConfigManager.MediaContentAware {

    @Transient
    @get:JvmName("mediaContentAdControllerValue")
    @set:JvmName("mediaContentAdControllerValue")
    var mediaContentAdController: MediaContentAdController? = null
        set(value) {
            // The field starts as null because an initializer bypasses the setter, so the getter
            // can return null until the first assignment. After any assignment the field never
            // holds null, since null is replaced with a new MediaContentAdController.
            field = value ?: MediaContentAdController()
        }

    override fun getMediaContentAdController(): MediaContentAdController? = mediaContentAdController

    override fun setMediaContentAdController(controller: MediaContentAdController?) {
        mediaContentAdController = controller
    }

    override fun normalize() {
        super.normalize()
    }

    /**
     * Returns true only when a recorded show exists, the chosen interval is above zero and
     * isIntervalPassed accepts that timestamp with the interval converted to milliseconds. No
     * recorded show, or an interval of zero or less, gives false.
     */
    override fun isIntervalElapsed(
        lastShowTimeMap: HashMap<String, Long>,
        adPos: String?,
        adScene: String?
    ): Boolean {
        // An empty or null position or scene skips the scene logic entirely and leaves the answer
        // to AdConfig.
        if (TextUtils.isEmpty(adPos) || TextUtils.isEmpty(adScene)) {
            return super.isIntervalElapsed(lastShowTimeMap, adPos, adScene)
        }
        // With sceneList present, an adScene that matches no scene gets null from findScene and
        // falls back to the placement rule.
        val scene = findScene(adScene ?: "")
        val intervalSeconds = scene?.minIntervalSeconds ?: minIntervalSeconds
        // The scene key pairs adPos with adScene and the placement key pairs it with
        // DefaultKeys.defaultKey, so the map tracks the two timestamps separately. The !!
        // operators cannot throw here, because the empty checks above already returned for null.
        val lastSceneShowTime = lastShowTimeMap[AdUtils.buildKey(adPos!!, adScene!!)]
        val lastPlacementShowTime =
            lastShowTimeMap[AdUtils.buildKey(adPos, DefaultKeys.defaultKey)]

        // Example: a matched scene with minIntervalSeconds 60 checks the scene timestamp against
        // 60000 ms. A scene with no interval of its own uses the inherited minIntervalSeconds and
        // checks the placement timestamp instead.
        return if (scene?.minIntervalSeconds != null) {
            // 场景配置了间隔时，按场景控制间隔
            lastSceneShowTime != null
                    && intervalSeconds > 0
                    && SelfBuildConfigHelper.isIntervalPassed(
                lastSceneShowTime,
                intervalSeconds * 1000
            )
        } else {
            // 否则按广告位控制间隔
            lastPlacementShowTime != null
                    && intervalSeconds > 0
                    && SelfBuildConfigHelper.isIntervalPassed(
                lastPlacementShowTime,
                intervalSeconds * 1000
            )
        }
    }

    override fun getSubPlacementIds(): List<String> {
        return listOf(
            "song_playing",
            "pause"
        )
    }

    /**
     * Takes the smaller of the scene cap and the inherited cap. A missing scene or a missing scene
     * cap becomes Int.MAX_VALUE, so only the inherited value applies. Example: a scene cap of 3
     * with an inherited 5 gives 3, and a scene cap of 8 with an inherited 5 gives 5.
     */
    fun getMaxShowCountPerDay(name: String): Int {
        val duration = findScene(name)?.maxShowCountPerDay ?: Int.MAX_VALUE
        return min(duration, maxShowCountPerDay)
    }

    /**
     * 列表存在但没有同名场景时返回 null。
     */
    fun findScene(name: String): SceneConfig? {
        // When names repeat, the first entry wins; a null sceneList also yields null.
        return sceneList?.firstOrNull { it.name == name }
    }

    fun getSceneShowDelaySeconds(name: String): Long? {
        // Null when the scene or its delay is absent; otherwise the delay is passed to
        // AdConfigManager.clampLong with bounds 1 and 20.
        return findScene(name)?.showDelaySeconds?.let { AdConfigManager.clampLong(it, 1L, 20L) }
    }

    fun getSceneShowDurationSeconds(name: String): Long? {
        // Null when the scene or its duration is absent; otherwise the duration goes through
        // clampLong with bounds 1 and 30.
        return findScene(name)?.showDurationSeconds?.let { AdConfigManager.clampLong(it, 1L, 30L) }
    }

    /**
     * Returns null when no scene matches or its triggerType is null, and the return inside let
     * exits the whole function. Reading triggerData or triggerPlacementIds throws
     * UninitializedPropertyAccessException if the JSON left those lateinit fields unset. The built
     * trigger is then passed through AdTrigger.ensureTrigger with fixed arguments.
     */
    fun getSceneTriggerConfig(name: String): AdTrigger? {
        return findScene(name)?.let { item ->
            item.triggerType ?: return null
            AdTrigger.ensureTrigger(AdTrigger(
                item.triggerType!!,
                item.triggerData,
                item.triggerPlacementIds,
                item.triggerPreloadInterval
            ), 1, intArrayOf(1, 0, 5), 0)
        }
    }

    override fun toString(): String {
        return "UnionSongPlayingConfig(enablePreloadSongListPageVisible=$enablePreloadSongListPageVisible" +
                ", enablePreloadSongPlayPageVisible=$enablePreloadSongPlayPageVisible" +
                ", enablePreloadAfterSongPlayingAdClosed=$enablePreloadAfterSongPlayingAdClosed" +
                ", enablePreloadAfterPauseAdClosed=$enablePreloadAfterPauseAdClosed" +
                ", sceneList=$sceneList" +
                ", intervalToPauseAdInSeconds=$intervalToPauseAdInSeconds" +
                ", intervalToSongPlayingSeconds=$intervalToSongPlayingSeconds" +
                ")"
    }

    /**
     * Compares only the seven constructor properties, so the transient controller and the
     * inherited AdConfig state take no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnionSongPlayingConfig) return false

        if (enablePreloadSongListPageVisible != other.enablePreloadSongListPageVisible) return false
        if (enablePreloadSongPlayPageVisible != other.enablePreloadSongPlayPageVisible) return false
        if (enablePreloadAfterSongPlayingAdClosed != other.enablePreloadAfterSongPlayingAdClosed) return false
        if (enablePreloadAfterPauseAdClosed != other.enablePreloadAfterPauseAdClosed) return false
        if (sceneList != other.sceneList) return false
        if (intervalToPauseAdInSeconds != other.intervalToPauseAdInSeconds) return false
        if (intervalToSongPlayingSeconds != other.intervalToSongPlayingSeconds) return false

        return true
    }

    /**
     * Mixes the same fields that equals compares, so equal configs get equal hashes. List.hashCode
     * makes the sceneList term depend on each SceneConfig.hashCode.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (if (enablePreloadSongListPageVisible) 1 else 0)
        result = 31 * result + (if (enablePreloadSongPlayPageVisible) 1 else 0)
        result = 31 * result + (if (enablePreloadAfterSongPlayingAdClosed) 1 else 0)
        result = 31 * result + (if (enablePreloadAfterPauseAdClosed) 1 else 0)
        result = 31 * result + (sceneList?.hashCode() ?: 0)
        result = 31 * result + intervalToPauseAdInSeconds.hashCode()
        result = 31 * result + intervalToSongPlayingSeconds.hashCode()
        return result
    }

    /**
     * A mutable holder that Gson fills by serialized name from each scene_list entry. A null field
     * makes the parent config's getters return null or fall back to the inherited values.
     */
    class SceneConfig {

        @SerializedName("max_show_count_per_day")
        var maxShowCountPerDay: Int? = null

        /**
         * Touching a lateinit field such as name, triggerData or triggerPlacementIds before it is
         * set throws. toString, equals and hashCode below read all three of them.
         */
        @SerializedName("name")
        lateinit var name: String

        @SerializedName("show_delay_seconds")
        var showDelaySeconds: Long? = null

        @SerializedName("show_duration_seconds")
        var showDurationSeconds: Long? = null

        @SerializedName("trigger_data")
        lateinit var triggerData: IntArray

        /**
         * Stays 0 when the JSON omits it, because Gson keeps the value set by the no-argument
         * constructor.
         */
        @SerializedName("trigger_preload_interval")
        var triggerPreloadInterval: Int = 0

        @SerializedName("trigger_type")
        var triggerType: Int? = null

        @SerializedName("trigger_placement_ids")
        lateinit var triggerPlacementIds: Array<String>

        @SerializedName("min_interval_second")
        var minIntervalSeconds: Long? = null

        override fun toString(): String {
            return "Scene(maxShowCountPerDay=$maxShowCountPerDay" +
                    ", name=$name" +
                    ", showDelayInSeconds=$showDelaySeconds" +
                    ", showDurationInSeconds=$showDurationSeconds" +
                    ", triggerData=${triggerData.contentToString()}" +
                    ", triggerPreloadInterval=$triggerPreloadInterval" +
                    ", triggerType=$triggerType" +
                    ", triggerPlacementIds=${triggerPlacementIds.contentToString()}" +
                    ", showMinInterval=$minIntervalSeconds" +
                    ")"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SceneConfig) return false

            if (maxShowCountPerDay != other.maxShowCountPerDay) return false
            if (name != other.name) return false
            if (showDelaySeconds != other.showDelaySeconds) return false
            if (showDurationSeconds != other.showDurationSeconds) return false
            // Arrays are compared by content, not identity, so two scenes parsed from the same
            // JSON are equal.
            if (!triggerData.contentEquals(other.triggerData)) return false
            if (triggerPreloadInterval != other.triggerPreloadInterval) return false
            if (triggerType != other.triggerType) return false
            if (!triggerPlacementIds.contentEquals(other.triggerPlacementIds)) return false
            if (minIntervalSeconds != other.minIntervalSeconds) return false

            return true
        }

        override fun hashCode(): Int {
            // Calling hashCode on a nullable value uses Kotlin's Any?.hashCode, which gives 0 for
            // null.
            var result = maxShowCountPerDay.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + showDelaySeconds.hashCode()
            result = 31 * result + showDurationSeconds.hashCode()
            result = 31 * result + triggerData.contentHashCode()
            result = 31 * result + triggerPreloadInterval
            result = 31 * result + triggerType.hashCode()
            result = 31 * result + triggerPlacementIds.contentHashCode()
            result = 31 * result + minIntervalSeconds.hashCode()
            return result
        }
    }

    companion object
}
