package app.core

/**
 * Head of a circular linked list; the head itself can never be removed.
 */
open class LinkedListHead : kotlinx.coroutines.internal.ua3() {
    /**
     * Removing the head always throws IllegalStateException.
     */
    final override fun à(): Boolean =
        error("head cannot be removed".toString())

    override fun ß() = false
    fun isHead() = Ú() == this
}
