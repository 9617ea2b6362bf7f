package app.core

class ConditionHandler(condition: RuleConfig) : AdConfigFilter<SmallLayoutRule>(condition) {

    /**
     * Reads the condition's config JSON as a SmallLayoutRule; the result may be null.
     */
    override fun createRule(): SmallLayoutRule? {
        return fromJson(condition.config, SmallLayoutRule::class.java)
    }
}
