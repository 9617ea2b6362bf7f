/*
 * Looks the method up only among those the given or runtime class declares itself, not inherited
 * ones, makes it accessible and invokes it.
 */
package app.core

/** Calls a method found by name through reflection, private ones included. */
object ReflectUtil {
    @JvmStatic
    fun invokeStaticMethod(clazz: Class<*>, name: String): Any? =
        clazz.getDeclaredMethod(name).apply { isAccessible = true }.invoke(null)

    @JvmStatic
    fun invokeMethod(target: Any?, name: String, parameterTypes: Array<Class<*>>, args: Array<Any>): Any? {
        // A null target throws IllegalArgumentException naming the method.
        requireNotNull(target) { "no object to call $name on" }
        return target.javaClass.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
            .invoke(target, *args)
    }
}
