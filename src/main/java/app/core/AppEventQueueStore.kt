/*
 * Groups app events by AccessTokenAppIdPair, keeping one AppEventAccumulator per pair in a map.
 * Single events and PersistedEvents batches go to the pair's accumulator, which is created on
 * first use; every public member is synchronized on the instance, so they never interleave with
 * each other.
 */
package app.core

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.PersistedEvents

class AppEventQueueStore {

    private val stateMap = HashMap<AccessTokenAppIdPair, AppEventAccumulator>()

    @Synchronized
    private fun getOrCreateAccumulator(accessTokenAppId: AccessTokenAppIdPair): AppEventAccumulator? {
        var accumulator = stateMap[accessTokenAppId]
        if (accumulator == null) {
            val context = SdkHolder.applicationContext
            val persistStore = EventStoreProvider.get(context)
            // Without a persistence store no accumulator is made, null is returned and the event
            // is dropped.
            if (persistStore != null) {
                accumulator = AppEventAccumulator(
                    persistStore,
                    AppEventsLogger.`£`(context)
                )
            }
        }
        if (accumulator == null) {
            return null
        }
        // Putting back an accumulator that was already present leaves the map unchanged; only a
        // newly created one is really added.
        stateMap[accessTokenAppId] = accumulator
        return accumulator
    }

    @Synchronized
    fun addEvent(accessTokenAppIdPair: AccessTokenAppIdPair, appEvent: AppEvent) {
        val accumulator = getOrCreateAccumulator(accessTokenAppIdPair)
        accumulator?.addEvent(appEvent)
    }

    @Synchronized
    fun addPersistedEvents(events: PersistedEvents?) {
        if (events == null) {
            return
        }
        // Pairs that get no accumulator are skipped while the other pairs still receive their
        // events.
        for ((key, value) in events.entrySet()) {
            val accumulator = getOrCreateAccumulator(key)
            if (accumulator != null) {
                for (event in value) {
                    accumulator.addEvent(event)
                }
            }
        }
    }

    @get:Synchronized
    val eventCount: Int
        get() {
            var count = 0
            for (accumulator in stateMap.values) {
                count += accumulator.eventCount
            }
            return count
        }

    @Synchronized
    fun getAccumulator(accessTokenAppIdPair: AccessTokenAppIdPair): AppEventAccumulator? {
        return stateMap[accessTokenAppIdPair]
    }

    @get:Synchronized
    val accessTokenAppIdPairs: Set<AccessTokenAppIdPair>
        get() = stateMap.keys
}
