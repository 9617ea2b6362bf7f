/*
 * Turns on remove-on-cancel for a ScheduledThreadPoolExecutor, using a method resolved once when
 * the object loads, and reports whether it was applied.
 */
package app.core

import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

object ScheduledExecutorHelper {
    // Looked up reflectively so a missing method leaves the policy unchanged instead of failing
    private val removeOnCancelPolicyMethod: Method? = try {
        ScheduledThreadPoolExecutor::class.java.getMethod("setRemoveOnCancelPolicy", Boolean::class.javaPrimitiveType)
    } catch (e: Throwable) {
        null
    }

    @JvmStatic
    fun removeOnCancel(executor: Executor): Boolean {
        try {
            if (executor !is ScheduledThreadPoolExecutor) return false
            // True only when the method was found and invoked without throwing; any other executor
            // type and any invoke failure give false.
            return removeOnCancelPolicyMethod?.also {
                it.invoke(executor, true)
            } != null
        } catch (e: Throwable) {
            return false
        }
    }
}
