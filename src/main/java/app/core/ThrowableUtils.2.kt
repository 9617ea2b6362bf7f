/*
 * Adds suppressed exceptions through reflection and supplies Random instances; both methods are
 * open so subclasses can replace them.
 */
package app.core

import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableUtils {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If the addSuppressed(Throwable) method is not found, the safe call makes this do
        // nothing.
        SuppressedMethods.addSuppressed?.invoke(cause, exception)
    }

    open fun random(): Random = RandomProvider2()

    @Suppress("ObjectPropertyName")
    private object SuppressedMethods {

        // Looked up once, when the holder object is first used; the value is null if no matching
        // method exists.
        @JvmField
        val addSuppressed: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }

        @JvmField
        val getSuppressed: Method? = Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }
}
