/*
 * Turns rule configs into AdConfigFilter objects through UnitConverterFactory and overlays a JSON
 * object onto an existing AdConfig. In applyConfig each field keeps its current value when the
 * JSON lacks the key or holds a non-primitive there, so a partial JSON object updates only the
 * keys it contains.
 */
package app.core

import com.google.gson.JsonObject
import com.music.player.ads.config.AdConfig

object AdConfigParser {

    /**
     * 解析配置
     * @param conditions 规则配置
     * @return List<AdConfigFilter>
     */
    @JvmStatic
    fun parseConditions(conditions: List<RuleConfig?>?): List<AdConfigFilter>? {
        // A null list gives null, not an empty list; null rules and rules the factory turns into
        // null are dropped, so the result can be shorter than the input.
        return conditions?.mapNotNull { it?.let { UnitConverterFactory.create(it) } }
    }

    /**
     * 应用配置
     * @param conf 配置
     * @param json json
     */
    fun applyConfig(conf: AdConfig, json: JsonObject) {
        with(json) {
            conf.enabled = getBoolean("enable", conf.enabled)
            conf.placementId = getString("placement_id", conf.placementId)
            conf.adUiType = getString("ad_ui_type", conf.adUiType)
            conf.perCachedAdShowCount = getInt("per_cached_ad_show_count",
                conf.perCachedAdShowCount)
            conf.maxCachedAdCount = getInt("max_cached_ad_count", conf.maxCachedAdCount)
            conf.adChoicesPosition = getInt("ad_choices_position", conf.adChoicesPosition)
            conf.maxShowCountPerDay = getInt("max_show_count_per_day", conf.maxShowCountPerDay)
            conf.expireDurationSeconds = getDuration("expire_duration_seconds",
                conf.expireDurationSeconds)
            conf.maxStartShowCount = getDuration("max_start_show_count", conf.maxStartShowCount)
            conf.minIntervalSeconds = getDuration("min_interval_second", conf.minIntervalSeconds)
        }
    }
}

private fun JsonObject.getBoolean(key: String, def: Boolean) = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: def
private fun JsonObject.getString(key: String, def: String?) = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: def
/**
 * Missing keys, JSON null, objects and arrays fall back to the default, but a primitive Gson
 * cannot convert, such as the string "abc" read by getInt or getDuration, throws instead.
 */
private fun JsonObject.getInt(key: String, def: Int) = get(key)?.takeIf { it.isJsonPrimitive }?.asInt ?: def
private fun JsonObject.getDuration(key: String, def: Long) = get(key)?.takeIf { it.isJsonPrimitive }?.asLong ?: def
