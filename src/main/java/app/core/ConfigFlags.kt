/*
 * Holds one process-wide boolean that starts false and can only be switched on through enable().
 */
package app.core

import androidx.annotation.RestrictTo

import kotlin.jvm.JvmStatic

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object ConfigFlags {
    private val tag: String? = ConfigFlags::class.java.canonicalName
    private var flag = false

    @JvmStatic
    fun enable() {
        flag = true
    }

}
