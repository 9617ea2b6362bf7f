/*
 * Builds debug labels from toString or the class name, plus the identity hash in hex.
 */
package app.core

/**
 * If toString throws, the class name is used instead.
 */
internal fun Continuation<*>.toDebugString(): String = when(this) {
    is DispatchedContinuation<*> -> toString()
    else -> runCatching { "$this@${hexAddress()}" }.getOrElse { "${javaClass.name}@${hexAddress()}" }
}

internal val Any.classSimpleName: String
    get() = javaClass.simpleName

internal fun Any.hexAddress(): String = Integer.toHexString(System.identityHashCode(this))
