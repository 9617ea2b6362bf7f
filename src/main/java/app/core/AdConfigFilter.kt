/*
 * Returns a tailored copy of an ad config, or null when the rule from createRule is missing or
 * disabled. The copy is the input cloned and overlaid with condition's JSON. It is built once and
 * then reused, so later calls ignore changes to the input.
 */
package app.core

import com.google.gson.JsonObject
import com.music.player.ads.config.AdConfig

abstract class AdConfigFilter(
    protected val condition: RuleConfig
) {

    protected var cachedRule: FeatureGate? = null
    protected var cachedAdConfig: AdConfig? = null

    private fun cloneAndCache(originAdConfig: AdConfig): AdConfig? {
        return runCatching {
            cachedAdConfig = originAdConfig.clone() as AdConfig
            return@runCatching cachedAdConfig
        }.getOrNull()
    }

    private fun getOrBuildConfig(originAdConfig: AdConfig): AdConfig {
        // With no JSON or a failed clone nothing is cached, so the unmodified input is returned
        // and the build runs again next call.
        if (cachedAdConfig == null) buildConfig(originAdConfig)
        return cachedAdConfig ?: originAdConfig
    }

    private fun buildConfig(adConfig: AdConfig) {
        val jsonObject = condition.getConfigJson()?: return

        cloneAndCache(adConfig)?.let {
            cachedAdConfig = it
            parseJsonInto(it, jsonObject)
        }
    }

    protected fun isAllowed(): Boolean {
        // A null rule is not cached, so createRule runs again on every call until it returns one.
        val rule = cachedRule ?: createRule() ?: return false
        cachedRule = rule
        return rule.isEnabled()
    }

    fun filter(originAdConfig: AdConfig): AdConfig? {
        return if (!isAllowed()) {
            null
        } else {
            getOrBuildConfig(originAdConfig)
        }
    }

    protected fun parseJsonInto(config: AdConfig, jsonObject: JsonObject) {
        AdConfigParser.applyConfig(config, jsonObject)
    }

    protected abstract fun createRule(): FeatureGate?
}
