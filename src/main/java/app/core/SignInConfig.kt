package app.core

import com.google.gson.annotations.SerializedName

/**
 * 远端配置：签到金币奖励配置
 *
 * key 为连续签到天数的描述字符串，value 为奖励金币数。
 * - `"1-2"` → 1~2 天奖励 5 金币
 * - `"3-4"` → 3~4 天奖励 8 金币
 * - `"5-6"` → 5~6 天奖励 10 金币
 * - `"other"` → 其他天数策略，值为 `"random"` 时使用随机奖励；否则使用固定奖励逻辑
 */
class SignInConfig(
    @SerializedName("reward_coins") private val rewardMap: Map<String, String>?
) {
    companion object {
        private const val OTHER_KEY = "other"
        private const val RANDOM_VALUE = "random"
        private val DEFAULT_REWARDS = mapOf(
            "1-2" to "5", "3-4" to "8", "5-6" to "10", OTHER_KEY to RANDOM_VALUE
        )

        /** 随机奖励 15~20 金币，只在类加载时生成一次 */
        private val randomReward: Int = (0..5).random() + 15

        fun load(): SignInConfig {
            // Falls back to DEFAULT_REWARDS when ConfigStore returns null.
            return ConfigStore.get("sign_in_config", SignInConfig::class.java) ?: SignInConfig(DEFAULT_REWARDS)
        }
    }

    /**
     * 根据连续签到天数获取对应金币数
     *
     * @param continueSignDays 连续签到天数
     * @return 金币数
     */
    fun getReward(continueSignDays: Int): Int {
        // 首先尝试按区间配置查找
        val fromRange: Int = if (rewardMap == null) -1 else findRangeValue(rewardMap, continueSignDays)

        // A missing "other" key behaves like any non-"random" value, so fixed rewards apply.
        val otherValue = rewardMap?.get(OTHER_KEY) ?: ""

        // -1 means no range matched or rewardMap is null; e.g. day 8 with the defaults gives
        // randomReward, fixed once in 15..20.
        if (fromRange == -1) {
            // other 策略：值为 "random" 时随机奖励，否则使用固定奖励逻辑
            return if (otherValue == RANDOM_VALUE) {
                randomReward
            } else {
                // Beyond day 6 the fixed path still returns randomReward.
                getFixedReward(continueSignDays)
            }
        }

        return fromRange
    }

    /**
     * The coins of the first "from-to" key whose day range holds the given day; -1 when none does
     * or its value is not a number. Keys that are no range, such as "other", are skipped.
     */
    private fun findRangeValue(rewards: Map<String, String>, days: Int): Int {
        for ((key, value) in rewards) {
            val bounds = key.split("-")
            if (bounds.size != 2) continue
            val from = bounds[0].trim().toIntOrNull() ?: continue
            val to = bounds[1].trim().toIntOrNull() ?: continue
            if (days in from..to) return value.trim().toIntOrNull() ?: -1
        }
        return -1
    }

    /**
     * other 策略的固定奖励逻辑
     *
     * - 1-2 天：5 金币
     * - 3-4 天：8 金币
     * - 5-6 天：10 金币
     * - 其他：随机奖励
     */
    private fun getFixedReward(continueSignDays: Int) = when (continueSignDays) {
        1, 2 -> 5
        3, 4 -> 8
        5, 6 -> 10
        else -> randomReward
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignInConfig) return false

        if (rewardMap != other.rewardMap) return false

        return true
    }

    /**
     * A null map hashes to 0, consistent with equals comparing rewardMap alone.
     */
    override fun hashCode(): Int = rewardMap.hashCode()

    override fun toString(): String = "SignInConfig(rewardMap=$rewardMap)"
}
