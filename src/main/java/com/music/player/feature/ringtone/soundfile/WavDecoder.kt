/*
 * Reads 16-bit PCM WAV directly. readHeader finds the fmt and data chunks, and setFile then reads
 * the data one frame's worth of bytes at a time, turning each read into the RMS of its
 * channel-mixed samples. The stored data offset and size let writeFrames cut by byte arithmetic,
 * copying the frames' bytes after a new 44-byte header. setFile must run before a cut, because the
 * cut needs the offset, size, rate and channel count it stores.
 */
package com.music.player.feature.ringtone.soundfile

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

/**
 * A WAV file of 16-bit PCM: the loudness of each frame of [samplesPerFrame] samples is read from
 * the samples themselves, and a cut is a new WAV file holding the samples of the chosen frames.
 */
class WavDecoder : SoundFile() {

    private var gains: IntArray? = null
    private var rate = 0
    private var channelCount = 0
    private var frames = 0
    /**
     * File position of the first sample byte, right after the data chunk header.
     */
    private var dataOffset = 0L
    /**
     * Sample bytes in the data chunk, no more than the file actually holds.
     */
    private var dataSize = 0L

    override val frameGains: IntArray?
        get() = gains
    override val sampleRate: Int
        get() = rate
    override val channels: Int
        get() = channelCount
    override val frameCount: Int
        get() = frames

    /**
     * Bytes in one frame of 16-bit samples: with samplesPerFrame 1024 in stereo, 1024*2*2 = 4096.
     */
    private val bytesPerFrame: Int
        get() = samplesPerFrame * channelCount * 2

    /**
     * Each read of up to bytesPerFrame bytes yields one gain; a short last read gives a gain over
     * the samples it holds.
     */
    @Throws(IOException::class)
    override fun setFile(file: File?) {
        super.setFile(file)
        RandomAccessFile(file ?: throw IOException("no file"), "r").use { raf ->
            readHeader(raf)
            val result = ArrayList<Int>()
            val chunk = ByteArray(bytesPerFrame)
            var read = 0L
            raf.seek(dataOffset)
            while (read < dataSize) {
                // Reads stop at the end of the data chunk, so chunks after it are never taken as
                // samples.
                val n = raf.read(chunk, 0, minOf(chunk.size.toLong(), dataSize - read).toInt())
                if (n <= 0) break
                read += n
                // An odd byte count is trimmed to whole shorts, and leftover samples that do not
                // fill a whole sample frame stay out of the mean.
                val samples = ByteBuffer.wrap(chunk, 0, n - n % 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                var sum = 0.0
                var count = 0
                while (samples.remaining() >= channelCount) {
                    var mixed = 0
                    for (c in 0 until channelCount) mixed += samples.get().toInt()
                    val value = mixed.toDouble() / channelCount
                    sum += value * value
                    count++
                }
                // A read too short for one sample frame adds no gain.
                if (count > 0) result.add(sqrt(sum / count).toInt())
                // Progress is bytes read over data size; an answer of false cancels with
                // IOException, and use closes the file.
                if (progressListener?.onProgress(read.toDouble() / dataSize) == false) throw IOException("cancelled")
            }
            gains = result.toIntArray()
            frames = result.size
        }
    }

    /**
     * Checks the RIFF and WAVE tags, then walks chunk headers (4-byte id, 4-byte little-endian
     * size) until the data chunk, leaving the file pointer on the first sample.
     */
    private fun readHeader(raf: RandomAccessFile) {
        val riff = ByteArray(12)
        raf.readFully(riff)
        if (String(riff, 0, 4, Charsets.US_ASCII) != "RIFF" || String(riff, 8, 4, Charsets.US_ASCII) != "WAVE") {
            throw IOException("not a WAV file")
        }
        val header = ByteArray(8)
        while (raf.filePointer + 8 <= raf.length()) {
            raf.readFully(header)
            val id = String(header, 0, 4, Charsets.US_ASCII)
            // Masking reads the size as unsigned 32 bits, so sizes above 2 GB do not turn
            // negative.
            val size = ByteBuffer.wrap(header, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int.toLong() and 0xffffffffL
            // Other chunks are skipped together with the pad byte that follows an odd-sized RIFF
            // chunk: a 7-byte chunk moves the pointer 8 bytes.
            when (id) {
                "fmt " -> {
                    val fmt = ByteArray(size.toInt())
                    raf.readFully(fmt)
                    val b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN)
                    // The fmt fields sit at fixed offsets: format tag at 0, channels at 2, sample
                    // rate at 4 and bits per sample at 14. Tag 1 is integer PCM.
                    val encoding = b.getShort(0).toInt()
                    channelCount = b.getShort(2).toInt()
                    rate = b.getInt(4)
                    val bits = b.getShort(14).toInt()
                    if (encoding != 1 || bits != 16) throw IOException("only 16-bit PCM is read")
                }
                "data" -> {
                    dataOffset = raf.filePointer
                    // A declared size larger than the rest of the file is clamped to it.
                    dataSize = minOf(size, raf.length() - dataOffset)
                    return
                }
                else -> raf.seek(raf.filePointer + size + (size and 1))
            }
        }
        // Reached when the chunks run out without a data chunk.
        throw IOException("no data chunk")
    }

    /**
     * start = dataOffset + fromFrame*bytesPerFrame: with offset 44, 4096 bytes per frame and
     * fromFrame 10, that is byte 41004. The length is clamped to the data end and to zero, so a
     * range past the end writes a header with no samples.
     */
    @Throws(IOException::class)
    override fun writeFrames(inputStream: FileInputStream, outPut: FileOutputStream, fromFrame: Int, numFrames: Int) {
        val start = dataOffset + fromFrame.toLong() * bytesPerFrame
        val length = minOf(numFrames.toLong() * bytesPerFrame, dataOffset + dataSize - start).coerceAtLeast(0)
        outPut.write(wavHeader(length))
        // Moves the stream's channel, so the reads below continue from start.
        inputStream.channel.position(start)
        val buffer = ByteArray(64 * 1024)
        var left = length
        // Stops early if the stream ends before length bytes are copied.
        while (left > 0) {
            val n = inputStream.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
            if (n <= 0) break
            outPut.write(buffer, 0, n)
            left -= n
        }
        inputStream.close()
        outPut.flush()
    }

    /**
     * Canonical 44-byte header: the RIFF size is 36 plus the data length, a 16-byte fmt chunk with
     * PCM tag 1, a byte rate of rate*channels*2 (176400 for 44100 Hz stereo), a block align of
     * channels*2, 16 bits, then the data size.
     */
    private fun wavHeader(dataLength: Long): ByteArray {
        val b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray(Charsets.US_ASCII)).putInt((36 + dataLength).toInt())
        b.put("WAVE".toByteArray(Charsets.US_ASCII))
        b.put("fmt ".toByteArray(Charsets.US_ASCII)).putInt(16).putShort(1).putShort(channelCount.toShort())
        b.putInt(rate).putInt(rate * channelCount * 2).putShort((channelCount * 2).toShort()).putShort(16)
        b.put("data".toByteArray(Charsets.US_ASCII)).putInt(dataLength.toInt())
        return b.array()
    }

    companion object {
        /**
         * Factory for the wav extension.
         */
        @JvmStatic
        fun createDecoder(): Decoder = object : Decoder {
            override fun create(): SoundFile = WavDecoder()
            override val extensions: Array<String> = arrayOf("wav")
        }
    }
}
