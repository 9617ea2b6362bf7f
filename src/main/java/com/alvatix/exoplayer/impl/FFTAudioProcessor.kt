/*
 * Passes 16-bit PCM audio through unchanged while taking copies of the bytes, so that a listener
 * can receive frequency data computed from them. configure sizes the work buffers from the input
 * format and must run before any input is queued. queueInput copies each buffer's readable bytes
 * into processChunk and then hands the same buffer back from getOutput. processChunk collects
 * bytes in srcBuffer and, once enough have built up, averages the channels into fftInput for each
 * window. It then runs the transform and passes the result to the listener, moving the window
 * forward by overlapBytes each pass.
 */
package com.alvatix.exoplayer.impl

import android.media.AudioTrack
import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import app.core.FftProcessor
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioProcessor
import java.nio.ByteBuffer
import kotlin.math.max

/** An [AudioProcessor] that calculate the audio data and forwarding the input directly. */
class FFTAudioProcessor() : AudioProcessor, Parcelable {
    interface FftListener {
        fun onFftData(sampleRate: Int, channelCount: Int, fftData: FloatArray)
    }

    /**
     * While this is null, queueInput passes buffers through without collecting or analysing them.
     */
    private var listener: FftListener? = null
    private lateinit var inputAudioFormat: AudioProcessor.AudioFormat

    private var fftProcessor: FftProcessor? = null
    private var active: Boolean = false
    private var inputEnded: Boolean = false
    private var bufferSizeBytes: Int = 0
    private lateinit var srcBuffer: ByteBuffer

    private lateinit var tempByteArray: ByteArray
    private var chunkFrames: Int = 0
    private var stepFrames: Int = 0
    private var processThreshold: Int = 0
    private var chunkBytes: Int = 0
    private var sampleStep: Int = 0
    private var overlapBytes: Int = 0
    private val fftInput = FloatArray(4096)
    private val fftOutput = FloatArray(4098)

    private val normalizer = 127 * 127

    private var outputBuffer: ByteBuffer = AudioProcessor.EMPTY_BUFFER

    fun setListener(listener: FftListener?) {
        this.listener = listener
    }

    fun clearListener() {
        listener = null
    }

    // AudioProcessor implementation

    override fun configure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) {
            throw AudioProcessor.UnhandledAudioFormatException(inputAudioFormat)
        }
        this.inputAudioFormat = inputAudioFormat
        active = true
        try {
            // Any exception or native-link failure is printed and leaves fftProcessor as it was,
            // which is null on the first configure. processChunk then skips the transform.
            fftProcessor = FftProcessor.create(fftInput.size)

        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
        }
        // This must follow the assignment of inputAudioFormat, because computeBufferSize reads the
        // sample rate through durationUsToFrames.
        bufferSizeBytes = computeBufferSize(inputAudioFormat)
        srcBuffer = ByteBuffer.allocate(bufferSizeBytes * inputAudioFormat.channelCount + 32768)
        tempByteArray = ByteArray(8192 * inputAudioFormat.channelCount)
        chunkFrames = 8192
        // At 44100 Hz this gives 44100 * 2 / 60 = 1470, so each pass moves the window forward by
        // 1470 * channelCount bytes.
        stepFrames = inputAudioFormat.sampleRate * 2 / 60
        // A window is only processed once more than this many bytes are waiting, and the count is
        // never below chunkBytes. This keeps the 8192 * channelCount byte read in processChunk
        // within the data that has been collected.
        processThreshold = max(stepFrames, max(bufferSizeBytes, chunkFrames)) * inputAudioFormat.channelCount
        sampleStep = inputAudioFormat.channelCount * 2
        chunkBytes = chunkFrames * inputAudioFormat.channelCount
        overlapBytes = stepFrames * inputAudioFormat.channelCount
        return inputAudioFormat

    }

    override fun isActive(): Boolean {
        return active
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        if (null == listener) {
            outputBuffer = inputBuffer
            return
        }
        // The read below moves the buffer's position, so the original position is put back on
        // success and on failure. The same bytes then stay readable when getOutput hands this
        // buffer on.
        val position = inputBuffer.position()
        try {
            val limit = inputBuffer.limit()
            if (position < limit) {

                val byteArray = ByteArray(limit-position)
                inputBuffer.get(byteArray, 0, byteArray.size)
                processChunk(byteArray)
            }
            inputBuffer.position(position)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            inputBuffer.position(position)
        }

        outputBuffer = inputBuffer
    }

    private fun processChunk(buffer: ByteArray) {
        if(null == listener) return

        srcBuffer.put(buffer)
        var pos = srcBuffer.position()
        // Each pass handles one window. Several windows can run for one queued buffer if many
        // bytes have built up.
        while (pos > processThreshold) {
            srcBuffer.position(0)

            srcBuffer.get(tempByteArray, 0, chunkBytes)
            val lastIndex = tempByteArray.size - 1

            // Each step covers one frame. In stereo, sampleStep is 4, so the frame that starts at
            // byte 8 fills fftInput[2], and 8192 * channelCount bytes give 4096 entries.
            for (index in (0..lastIndex).step(sampleStep)) {
                var lAccum = 0
                var rAccum = 0
                for (i in 0 until inputAudioFormat.channelCount) {
                    // Little-endian samples: the low byte is summed unsigned and the high byte
                    // signed, across all channels.
                    lAccum += tempByteArray[index + i * 2].toInt() and 0xFF
                    rAccum += tempByteArray[index + i * 2 + 1]

                }
                // This rebuilds each channel's sample as high * 256 + low, averages the channels,
                // and scales the result down by 127 / 256 and then by normalizer.
                fftInput[index / sampleStep] = ((rAccum.toFloat() * 256 + lAccum) / inputAudioFormat.channelCount * 127 / 256) / (normalizer)
                fftOutput[index / sampleStep] = 0F

            }

            // The bytes before overlapBytes are dropped and the rest are moved to the front.
            // Resetting the position to pos - overlapBytes marks where the data still waiting now
            // ends.
            srcBuffer.position(overlapBytes)
            srcBuffer.compact()
            pos -= overlapBytes
            srcBuffer.position(pos)

            // Without an FFT processor this pass is skipped, and the listener is not
            // called.
            val fft = fftProcessor?.transform(fftInput, fftOutput) ?: continue
            listener?.onFftData(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, fft)
        }
    }

    override fun queueEndOfStream() {
        inputEnded = true
    }

    override fun getOutput(): ByteBuffer {
        val outBuffer = outputBuffer
        outputBuffer = AudioProcessor.EMPTY_BUFFER
        return outBuffer
    }

    override fun isEnded(): Boolean {
        return inputEnded
    }

    override fun flush() {
        outputBuffer = AudioProcessor.EMPTY_BUFFER
        inputEnded = false
    }

    override fun reset() {
        flush()
        // This clears the format but not active or the sized buffers. A configure call has to
        // rebuild them before input is queued again.
        inputAudioFormat = AudioProcessor.AudioFormat(Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE)
    }

    private fun durationUsToFrames(durationUs: Long): Long {
        return durationUs * inputAudioFormat.sampleRate / C.MICROS_PER_SECOND
    }

    /**
     * Starts from four times the AudioTrack minimum, then clamps it between 250 ms and the larger
     * of that minimum and 750 ms. The result is rounded down to whole frames. At 44100 Hz stereo
     * the limits are 44100 and 132300 bytes, so a 14000-byte minimum gives 56000, which stays as
     * it is.
     */
    private fun computeBufferSize(outputFormat: AudioProcessor.AudioFormat): Int {
        val pcmFrameSize = Util.getPcmFrameSize(outputFormat.encoding, outputFormat.channelCount)
        val minBufferSize = AudioTrack.getMinBufferSize(outputFormat.sampleRate, Util.getAudioTrackChannelConfig(outputFormat.channelCount), outputFormat.encoding)
        Assertions.checkState(minBufferSize != AudioTrack.ERROR_BAD_VALUE)
        val maxAudioBufferSize = durationUsToFrames(750000L) * pcmFrameSize
        val minAudioBufferSize = durationUsToFrames(250000L).toInt() * pcmFrameSize

        return (Util.constrainValue(minBufferSize * 4, minAudioBufferSize, Math.max(minBufferSize.toLong(), maxAudioBufferSize).toInt()) / pcmFrameSize) * pcmFrameSize
    }

    // Parcelable implementation

    constructor(parcel: Parcel) : this() {
        active = parcel.readByte().toInt() != 0
        inputEnded = parcel.readByte().toInt() != 0
        bufferSizeBytes = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte((if (active) 1 else 0).toByte())
        parcel.writeByte((if (inputEnded) 1 else 0).toByte())
        parcel.writeInt(bufferSizeBytes)
    }

    companion object CREATOR : Parcelable.Creator<FFTAudioProcessor> {
        override fun createFromParcel(parcel: Parcel): FFTAudioProcessor {
            return FFTAudioProcessor(parcel)
        }

        override fun newArray(size: Int): Array<FFTAudioProcessor?> {
            return arrayOfNulls(size)
        }
    }

}
