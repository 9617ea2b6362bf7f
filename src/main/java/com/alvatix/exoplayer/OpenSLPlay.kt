/*
 * Wraps a native OpenSL ES PCM player. The handle returned by init is kept in nativeAddr and
 * passed unchanged to every native call. initialize must run before the other methods. After that,
 * feedBuffer hands PCM bytes to the native player, and the effect, preset and volume accessors
 * forward directly to it. readyForBuffer is cleared on each feed and set again only through
 * setReady. shutdown releases the native player and marks the instance released.
 */
package com.alvatix.exoplayer

import androidx.annotation.Keep
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Android OpenSL ES implementation for PCM playback.
 */
@Keep
class OpenSLPlay {
    /**
     * The native library loads for every new instance before any property initializer runs.
     * Loading an already loaded library again has no effect.
     */
    init {
        System.loadLibrary("opensl_play")
    }

    /**
     * This is zero until initialize stores the handle returned by init.
     */
    private var nativeAddr: Long = 0

    /**
     * The flag starts true, feedBuffer clears it, and only setReady sets it again.
     */
    val readyForBuffer: AtomicBoolean = AtomicBoolean(true)

    var sampleRate: Int = 0
        private set
    /**
     * This counts only bytes passed through feedBuffer, so direct writeBuffer calls do not add to
     * it, and it is never reset.
     */
    private var totalWriteBufferSize = 0
    var playing: Boolean = true

    var released: Boolean = false
        private set

    fun feedBuffer(byteArray: ByteArray, length: Int) {
        readyForBuffer.set(false)
        totalWriteBufferSize += length
        writeBuffer(byteArray, length)
    }

    /**
     * The handle is stored before the return code is checked, so a failed init can still be shut
     * down through it. The result is the native return code followed by the write buffer positions
     * value.
     */
    fun initialize(sampleRate: Int, samplesPerBuf: Int, channelCount: Int): IntArray {
        this.sampleRate = sampleRate
        val result = init(sampleRate, samplesPerBuf, channelCount)
        // The code and positions arrive as Long values and are narrowed to Int, so they must fit
        // in Int range.
        val returnCode = result[0].toInt()
        nativeAddr = result[1]
        val writeBufPositions = result[2].toInt()
        if (returnCode != 0) {
            shutdown()
        }
        val positionArray = IntArray(2)
        positionArray[0] = returnCode
        positionArray[1] = writeBufPositions
        return positionArray
    }

    /**
     * This is the only place released becomes true, and nativeAddr keeps its old value afterwards.
     */
    fun shutdown() {
        shutdown(nativeAddr)
        released = true
    }

    fun freeLastBuffer() {
        freeLastBuffer(nativeAddr)
    }

    var bBEnabled: Boolean
        get() = getBBEnabled(nativeAddr)
        set(enabled) {
            setBBEnabled(nativeAddr, enabled)
        }

    fun getBandLevel(band: Short): Short {
        return getBandLevel(nativeAddr, band)
    }

    /**
     * The native call fills the array passed in by the caller.
     */
    fun getBandLevelRange(range: ShortArray?) {
        getBandLevelRange(nativeAddr, range)
    }

    /**
     * This reports the running total of bytes passed through feedBuffer, not the size of any
     * single native buffer.
     */
    val bufferSize: Int
        get() = totalWriteBufferSize

    fun getCenterFreq(band: Short): Int {
        return getCenterFreq(nativeAddr, band)
    }

    var eQEnabled: Boolean
        get() = getEQEnabled(nativeAddr)
        set(enabled) {
            setEQEnabled(nativeAddr, enabled)
        }

    val numberOfBands: Short
        get() = getNumberOfBands(nativeAddr)

    val numberOfPresets: Short
        get() = getNumberOfPresets(nativeAddr)

    fun getPresetName(preset: Short): String? {
        return getPresetName(nativeAddr, preset)
    }

    val strengthSupported: Boolean
        get() = getStrengthSupported(nativeAddr)

    var vEnabled: Boolean
        get() = getVEnabled(nativeAddr)
        set(enabled) {
            setVEnabled(nativeAddr, enabled)
        }

    val vStrengthSupported: Boolean
        get() = getVStrengthSupported(nativeAddr)

    fun setBandLevel(band: Short, level: Short) {
        setBandLevel(nativeAddr, band, level)
    }

    fun setPreset(preset: Short) {
        setPreset(nativeAddr, preset)
    }

    /**
     * Apart from the initial value, this is the only way readyForBuffer becomes true after a
     * feedBuffer call.
     */
    fun setReady(ready: Boolean) {
        readyForBuffer.set(ready)
    }

    fun setStrength(strength: Short) {
        setStrength(nativeAddr, strength)
    }

    fun setVStrength(vStrength: Short) {
        setVStrength(nativeAddr, vStrength)
    }

    fun setVolume(volume: Int) {
        setVolume(nativeAddr, volume)
    }

    fun usePreset(preset: Short) {
        usePreset(nativeAddr, preset)
    }

    /**
     * Calling this directly skips both the ready flag and the byte count that feedBuffer keeps.
     */
    fun writeBuffer(byteArray: ByteArray, length: Int) {
        writeBuffer(nativeAddr, byteArray, length)
    }

    private external fun freeLastBuffer(nativeAddr: Long)

    private external fun getBBEnabled(nativeAddr: Long): Boolean

    private external fun getBandLevel(nativeAddr: Long, band: Short): Short

    private external fun getBandLevelRange(nativeAddr: Long, range: ShortArray?)

    private external fun getCenterFreq(nativeAddr: Long, band: Short): Int

    private external fun getEQEnabled(nativeAddr: Long): Boolean

    private external fun getNumberOfBands(nativeAddr: Long): Short

    private external fun getNumberOfPresets(nativeAddr: Long): Short

    private external fun getPresetName(nativeAddr: Long, preset: Short): String?

    private external fun getStrengthSupported(nativeAddr: Long): Boolean

    private external fun getVEnabled(nativeAddr: Long): Boolean

    private external fun getVStrengthSupported(nativeAddr: Long): Boolean

    /**
     * This returns the three values that initialize unpacks, in order: return code, native handle
     * and write buffer positions.
     */
    private external fun init(sampleRate: Int, samplesPerBuf: Int, channelCount: Int): LongArray

    private external fun setBBEnabled(nativeAddr: Long, enabled: Boolean)

    private external fun setBandLevel(nativeAddr: Long, band: Short, level: Short)

    private external fun setEQEnabled(nativeAddr: Long, enabled: Boolean)

    private external fun setPreset(nativeAddr: Long, preset: Short)

    private external fun setStrength(nativeAddr: Long, strength: Short)

    private external fun setVEnabled(nativeAddr: Long, enabled: Boolean)

    private external fun setVStrength(nativeAddr: Long, strength: Short)

    private external fun setVolume(nativeAddr: Long, volume: Int)

    private external fun shutdown(nativeAddr: Long)

    private external fun usePreset(nativeAddr: Long, preset: Short)

    private external fun writeBuffer(nativeAddr: Long, byteArray: ByteArray, length: Int)
}
