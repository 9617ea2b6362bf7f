package app.core

import kotlin.coroutines.CoroutineContext

/**
 * User-specified name of coroutine.
 */
class CoroutineName
/**
 * Creates a coroutine name with the given [name].
 */
(
    /**
     * User-defined coroutine name.
     */
    val name: String,

) : AbstractCoroutineContextElement(CoroutineName) {

    companion object Key :
        CoroutineContext.Key<CoroutineName>

    // Equality and hash use only name, so two separately created elements with the same name are
    // equal.
    override fun equals(other: Any?) = this === other || other is CoroutineName && name == other.name

    override fun hashCode() = name.hashCode()

    override fun toString() = "CoroutineName($name)"
}
