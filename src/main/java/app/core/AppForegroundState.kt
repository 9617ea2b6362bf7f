/*
 * Singleton foreground-state provider that forwards each of its three overrides straight to one
 * private reducer, so observer registration and the returned Boolean both come from that reducer.
 */
package app.core

import com.tencent.matrix.lifecycle.ReduceOperators
import com.tencent.matrix.lifecycle.owners.ProcessExplicitBackgroundOwner
import com.tencent.matrix.lifecycle.ua3
import com.tencent.matrix.lifecycle.ua4

object AppForegroundState : ua3(), ForegroundStateProvider {

    /**
     * Combines three lifecycle sources under an operator from ReduceOperators; the added
     * ReduceCondition contributes no members of its own.
     */
    private val reducer = object : ReduceOperatorSet(
        ReduceOperators.`¥`.`¢`(),
        arrayOf(
            ua4.`¤`(ProcessLifecycle.instance),
            ProcessExplicitBackgroundOwner.Î,
            ua4.`¤`(ForegroundOwner.instance),
        )
    ), ReduceCondition {
    }

    override fun `¥`(observer: LifecycleCallback2) {
        reducer.`¥`(observer)
    }

    override fun ª(observer: LifecycleCallback2) {
        reducer.ª(observer)
    }

    override fun µ(): Boolean {
        return reducer.µ()
    }
}
