/*
 * Resolves two class names once, when the object initializes, and falls back to a fixed string if
 * the lookup throws; sanitizeException returns the exception it receives unchanged.
 */
package app.core

object CoroutineNames {
    private val baseContinuationName = runCatching {
        Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").canonicalName
    }.getOrDefault("kotlin.coroutines.jvm.internal.BaseContinuationImpl")

    private val stackTraceRecoveryName = runCatching {
        CoroutineNames::class.java.canonicalName
    }.getOrDefault("kotlinx.coroutines.internal.StackTraceRecoveryKt")

    @JvmStatic
    fun <E : Throwable> sanitizeException(exception: E): E {
        return exception
    }
}
