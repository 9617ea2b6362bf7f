package app.core

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One entry of an ad config's "ad_conditions": the unit names the kind of rule (only "inches" is
 * known, see UnitConverterFactory), and config holds both the rule's own settings and the ad
 * settings laid over the slot's config while the rule holds.
 */
class RuleConfig {
    @SerializedName("unit")
    val unit: String? = null

    @SerializedName("config")
    val config: JsonObject? = null

    fun getConfigJson(): JsonObject? = config
}
