/*
 * Hands out one ad slot per position and scene pair, creating a ColdLoadStatusManager the first
 * time a pair is asked for and returning that same cached object on every later call.
 */
package app.core

import java.util.LinkedHashMap

class AdRegistry : AdProvider2 {
    private val slots = LinkedHashMap<String, AdSlot>()

    private fun buildKey(adPos: String, adScene: String): String {
        return adPos + " _ " + adScene
    }

    override fun getAdSlot(adPos: String, adScene: String): AdSlot {
        val key = buildKey(adPos, adScene)
        slots[key]?.let { return it }
        val slot = ColdLoadStatusManager()
        slots[key] = slot
        return slot
    }
}
