/*
 * A Glide model loader that turns a PrivateFileCover into a FilePathKey for the next loader in the
 * chain. Glide first asks handles, which accepts only mediaType 2. It then calls buildLoadData,
 * which pairs a cache key with a fetcher. The fetcher maps the model's fileType to a key and
 * reports either success or failure through the callback. The nested factory is what gets
 * registered with Glide, and it creates a loader bound to the given context.
 */
package app.core

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.dradaza.privatefile.glide.PrivateFileCover

class PrivateFileCoverLoader(private val context: Context) : ModelLoader<PrivateFileCover,FilePathKey> {

    override fun buildLoadData(
        model: PrivateFileCover,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<FilePathKey> {
        // ObjectKey uses the model's equals and hashCode, so equal models share one cache entry.
        return ModelLoader.LoadData(
            ObjectKey(model),
            PrivateFileCoverFetcher(context, model)
        )
    }

    override fun handles(model: PrivateFileCover): Boolean =
        model.mediaType == 2

    class PrivateFileCoverFetcher(private val context: Context,private val model: PrivateFileCover) : DataFetcher<FilePathKey> {

        private var album: FilePathKey? = null

        /**
         * Only fileType 1 yields a key, built from the model's path with type 2. For example, a
         * model with fileType 3 reaches onLoadFailed with "cannot find private file album".
         */
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in FilePathKey>) {
            try {
                album = when (model.fileType) {
                    1 ->{
                        FilePathKey(model.path,type = 2)
                    }
                    else -> null
                }
                if (album != null) {
                    callback.onDataReady(album)
                } else {
                    callback.onLoadFailed(RuntimeException("cannot find private file album"))
                }
            } catch (e: Exception) {
                // Any exception from building the key is also reported through onLoadFailed, so
                // the callback is always called exactly once.
                callback.onLoadFailed(e)
            }
        }
        /**
         * Nothing is opened in loadData, so cleanup and cancel have nothing to release or stop.
         */
        override fun cleanup() {}

        override fun cancel() {}

        override fun getDataClass(): Class<FilePathKey> = FilePathKey::class.java

        override fun getDataSource(): DataSource = DataSource.LOCAL
    }

    class PrivateFileCoverFactory(private val context: Context) : ModelLoaderFactory<PrivateFileCover, FilePathKey> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PrivateFileCover, FilePathKey> {
            return PrivateFileCoverLoader(context)
        }

        override fun teardown() {}
    }
}
