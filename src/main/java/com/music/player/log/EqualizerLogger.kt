/*
 * Reports equalizer and sound-effect actions as "Equalizer" events, with each method adding its
 * own effect keys before sending. Invalidation takes a separate path through EventReporter instead
 * of the builder.
 */
package com.music.player.log

import app.core.AnalyticsEvent
import app.core.EventBuilder
import app.core.EventReporter

object EqualizerLogger {

    private fun createReport(action: String, positionSource: String?): EventBuilder {
        return AnalyticsEvent().setEventName("Equalizer")
            .setAction(action)
            .put("position_source", positionSource)
    }

    fun reportInvalidation(gain: Int) {
        // Goes to EventReporter under its default category, with the gain widened to a long and
        // empty strings for the remaining arguments.
        EventReporter.reportEvent(EventReporter.DEFAULT_CATEGORY, "eq_invalidation", "", gain.toLong(), "")
    }

    @JvmStatic
    fun log(logTag: String, msg: String?) {
        // Intentionally empty.
    }

    /**
     * Keys put in the block are added before send, so they are part of the same event.
     */
    private fun EventBuilder.sendWithBlock(block: EventBuilder.() -> Unit) {
        block.invoke(this)
        send()
    }

    fun reportAction(action: String, positionSource: String?) {
        createReport(action, positionSource)
            .sendWithBlock { }
    }

    fun reportSoundEffect(action: String, soundEffectsName: String, positionSource: String?) {
        createReport(action, positionSource)
            .sendWithBlock {
                // The effect name is added on top of the action and position keys.
                put("sound_effects_name", soundEffectsName)
            }
    }

    fun reportReverb(
        action: String,
        reverbName: String,
        soundEffectsName: String,
        positionSource: String?,
        isOSReverb: Boolean
    ) {
        createReport(action, positionSource)
            .sendWithBlock {
                put("reverb_name", reverbName)
                put("sound_effects_name", soundEffectsName)
                // The flag is sent as 1 for true and 0 for false, not as a boolean.
                put("args", if (isOSReverb) 1 else 0)
            }
    }
}
