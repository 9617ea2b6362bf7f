package app.core

/**
 * Measures how long the user waited for an ad: mark when the show is asked for, elapsed when the
 * ad appears (0 when nothing was marked under the key).
 */
object ShowWaitTimer {
    private val marks = java.util.concurrent.ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun mark(key: String) {
        marks[key] = System.currentTimeMillis()
    }

    @JvmStatic
    fun elapsed(key: String): Long = marks[key]?.let { System.currentTimeMillis() - it } ?: 0L
}
