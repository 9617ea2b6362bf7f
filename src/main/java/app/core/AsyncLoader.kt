package app.core

/**
 * Reads a value that may fail to load (a preference, a referrer lookup...): the loader's result,
 * or [default] when it throws or yields null.
 */
object AsyncLoader {
    @JvmField
    val instance = this

    @JvmStatic
    fun <T> loadOrDefault(loader: () -> T?, default: T): T =
        try {
            loader() ?: default
        } catch (e: Exception) {
            default
        }

    @JvmStatic
    fun <T> getOrDefault(loader: () -> T?, default: T): T = loadOrDefault(loader, default)

    @JvmStatic
    fun <T> load(loader: () -> T?, default: T): T = loadOrDefault(loader, default)
}
