package app.core

/**
 * Cache of loaded ads of one placement, kept in price order: the best ad is taken first, expired
 * ones are dropped on refresh.
 */
interface PriceQueue<T> {
    fun add(ad: T)

    fun hasAd(): Boolean

    /** Whether an ad priced at least [price] is cached. */
    fun hasAdAbove(price: Double): Boolean

    fun removeExpired()

    /** Takes the best cached ad out of the queue, or null when none is left. */
    fun getAndRemove(): T?

    fun refresh() = removeExpired()

    fun isAvailable(): Boolean = hasAd()

    fun takeCachedAd(): T? = getAndRemove()

    fun getLoadedAd(): T? = getAndRemove()
}
