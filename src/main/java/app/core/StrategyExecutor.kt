/*
 * Wraps another StrategyFactory so that each create call is logged. A result code of 1 is reported
 * as success, while -1, -2 and any other code are reported as named failures. If the wrapped call
 * throws, the exception message is reported and failedResult() is returned in its place.
 */
package app.core

import com.music.player.feature.fcm.PushLogger
import com.music.player.feature.fcm.model.Strategy
import com.music.player.feature.fcm.strategy.failedResult
import com.music.player.feature.fcm.strategy.filter.FilterChain
import com.music.player.media.MediaWrapper

/**
 * 包装 [StrategyFactory]，在策略执行后上报结果埋点。
 */
class StrategyExecutor(
    private val strategyMatcher: StrategyFactory,
    private val payloadData: PushPayload
) : StrategyFactory {

    /**
     * Reports the wrapped factory's name rather than a name of its own.
     */
    override fun getName(): String = strategyMatcher.getName()

    override fun create(strategy: Strategy, filterChain: FilterChain<MediaWrapper>?): MatchResult {
        // Joins type and id with an underscore; type A with id 7 gives "A_7".
        val strategyKey = "${strategy.type}_${strategy.id}"
        return try {
            val result = strategyMatcher.create(strategy, filterChain)
            if (result.result == 1) {
                PushLogger.reportStrategyExecute("strategy_execute_success", payloadData, strategyKey)
            } else {
                // Any code other than 1, -1 and -2, including 0, is reported as unknown.
                val error = when (result.result) {
                    -1 -> "no_files"
                    -2 -> "songs_showed"
                    else -> "unknown"
                }
                PushLogger.reportStrategyExecute(
                    "strategy_execute_failed",
                    payloadData,
                    strategyKey,
                    error
                )
            }
            result
        } catch (e: Throwable) {
            PushLogger.reportStrategyExecute(
                "strategy_execute_failed",
                payloadData,
                strategyKey,
                e.message
            )
            failedResult()
        }
    }
}
