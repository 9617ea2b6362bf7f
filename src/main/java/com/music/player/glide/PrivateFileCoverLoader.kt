package com.music.player.glide

import android.media.MediaDataSource
import android.media.MediaMetadataRetriever
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.dradaza.privatefile.glide.PrivateFileCover
import app.core.DeviceCapability
import app.core.FileMediaDataSource
import app.core.FileUtils
import app.core.HttpDataSource
import app.core.M3pTagReader
import app.core.MetadataRetriever
import app.core.ReadableFileStream
import app.core.WrappedFileInputStream
import java.io.InputStream
import app.core.cc1
import app.core.ef1
import app.core.m71
import app.core.n61
import app.core.o61
import app.core.q6

/**
 * Loads a cover as an InputStream from a PrivateFileCover model.
 */
class PrivateFileCoverLoader : n61<PrivateFileCover, InputStream> {

    override fun `£`(
        model: PrivateFileCover,
        width: Int,
        height: Int,
        options: ef1,
    ): n61.ua2<InputStream> {
        return n61.ua2(cc1(model), PrivateFileCoverFetcher(model))
    }

    /**
     * Returns true only for models whose mediaType is 1.
     */
    override fun `¢`(model: PrivateFileCover): Boolean {
        return model.mediaType == 1
    }

    class PrivateFileCoverLoaderFactory : o61<PrivateFileCover, InputStream> {
        override fun `¢`(multiFactory: m71): n61<PrivateFileCover, InputStream> {
            return PrivateFileCoverLoader()
        }

        override fun `£`() {
            // No need
        }
    }

    class PrivateFileCoverFetcher(private val model: PrivateFileCover) :
        q6<InputStream> {

        private var mediaDataSource: MediaDataSource? = null
        private var inputStream: InputStream? = null
        private val retriever: MediaMetadataRetriever = MetadataRetriever()

        /**
         * Either the stream or the data source may still be null here; the retriever is always
         * created, so it is always released.
         */
        override fun `£`() {
            inputStream?.close()
            mediaDataSource?.close()
            retriever.release()
        }

        override fun cancel() {
            // No need
        }

        override fun `¢`(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun `µ`(): DataSource {
            return DataSource.LOCAL
        }

        override fun `¥`(priority: Priority, callback: q6.ua2<in InputStream>) {
            try {
                var albumData : ByteArray? = null
                // setDataSource(MediaDataSource) exists only from API 23, so older devices parse
                // the tags from a stream, and only for paths FileUtils accepts.
                if (DeviceCapability.isApi23OrLater()) {
                    // fileType 1 reads a local path and 2 reads over HTTP; any other value leaves
                    // no source and ends in the not-found failure.
                    mediaDataSource = when (model.fileType) {
                        1 -> {
                            FileMediaDataSource(model.path)
                        }

                        2 -> {
                            HttpDataSource(model.path)
                        }

                        else -> {
                            null
                        }
                    }
                    // The source is kept in the field so cleanup can close it; the local copy
                    // allows the smart cast.
                    val source = mediaDataSource
                    if (source != null) {
                        retriever.setDataSource(source)
                        albumData =  retriever.embeddedPicture
                    }
                } else if (FileUtils.isSupportedSpf(model.path) || FileUtils.isLmfFile(model.path)) {
                    inputStream = when (model.fileType) {
                        1 -> {
                            ReadableFileStream(model.path)
                        }

                        2 -> {
                            WrappedFileInputStream(model.path)
                        }

                        else -> {
                            null
                        }
                    }
                    val stream = inputStream
                    if (stream != null) {
                        val mp3 = M3pTagReader(stream)
                        val pictures = mp3.getPictures()
                        // Only the first embedded picture is used; a null or empty list leaves
                        // albumData null.
                        if (pictures != null && pictures.size > 0) {
                            val picture = pictures[0]
                            albumData = picture.image
                        }
                    }
                }
                // A missing picture from either path is reported as a failure, never as an empty
                // stream.
                if (albumData != null) {
                    callback.`ª`(albumData.inputStream())
                } else {
                    callback.`¤`(RuntimeException("cannot find private file album"))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }

}
