/*
 * Exposes a volatile cached name; isUnity is false when the name is unset, and otherwise checks
 * for the "Unity." prefix.
 */
package app.core

import kotlin.jvm.JvmStatic

object UnityDetector {

    @Volatile
    private var cachedName: String? = null

    @JvmStatic
    fun currentName(): String? {
        return cachedName
    }

    fun isUnity(): Boolean {
        val resName = cachedName ?: return false
        return resName.startsWith("Unity.")
    }
}
