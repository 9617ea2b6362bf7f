package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.DelicateCoroutinesApi

/**
 * 使用空协程上下文的单例作用域。
 */
typealias EmptyScope = kotlinx.coroutines.GlobalScope
