/*
 * Caches gatekeepers per app id in a two-level concurrent map whose inner maps are keyed by each
 * gatekeeper's key. A put replaces an app's whole set, and a get copies the current values into a
 * new list.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap

/** A registry for caching GateKeepers data currently only caches by App Id */
internal class GateKeeperRegistry {

    private val registry: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> = ConcurrentHashMap()

    /**
     * Returns null for an unknown app id, and the list order follows map iteration rather than the
     * order that was put.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? = registry[appId]?.run {
        val gateKeepers = ArrayList<GateKeeper>(size)
        for ((_, value) in this) {
            gateKeepers.add(value)
        }
        gateKeepers
    }

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // Entries with duplicate keys keep only the last one, since each later entry overwrites
        // the earlier one.
        ConcurrentHashMap<String, GateKeeper>()
                .also { map -> gateKeeperList.forEach { map[it.key] = it } }
                .also { registry[appId] = it }
    }

}
