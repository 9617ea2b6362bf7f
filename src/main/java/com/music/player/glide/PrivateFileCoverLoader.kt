/*
 * Glide model loader that turns a PrivateFileCover with mediaType 1 into an InputStream of its
 * embedded cover art. The factory hands Glide a new loader, and the loader pairs an ObjectKey of
 * the model with a fresh fetcher for each load. On API 23 and later the fetcher wraps the path in
 * a MediaDataSource chosen by fileType and reads the embedded picture through a metadata
 * retriever. On older devices it opens a stream for accepted paths and takes the first picture
 * from M3pTagReader. The bytes or the failure go to Glide's callback, and cleanup later closes
 * whatever loadData opened.
 */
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
import app.core.CachedMetadataRetriever
import app.core.ReadableFileStream
import app.core.WrappedFileInputStream
import java.io.InputStream
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey

class PrivateFileCoverLoader : ModelLoader<PrivateFileCover, InputStream> {

    override fun buildLoadData(
        model: PrivateFileCover,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<InputStream> {
        // The cache key relies on PrivateFileCover's equals and hashCode, so two models that
        // compare equal share one cached cover.
        return ModelLoader.LoadData(ObjectKey(model), PrivateFileCoverFetcher(model))
    }

    override fun handles(model: PrivateFileCover): Boolean {
        // Models with any other mediaType are left for other loaders registered with Glide.
        return model.mediaType == 1
    }

    class PrivateFileCoverLoaderFactory : ModelLoaderFactory<PrivateFileCover, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PrivateFileCover, InputStream> {
            // The loader holds no state, so each build returns a new one and teardown has nothing
            // to release.
            return PrivateFileCoverLoader()
        }

        override fun teardown() {
            // No need
        }
    }

    class PrivateFileCoverFetcher(private val model: PrivateFileCover) :
        DataFetcher<InputStream> {

        private var mediaDataSource: MediaDataSource? = null
        private var inputStream: InputStream? = null
        /**
         * Each fetcher gets its own retriever, which cleanup releases even when loadData never set
         * a data source on it.
         */
        private val retriever: MediaMetadataRetriever = CachedMetadataRetriever()

        override fun cleanup() {
            // Only one of the two resources is opened in a given load, and the safe calls skip the
            // one left null.
            inputStream?.close()
            mediaDataSource?.close()
            retriever.release()
        }

        override fun cancel() {
            // No need
        }

        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun getDataSource(): DataSource {
            return DataSource.LOCAL
        }

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                var albumData : ByteArray? = null
                // Setting a MediaDataSource on the retriever needs API 23, so older devices take
                // the stream-and-tag-parser path instead.
                if (DeviceCapability.isApi23OrLater()) {
                    // fileType 1 uses FileMediaDataSource and 2 uses HttpDataSource; any other
                    // value leaves the source null, so albumData stays null and the load fails.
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
                        // Only the first picture is used; a null or empty list leaves albumData
                        // null.
                        if (pictures != null && pictures.size > 0) {
                            val picture = pictures[0]
                            albumData = picture.image
                        }
                    }
                }
                if (albumData != null) {
                    // The bytes are already in memory, so the ByteArrayInputStream needs no
                    // closing of its own.
                    callback.onDataReady(albumData.inputStream())
                } else {
                    callback.onLoadFailed(RuntimeException("cannot find private file album"))
                }
            } catch (ex: Exception) {
                // Any exception from opening or parsing, including network errors for fileType 2,
                // is reported to Glide as a failed load.
                ex.printStackTrace()
                callback.onLoadFailed(ex)
            }
        }

    }

}
