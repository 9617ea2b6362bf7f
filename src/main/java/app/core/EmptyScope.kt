package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.DelicateCoroutinesApi

/**
 * 使用空协程上下文的单例作用域。
 */
@DelicateCoroutinesApi
object EmptyScope: CoroutineScope {
    /**
     * Has no Job, so coroutines started here are never cancelled by a parent.
     */
    override val coroutineContext: CoroutineContext get() = EmptyCoroutineContext
}
