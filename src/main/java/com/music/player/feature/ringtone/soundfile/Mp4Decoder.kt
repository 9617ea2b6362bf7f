/*
 * Cuts MP4-family audio by writing the chosen packets through MediaMuxer into a new container,
 * without re-encoding. Reading and gains come unchanged from MediaRepository, and OggDecoder
 * changes the container through muxerFormat.
 */
package com.music.player.feature.ringtone.soundfile

import android.media.MediaCodec
import android.media.MediaMuxer
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer

/**
 * An MP4 audio file (m4a, mp4, 3gp, aac): read like any compressed file; a cut puts the chosen AAC
 * packets into a new MP4 container.
 */
open class Mp4Decoder : MediaRepository() {

    /**
     * Output container format handed to MediaMuxer.
     */
    protected open val muxerFormat: Int
        get() = MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4

    @Throws(IOException::class)
    override fun writeFrames(inputStream: FileInputStream, outPut: FileOutputStream, fromFrame: Int, numFrames: Int) {
        inputStream.close()
        val extractor = openExtractor()
        // If the muxer cannot be created on the output's descriptor, the extractor is released
        // before rethrowing, because the finally below does not cover this step.
        val muxer = try {
            MediaMuxer(outPut.fd, muxerFormat)
        } catch (e: Throwable) {
            extractor.release()
            throw e
        }
        try {
            // The muxer track copies the source track's format, so packets go in as they are.
            val track = muxer.addTrack(extractor.getTrackFormat(extractor.sampleTrackIndex))
            muxer.start()
            val buffer = ByteBuffer.allocate(MAX_PACKET)
            val info = MediaCodec.BufferInfo()
            // Each packet keeps its flags, such as sync, and gets its time relative to the start
            // of the cut.
            copyPackets(extractor, fromFrame, numFrames, buffer) { size, timeUs, flags ->
                info.set(0, size, timeUs, flags)
                muxer.writeSampleData(track, buffer, info)
            }
            // stop finishes the container; finally releases both objects either way.
            muxer.stop()
        } finally {
            muxer.release()
            extractor.release()
        }
    }

    companion object {
        @JvmStatic
        fun createDecoder(): Decoder = object : Decoder {
            override fun create(): SoundFile = Mp4Decoder()
            override val extensions: Array<String> = arrayOf("m4a", "mp4", "3gp", "aac")
        }
    }
}
