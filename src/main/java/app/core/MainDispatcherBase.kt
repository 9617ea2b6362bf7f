/*
 * Gives main-thread dispatchers a readable toString. The shared main dispatcher prints as
 * Dispatchers.Main and its immediate variant as Dispatchers.Main.immediate. Any other instance
 * prints as its simple class name plus hex address.
 */
package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi

abstract class MainDispatcherBase : CoroutineDispatcher() {
    abstract val immediate: MainDispatcherBase

    @InternalCoroutinesApi
    protected fun describeMain() : String? {
        val main = DispatcherSet.main
        return when {
            this === main -> "Dispatchers.Main"
            else -> {
                // A main dispatcher may throw UnsupportedOperationException for immediate. That
                // case is treated as having no immediate variant, so the fallback text is used.
                val mainDispatcher = try {
                    main.immediate
                } catch (e: UnsupportedOperationException) {
                    null
                }

                if (this === mainDispatcher) {
                    "Dispatchers.Main.immediate"
                } else {
                    null
                }
            }
        }
    }

    /**
     * If describeMain returns null, the fallback is the class name and identity, for example
     * HandlerDispatcher@1a2b3c.
     */
    @OptIn(InternalCoroutinesApi::class)
    override fun toString(): String = describeMain() ?: "${classSimpleName(this)}@${
        hexAddress(
            this
        )
    }"
}
