/*
 * Collects a compact trace of equalizer-related user actions and checks which audio effects report
 * a zero state. Each log call groups consecutive calls with the same event code: a new code makes
 * beginEvent flush the previous code and its parameters as one "[code: p1,p2]" string into the
 * recording list, then opens a fresh parameter list. startRecording must come first, since without
 * a recording list flushed strings are dropped. stopRecording flushes the open event and writes
 * every collected string to the logger. checkEqualizerState works apart from recording and reads
 * the shared AudioEffectsManager instance.
 */
package com.music.player.gui.audio.viewmodels

import androidx.lifecycle.ViewModel
import app.core.AudioEffectsManager
import com.music.player.log.EqualizerLogger

class EqualizerViewModel : ViewModel() {

    // Recording state
    private var recording: java.util.LinkedList<String>? = null
    /**
     * Code of the event whose parameters are being collected; the log methods compare against it
     * to decide whether to flush.
     */
    private var currentEvent: String? = null
    private var eventParams: java.util.LinkedList<String>? = null

    /**
     * Finalize current event logging and start collecting params for the given event
     */
    private fun beginEvent(event: String?) {
        // Flushes only when an event is open, so "BS" with params 10,20 becomes "[BS: 10,20]".
        // Only the newest MAX_EVENT_COUNTER (64) params are kept: with 70 params, subList(6, 70)
        // keeps the last 64.
        if (!currentEvent.isNullOrEmpty()) {
            val eventStr = String.format(
                "[%s: %s]",
                currentEvent,
                eventParams?.let { each ->
                    val subEach = if ((each.size) > MAX_EVENT_COUNTER) {
                        each.subList(each.size - MAX_EVENT_COUNTER, each.size)
                    } else {
                        each
                    }
                    subEach.joinToString(",")
                }
            )
            if (eventStr.isNotEmpty()) {
                recording?.add(eventStr)
            }
        }
        // A null event closes the group without opening a new one, as stopRecording does.
        if (event != null) {
            currentEvent = event
            eventParams = java.util.LinkedList()
        } else {
            currentEvent = null
            eventParams = null
        }
    }

    /**
     * Check equalizer state and report invalidation
     * @param checkFlag flags indicating what to check
     * @return invalid flags
     */
    fun checkEqualizerState(checkFlag: Int): Int {
        // When effects are disabled nothing is checked and 0 is returned.
        if (app.core.AudioEffectsManager.isEnabled()) {
            // Each requested bit is set in the result when that effect's state reads 0; e.g.
            // checkFlag 0b0101 with only bass boost at 0 yields 0b0100.
            var invalid = 0

            // The equalizer is checked only when checkFlag carries its bit.
            if ((checkFlag and CHECK_FLAG_EQUALIZER) != 0 &&
                app.core.AudioEffectsManager.getInstance().equalizerState == 0) {
                invalid = invalid or CHECK_FLAG_EQUALIZER
            }
            if ((checkFlag and CHECK_FLAG_PRESET_REVERB) != 0 &&
                app.core.AudioEffectsManager.getInstance().presetReverbState == 0) {
                invalid = invalid or CHECK_FLAG_PRESET_REVERB
            }
            if ((checkFlag and CHECK_FLAG_BASS_BOOST) != 0 &&
                app.core.AudioEffectsManager.getInstance().bassBoostState == 0) {
                invalid = invalid or CHECK_FLAG_BASS_BOOST
            }
            if ((checkFlag and CHECK_FLAG_VIRTUALIZER) != 0 &&
                app.core.AudioEffectsManager.getInstance().virtualizerState == 0) {
                invalid = invalid or CHECK_FLAG_VIRTUALIZER
            }

            // Reports only when at least one requested effect is invalid.
            if (invalid != 0) {
                EqualizerLogger.reportInvalidation(invalid)
            }

            return invalid
        }
        return 0
    }

    fun startRecording() {
        EqualizerLogger.log(TAG, "[startRecording] ")
        // Replaces any earlier list, dropping strings not yet logged.
        recording = java.util.LinkedList()
    }

    fun stopRecording() {
        EqualizerLogger.log(TAG, "[stopRecording] ")
        // Flush the open event first so its parameters reach the list.
        beginEvent(null)
        recording?.let { events ->
            if (events.isEmpty()) {
                return
            }
            events.forEach { event ->
                EqualizerLogger.log(TAG, event)
            }
            recording = null
        }
    }

    fun logDeviceEvent(device: Int, where: Int) {
        // The device number is part of the code, so "BD1" and "BD2" form separate groups, while
        // consecutive calls for one device share a group.
        val event = "BD" + device
        if (event != currentEvent) {
            beginEvent(event)
        }
        eventParams?.add(where.toString())
    }

    /**
     * Consecutive strengths join one "BS" group; 30 then 40 logs as "[BS: 30,40]" at the next
     * flush.
     */
    fun logBassSetting(strength: Int) {
        if (currentEvent != "BS") {
            beginEvent("BS")
        }
        eventParams?.add(strength.toString())
    }

    fun logPresetSelected(name: String) {
        if (currentEvent != "PS") {
            beginEvent("PS")
        }
        eventParams?.add(name)
    }

    fun logReverbBand(band: Int) {
        if (currentEvent != "RB") {
            beginEvent("RB")
        }
        eventParams?.add(band.toString())
    }

    fun logVolumeTrack(track: Int) {
        if (currentEvent != "VT") {
            beginEvent("VT")
        }
        eventParams?.add(track.toString())
    }

    companion object {
        private val TAG = "EqualizerViewModel"

        /**
         * Bit flags, combinable in checkFlag and in the returned invalid mask.
         */
        private const val CHECK_FLAG_EQUALIZER = 1 shl 0
        private const val CHECK_FLAG_PRESET_REVERB = 1 shl 1
        private const val CHECK_FLAG_BASS_BOOST = 1 shl 2
        private const val CHECK_FLAG_VIRTUALIZER = 1 shl 3

        private const val MAX_EVENT_COUNTER = 64
    }
}
