package app.core

/**
 * A [PriceQueue] written in pool terms: empty or not, whether it accepts a price, poll the best
 * ad, clear what is held.
 */
interface AdPool<T> : PriceQueue<T> {
    fun isEmpty(): Boolean

    fun accepts(price: Double): Boolean

    fun poll(): T?

    fun clear()

    override fun hasAd(): Boolean = !isEmpty()

    override fun hasAdAbove(price: Double): Boolean = accepts(price)

    override fun getAndRemove(): T? = poll()

    override fun removeExpired() = clear()
}
