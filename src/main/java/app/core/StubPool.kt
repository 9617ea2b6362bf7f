/*
 * Stands in wherever an AdPool<Any> is expected but keeps no state. Calling add, poll, accepts,
 * clear or even isEmpty fails at once, so it must never be reached at runtime.
 */
package app.core

/**
 * 未实现的 [AdPool]，所有方法均抛出 [IllegalStateException]。
 */
class StubPool : AdPool<Any> {
    override fun add(ad: Any) {
        throw IllegalStateException("Not yet implemented")
    }

    override fun isEmpty(): Boolean {
        throw IllegalStateException("Not yet implemented")
    }

    override fun accepts(price: Double): Boolean {
        throw IllegalStateException("Not yet implemented")
    }

    override fun poll(): Any? {
        throw IllegalStateException("Not yet implemented")
    }

    override fun clear() {
        throw IllegalStateException("Not yet implemented")
    }
}
