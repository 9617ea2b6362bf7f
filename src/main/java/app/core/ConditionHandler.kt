/*
 * Builds a SmallLayoutRule by parsing the condition's JSON config with Gson, or returns null when
 * there is no config.
 */
package app.core

class ConditionHandler(condition: RuleConfig) : AdConfigFilter(condition) {

    override fun createRule(): SmallLayoutRule? {
        return condition.config?.let { GsonHolder.get().fromJson(it, SmallLayoutRule::class.java) }
    }
}
