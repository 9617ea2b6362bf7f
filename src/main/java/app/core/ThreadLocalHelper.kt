/*
 * Infix extension that pairs a ThreadLocal with a value as a StateElement.
 */
package app.core

object ThreadLocalHelper {
    @JvmStatic
    infix fun <T> ThreadLocal<T>.toElement(value: T): StateElement<T> = ThreadLocalStateElement(value, this)
}
