package com.music.player.feature.ringtone.soundfile

import android.media.MediaMuxer

/**
 * An Ogg audio file: read like any compressed file; a cut puts the chosen packets into a new Ogg
 * container, which the platform muxer writes for Opus audio only (Vorbis cuts fail and report it).
 */
class OggDecoder : Mp4Decoder() {

    override val muxerFormat: Int
        get() = MediaMuxer.OutputFormat.MUXER_OUTPUT_OGG

    companion object {
        @JvmStatic
        fun createDecoder(): Decoder = object : Decoder {
            override fun create(): SoundFile = OggDecoder()
            override val extensions: Array<String> = arrayOf("ogg", "opus")
        }
    }
}
