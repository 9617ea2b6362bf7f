/*
 * Decodes the first audio track of a compressed file with MediaExtractor and MediaCodec into one
 * loudness value per frame, the RMS of samplesPerFrame channel-mixed samples, and copies the
 * compressed packets of a frame range for a cut. setFile must run first. It stores the sample rate
 * and channel count, which frameTimeUs and every cut depend on, and fills the gains that
 * frameGains and frameCount expose. A cut goes through openExtractor and copyPackets, which turn
 * frame numbers into microseconds and pass each packet in range to a writer. Here the packet bytes
 * go straight to the output; Mp4Decoder overrides writeFrames to put them in a container.
 */
package com.music.player.feature.ringtone.soundfile

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

/**
 * A compressed sound file (MP3 here; Mp4Decoder and OggDecoder build on it): decoded once with the
 * platform codec into the loudness of each frame of [samplesPerFrame] samples, which the waveform
 * draws. A cut copies the compressed packets of the chosen frames; MP3 packets are whole frames, so
 * they are written one after another.
 */
open class MediaRepository : SoundFile() {

    /**
     * Loudness per frame, null until setFile has decoded a file.
     */
    private var gains: IntArray? = null
    /**
     * Sample rate from the track format; frameTimeUs divides by it, so setFile must run before any
     * cut.
     */
    private var rate = 0
    /**
     * Number of interleaved channels in the PCM; each sample frame reads this many shorts when
     * mixing down.
     */
    private var channelCount = 0
    /**
     * Kept equal to the size of gains so frameCount needs no null check.
     */
    private var frames = 0

    /**
     * These getters return what setFile stored, and zero or null before it has run.
     */
    override val frameGains: IntArray?
        get() = gains
    override val sampleRate: Int
        get() = rate
    override val channels: Int
        get() = channelCount
    override val frameCount: Int
        get() = frames

    /**
     * Calls the base setFile first, then selects the file's audio track, reads its rate, channel
     * count and duration, and decodes the whole track into gains. The finally block releases the
     * extractor even when decoding throws or is cancelled.
     */
    @Throws(IOException::class)
    override fun setFile(file: File?) {
        super.setFile(file)
        // A null file still reaches super.setFile before this throws IOException.
        val source = file ?: throw IOException("no file")
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(source.path)
            val track = selectAudioTrack(extractor)
            val format = extractor.getTrackFormat(track)
            rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            // Duration only scales progress reports; when the format lacks it, 0 turns progress
            // reporting off.
            val durationUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
            gains = decodeGains(extractor, format, durationUs)
            frames = gains?.size ?: 0
        } finally {
            extractor.release()
        }
    }

    /**
     * Feeds packets into the codec until readSampleData reports no more data, then queues end of
     * stream, and drains output until a buffer carries that flag. inFrame and sumSquares carry
     * over between output buffers, so a frame can span two buffers.
     */
    private fun decodeGains(extractor: MediaExtractor, format: MediaFormat, durationUs: Long): IntArray {
        // A format with no mime type throws IOException before any codec exists.
        val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME) ?: throw IOException("no mime"))
        val result = ArrayList<Int>()
        // Sum of squared mixed samples in the frame being filled; divided by inFrame it gives the
        // mean square.
        var sumSquares = 0.0
        var inFrame = 0
        try {
            codec.configure(format, null, null, 0)
            codec.start()
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            var outputDone = false
            while (!outputDone) {
                if (!inputDone) {
                    // Each wait is capped by TIMEOUT_US; a negative index means no input buffer
                    // was free, and the loop moves on to the output side.
                    val inIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                    if (inIndex >= 0) {
                        val buffer = codec.getInputBuffer(inIndex)!!
                        val size = extractor.readSampleData(buffer, 0)
                        if (size < 0) {
                            // An empty buffer flagged end of stream ends the input; the codec
                            // later returns an output buffer with the same flag, which stops the
                            // loop.
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                            // Progress is the read position over the duration: 30 s read of 120 s
                            // reports 0.25. A listener that answers false cancels by throwing, and
                            // the finally block releases the codec.
                            if (durationUs > 0 && progressListener?.onProgress(extractor.sampleTime.toDouble() / durationUs) == false) {
                                throw IOException("cancelled")
                            }
                        }
                    }
                }
                // Negative results (try later, format or buffers changed) are passed over, and the
                // loop asks again.
                val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                if (outIndex >= 0) {
                    // Output is read as little-endian 16-bit samples; offset and size are in
                    // bytes, so they are halved to short positions.
                    val pcm = codec.getOutputBuffer(outIndex)!!.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    pcm.position(info.offset / 2)
                    pcm.limit((info.offset + info.size) / 2)
                    // Channels are mixed down: each sample frame counts once, at the mean of its channels.
                    while (pcm.remaining() >= channelCount) {
                        // Stereo samples 1000 and -200 give mixed 800 and value 400, which adds
                        // 160000 to sumSquares.
                        var mixed = 0
                        for (c in 0 until channelCount) mixed += pcm.get().toInt()
                        val value = mixed.toDouble() / channelCount
                        sumSquares += value * value
                        // Once samplesPerFrame samples are gathered, the frame's gain is their RMS
                        // truncated to Int: 4 samples whose squares sum to 400 give sqrt(100) =
                        // 10.
                        if (++inFrame == samplesPerFrame) {
                            result.add(sqrt(sumSquares / inFrame).toInt())
                            sumSquares = 0.0
                            inFrame = 0
                        }
                    }
                    // Returns the buffer to the codec without rendering it; outIndex is not used
                    // again.
                    codec.releaseOutputBuffer(outIndex, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) outputDone = true
                }
            }
            // A last, partly filled frame still gets a gain over the samples it has, so 2.5 frames
            // of audio yield 3 gains.
            if (inFrame > 0) result.add(sqrt(sumSquares / inFrame).toInt())
        } finally {
            codec.release()
        }
        return result.toIntArray()
    }

    /** The start of [frame] in microseconds. */
    protected fun frameTimeUs(frame: Int): Long = frame.toLong() * samplesPerFrame * 1_000_000L / rate

    /**
     * Closes the given stream and reads the file again through an extractor. Every packet that
     * starts in the frame range is copied raw to outPut in file order.
     */
    @Throws(IOException::class)
    override fun writeFrames(inputStream: FileInputStream, outPut: FileOutputStream, fromFrame: Int, numFrames: Int) {
        inputStream.close()
        val extractor = openExtractor()
        try {
            // copyPackets sets buffer to position 0 with its limit at the packet size, so get
            // copies exactly one packet into bytes.
            val buffer = ByteBuffer.allocate(MAX_PACKET)
            val bytes = ByteArray(MAX_PACKET)
            copyPackets(extractor, fromFrame, numFrames, buffer) { size, _, _ ->
                buffer.get(bytes, 0, size)
                outPut.write(bytes, 0, size)
            }
            outPut.flush()
        } finally {
            extractor.release()
        }
    }

    /** An extractor on the file, on its audio track; the caller releases it. */
    @Throws(IOException::class)
    protected fun openExtractor(): MediaExtractor {
        val extractor = MediaExtractor()
        // Uses the file that the base setFile recorded; with none it throws IOException.
        extractor.setDataSource(file?.path ?: throw IOException("no file"))
        extractor.selectTrack(selectAudioTrack(extractor))
        return extractor
    }

    /** Hands each packet that starts inside the frame range to [write] (size, time in the cut, flags). */
    protected fun copyPackets(
        extractor: MediaExtractor,
        fromFrame: Int,
        numFrames: Int,
        buffer: ByteBuffer,
        write: (Int, Long, Int) -> Unit
    ) {
        // Frame bounds in microseconds: with samplesPerFrame 1152 at 44100 Hz, frame 100 starts at
        // 100*1152*1000000/44100 = 2612244.
        val startUs = frameTimeUs(fromFrame)
        val endUs = frameTimeUs(fromFrame + numFrames)
        // The seek can land on a sync packet before startUs; the time check below skips such
        // packets.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        while (true) {
            buffer.clear()
            val size = extractor.readSampleData(buffer, 0)
            if (size < 0) break
            val time = extractor.sampleTime
            // Stops at the first packet starting at or after endUs, so a packet that starts inside
            // the range is kept whole.
            if (time >= endUs) break
            if (time >= startUs) {
                // Position and limit span exactly the packet, and its time is rebased to the cut:
                // a packet at startUs + 26000 is written at 26000.
                buffer.position(0)
                buffer.limit(size)
                write(size, time - startUs, extractor.sampleFlags)
            }
            extractor.advance()
        }
    }

    /**
     * Selects and returns the first track whose mime starts with audio/; a file with none throws
     * IOException.
     */
    private fun selectAudioTrack(extractor: MediaExtractor): Int {
        for (i in 0 until extractor.trackCount) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                extractor.selectTrack(i)
                return i
            }
        }
        throw IOException("no audio track")
    }

    companion object {
        /**
         * Longest wait of each dequeue call, 10 ms.
         */
        private const val TIMEOUT_US = 10_000L
        /**
         * Size of the packet buffer used by cuts here and in Mp4Decoder.
         */
        const val MAX_PACKET = 256 * 1024

        /**
         * Factory for the mp3 extension; each create returns a new instance with no file set.
         */
        @JvmStatic
        fun createDecoder(): Decoder = object : Decoder {
            override fun create(): SoundFile = MediaRepository()
            override val extensions: Array<String> = arrayOf("mp3")
        }
    }
}
