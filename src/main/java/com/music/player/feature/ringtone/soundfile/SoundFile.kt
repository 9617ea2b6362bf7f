/*
 * Loads a sound file through a decoder picked by its extension, then cuts a range of frames out of
 * it into a new ringtone file and makes that file the device's default ringtone. Calls go in this
 * order: Factory.create checks the path, finds the decoder and builds a SoundFile that holds the
 * source file and a progress listener. insertAndWrite then picks a free output path, builds the
 * MediaStore values and has AudioSaver save the entry. Its write callback streams the chosen
 * frames from the stored file through the subclass's writeFrames.
 */
package com.music.player.feature.ringtone.soundfile

import android.content.ContentValues
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.core.AudioSaver
import app.core.FileUtils
import com.android.crashx.R
import com.music.player.feature.ringtone.soundfile.MediaRepository
import com.music.player.feature.ringtone.soundfile.Mp4Decoder
import com.music.player.feature.ringtone.soundfile.OggDecoder
import com.music.player.feature.ringtone.soundfile.WavDecoder
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale

/**
 * Represents a sound file of any supported format.
 */
abstract class SoundFile protected constructor() {
    /**
     * Returns the first free path for the ringtone in the ringtones folder,
     * or an empty string if none of the candidates is free.
     */
    private fun makeOutputPath(c: Context, title: String, extension: String): String {
        var externalRootDir = Environment.getExternalStorageDirectory().path
        if (!externalRootDir.endsWith("/")) {
            externalRootDir += "/"
        }
        // Directory (ends with slash)
        var directoryPath = externalRootDir + Environment.DIRECTORY_RINGTONES + "/" + c.getString(R.string.app_name)
            .trim { it <= ' ' }.lowercase(Locale.ENGLISH).replace(" ", "") + "/"
        val f = File(directoryPath)
        f.mkdirs()
        // Fall back to the storage root if the folder could not be created
        if (!f.isDirectory) directoryPath = externalRootDir

        // File name made of the title's letters and digits
        val filename = title.filter { it.isLetterOrDigit() }

        // Stays empty unless some candidate fails to open, so the caller gets an empty string when
        // every candidate opens.
        var lastOutputPath: String = ""
        // Candidates are tried in order: the bare name first, then the name with 1 up to 99 added
        // before the extension, such as name2 followed by the extension.
        for (i in 0..99) {
            val possibility = directoryPath + filename + (if (i > 0) i else "") + extension
            try {
                val file = File(possibility)
                // A candidate that opens for reading already exists; an open failure is taken to
                // mean the path is free.
                val tempRaf = RandomAccessFile(file, "r")
                tempRaf.close()
            } catch (ignored: Exception) {
                lastOutputPath = possibility
                break
            }
        }
        return lastOutputPath
    }

    private fun writeSegment(
        outputPath: String, outPut: FileOutputStream,
        startFrame: Int, numFrames: Int
    ): Boolean {
        try {
            // Reads from the file stored by setFile, so setFile must have run first.
            FileInputStream(file).use { writeFrames(it, outPut, startFrame, numFrames) }
            return true
        } catch (e: Exception) {
            // Deletes the output that failed, so no partial file stays behind.
            val f = File(outputPath)
            if (f.exists()) {
                f.delete()
            }
            return false
        }
    }

    fun insertAndWrite(
        context: Context, fileName: String, displayName: String,
        startFrame: Int, numFrames: Int, duration: Long
    ): Boolean {
        // The same extension goes on the file path and on DISPLAY_NAME, so both match the source
        // file's format.
        val extension = FileUtils.getFileExtension(fileName)
        val outputPath = makeOutputPath(context, displayName, extension)
        val mAlbumPath = (Environment.DIRECTORY_RINGTONES + File.separator + context.getString(R.string.app_name)
            .trim { it <= ' ' }.lowercase(Locale.ENGLISH).replace(" ", ""))
        val values = ContentValues().apply {
            // On Android 11 (API 30) and later the entry is placed by a relative folder under the
            // ringtones directory; older versions get the full path from makeOutputPath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, mAlbumPath)
            } else {
                put(MediaStore.MediaColumns.DATA, outputPath)
            }
            put(MediaStore.MediaColumns.TITLE, displayName)
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName + extension)
            put(MediaStore.Audio.Media.IS_RINGTONE, true)
            put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
            put(MediaStore.Audio.Media.IS_ALARM, false)
            put(MediaStore.Audio.Media.IS_MUSIC, false)
            put(MediaStore.Audio.Media.DURATION, duration)
        }
        var success = false
        // success is only set inside the write callback; if AudioSaver never runs the callback it
        // stays false.
        val uri: Uri? = AudioSaver.save(context, values, outputPath) { outPut ->
            success = writeSegment(outputPath, outPut, startFrame, numFrames)
        }
        // The default ringtone changes only when there is a saved entry and the frames were
        // written; the return value reports the write alone.
        if (uri != null && success) {
            RingtoneManager.setActualDefaultRingtoneUri(
                context,
                RingtoneManager.TYPE_RINGTONE, uri
            )
        }
        return success
    }

    @Throws(FileNotFoundException::class, IOException::class)
    open fun setFile(file: File?) {
        this.file = file
    }


    // Getters
    abstract val frameGains: IntArray?

    abstract val sampleRate: Int

    abstract val channels: Int

    abstract val frameCount: Int

    // PCM samples (per channel) that one frame stands for; the decoders here use 1024.
    open val samplesPerFrame: Int
        get() = 1024

    // Progress listener interface.
    interface ProgressListener {
        fun onProgress(fractionComplete: Double): Boolean
    }

    // ProgressListener may be null.
    fun setProgressListener(listener: ProgressListener?) {
        progressListener = listener
    }

    @Throws(IOException::class)
    abstract fun writeFrames(
        inputStream: FileInputStream,
        outPut: FileOutputStream, fromFrame: Int, numFrames: Int
    )

    /**
     * Shared with the subclasses' decoding and writing code.
     */
    @JvmField
    protected var progressListener: ProgressListener? = null
    @JvmField
    protected var file: File? = null

    interface Decoder {
        fun create(): SoundFile

        val extensions: Array<String>?
    }

    companion object Factory {
        private val decoders = arrayOf<Decoder>(
            MediaRepository.createDecoder(),
            WavDecoder.createDecoder(),
            OggDecoder.createDecoder(),
            Mp4Decoder.createDecoder(),
        )

        val extensions: ArrayList<String> = ArrayList<String>()
        val decodersByExtension: HashMap<String, Decoder> = HashMap()

        /**
         * When two decoders claim the same extension, put replaces the earlier one, so the later
         * decoder in the array handles that extension.
         */
        init {
            for (decoder in decoders) {
                val decoderExtensions = decoder.extensions
                if (decoderExtensions == null) continue
                for (extension in decoderExtensions) {
                    extensions.add(extension)
                    decodersByExtension.put(extension, decoder)
                }
            }
        }

        @Throws(FileNotFoundException::class, IOException::class)
        fun create(fileName: String?, progressListener: ProgressListener?): SoundFile? {
            // First we check that the file exists.
            val f = File(fileName)
            if (!f.exists()) {
                throw FileNotFoundException(fileName)
            }

            // The name is lower-cased before splitting, so "Song.MP3" gives ["song", "mp3"] and is
            // looked up as "mp3".
            val components =
                f.getName().lowercase(Locale.getDefault()).split("\\.".toRegex())
                    .toTypedArray()
            // A name with no dot gives a single component and no decoder, so the result is null
            // rather than an exception.
            if (components.size < 2) {
                return null
            }
            val decoder =
                decodersByExtension.get(components[components.size - 1]) ?: return null
            val soundFile = decoder.create()
            soundFile.setProgressListener(progressListener)
            soundFile.setFile(f)
            return soundFile
        }
    }
}
