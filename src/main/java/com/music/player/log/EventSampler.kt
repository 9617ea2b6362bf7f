/*
 * Decides whether an analytics event may be sent, based on a sampling config loaded in the
 * background. refresh loads the config on an IO scope into a volatile field; until it arrives,
 * every event is allowed. The first config item whose name and actions match the event decides the
 * outcome: a disabled item blocks the event, and otherwise the sample rate is applied to
 * AppPrefs.getRandomId().
 */
package com.music.player.log

import app.core.AppLog
import app.core.AppPrefs
import app.core.ConfigStore
import app.core.CoroutineScopesKt
import app.core.DispatcherSet
import app.core.EventBuilder
import app.core.EventLogger
import app.core.EventSampleConfig
import app.core.EventSample as SampleConfigItem
import app.core.launch

class EventSampler : EventLogger {
    @Volatile private var config: EventSampleConfig? = null

    override fun allowEvent(builder: EventBuilder): Boolean {
        // An event with no name skips sampling and is allowed.
        return builder.getEventName()?.let {
            allowScreen(it, builder.getAction())
        } ?: true
    }

    override fun refresh() {
        try {
            // The launch returns at once, so config stays null and events pass until the coroutine
            // finishes; the catch covers only failures to start it.
            CoroutineScopesKt.createScope(DispatcherSet.io()).launch {
                config = ConfigStore.getConfig("sensor_sample_config", EventSampleConfig::class.java)
            }
        } catch (e: Exception) {
            AppLog.reportCaught(e)
        }
    }

    override fun allowScreen(eventName: String, action: String?): Boolean {
        return checkSampleConfig(eventName, action)
    }

    private fun checkSampleConfig(eventName: String, action: String?): Boolean {
        val currentConfig = config ?: return true // If config not loaded, default to allow
        val items = currentConfig.events ?: return true

        // Only the first matching item is used, so an earlier, broader item hides later ones for
        // the same event.
        val matchedItem = items.firstOrNull { item ->
            matchesConfigItem(item, eventName, action)
        } ?: return true

        if (!matchedItem.enabled) return false

        return passesSampleRate(matchedItem)
    }

    private fun matchesConfigItem(item: SampleConfigItem, eventName: String, action: String?): Boolean {
        if (item.eventName != eventName) return false
        val itemActions = item.actions
        // An item with no actions listed matches every action of that event name.
        return if (itemActions.isNullOrEmpty()) {
            true
        } else {
            itemActions.contains(action)
        }
    }

    private fun passesSampleRate(configItem: SampleConfigItem): Boolean {
        val sampleRate = configItem.sampleRate
        // A rate of 10 with id 37 gives remainder 7: it is blocked when sampleOnMatch is true and
        // allowed otherwise. A rate of 1 gives remainder 0 for any id. A rate of 0 or above 100
        // skips sampling and allows the event.
        if (sampleRate in 1..100) {
            return if (configItem.sampleOnMatch) {
                AppPrefs.getRandomId() % sampleRate == 0
            } else {
                AppPrefs.getRandomId() % sampleRate != 0
            }
        }
        return true
    }
}
