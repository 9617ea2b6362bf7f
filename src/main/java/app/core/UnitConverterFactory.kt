/*
 * Returns a ConditionHandler only for a non-null rule whose unit is exactly "inches"; any other
 * rule gives null.
 */
package app.core

import kotlin.jvm.JvmStatic

object UnitConverterFactory {
    @JvmStatic
    fun create(condition: RuleConfig?): AdConfigFilter? {
        if (condition == null) return null

        return when (condition.unit) {
            "inches" -> ConditionHandler(condition)

            else -> null
        }
    }
}
