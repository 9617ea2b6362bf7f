package com.music.player.ads.base.preload

import android.content.Context
import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import app.core.AdResourceEntity
import app.core.AppLog
import app.core.MediaUrlLoader
import app.core.StreamResponse2
import app.core.preference
import app.core.stripQuery
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.Util
import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.io.FileSystem
import app.core.BufferedSource
import okio.ByteString
import okio.Okio
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AdResourceService(
    val context: Context,
) : MediaUrlLoader {

    companion object {
        private const val TAG = "AdResourceService"

        @Volatile
        private var instance: AdResourceService? = null

        /** The one service of the process, created on first use with the application context. */
        @JvmStatic
        fun get(context: Context): AdResourceService = instance ?: synchronized(this) {
            instance ?: AdResourceService(context.applicationContext).also { instance = it }
        }

        @JvmStatic
        fun getInstance(context: Context): AdResourceService = get(context)
        /**
         * 10,800,000 ms = 3 hours, the validDuration used by load.
         */
        private const val MAX_CACHE_TIME = 10_800_000L
    }

    enum class CacheState {
        REALTIME, // resource is downloaded from network
        DISK, // resource is loaded from disk cache
        FAIL // cache failed
    }

    /**
     * SupervisorJob keeps one failed load from cancelling the other loads in this scope.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    private fun buildDatabase(): AdResourceDatabase {
        return Room.databaseBuilder(context, AdResourceDatabase::class.java, "ad_resource.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    private val dao by lazy { buildDatabase().getAdResourceCacheDao() }

    private val cacheSize: Int by context.preference("pref.content_config", "ad_resource_preload/cache_size", 100)
    private val cachePath: String by context.preference("pref.content_config", "ad_resource_preload/cache_path", "/ad/cache/resource")

    //connection timeout in secs
    private val connectionTimeout: Int by context.preference("pref.content_config", "ad_resource_preload/connection_timeout", 10)

    //max file size in mb
    private val maxFileSize: Int by context.preference("pref.content_config", "ad_resource_preload/max_file_size", 50)

    //read timeout in secs
    private val readTimeout: Int by context.preference("pref.content_config", "ad_resource_preload/read_timeout", 10)

    private val loadingSources by lazy { ConcurrentHashMap<String, MutableLiveData<CacheState>>() }

    // The names the helper files of this service (LoadWithTimeout, AdResourceExceptionHandler) call.
    internal fun loadingSourcesOf() = loadingSources
    internal suspend fun fetchResponseFor(url: String) = fetchResponse(url)
    internal suspend fun processResponseOf(response: Response, validDuration: Long, unzip: Boolean) =
        processResponse(response, validDuration, unzip)

    /** Opens the cached resource whose cache key (SHA-1 of its resource id) is [resourceSha1]. */
    internal fun loadFromCacheOf(cacheState: CacheState, resourceSha1: String): StreamResponse2? =
        dao.getByResourceSha1(resourceSha1)?.let { readFromCache(cacheState, it.resourceId) }

    private val diskCache by lazy {
        // One value per entry, which is why entries are written with newSink(0) and read with
        // getSource(0).
        DiskLruCache.create(
            FileSystem.SYSTEM,
            File(context.cacheDir.path + cachePath),
            1,
            1,
            cacheSize * 1024L * 1024
        )
    }

    private val httpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(connectionTimeout.toLong(), TimeUnit.SECONDS)
            .readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
            .build()
    }

    private suspend fun fetchResponse(url: String): Response {
        return suspendCancellableCoroutine {
            val request = Request.Builder().url(url).build()
            val call = httpClient.newCall(request)
            it.invokeOnCancellation { call.cancel() }
            FirebasePerfOkHttpClient.enqueue(call, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    it.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    it.resume(response) { response.close() }
                }
            })
        }
    }

    /**
     * Reports a failed load to whoever observes the loading state of [url].
     */
    private fun createErrorHandler(url: String): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, throwable ->
            AppLog.logDebug(TAG, "load $url failed: $throwable")
            // Removing the entry lets the next call retry, and postValue is used because the
            // handler runs off the main thread.
            loadingSources.remove(url.stripQuery().orEmpty())?.postValue(CacheState.FAIL)
        }
    }

    /**
     * Opens the cached resource registered under [resourceId].
     * @return null if there is no record or no cached data for it.
     */
    private fun readFromCache(cacheState: CacheState, resourceId: String): StreamResponse2? {
        val entity = dao.getByResourceId(resourceId) ?: return null
        val snapshot = diskCache[entity.resourceSha1] ?: return null
        return StreamResponse2(
            cacheState == CacheState.DISK,
            entity.mimeType,
            Okio.buffer(snapshot.getSource(0)).inputStream()
        )
    }

    /**
     * Load data from cache or make a call if it must.
     * @param timeOut the time out waiting for creating or getting resource.
     * @param unzip set it true if you wanna unzip the response if it's a zip file.
     * @param validDuration if the cached data is elder than how long should predownload again.
     * @return [LiveData] observer of cache state to outside.
     */
    private fun internalLoad(
        url: String,
        timeOut: Long,
        validDuration: Long,
        unzip: Boolean
    ): LiveData<CacheState> {
        AppLog.logDebug(
            TAG,
            "internalLoad url = $url, timeOut = $timeOut, validDuration = $validDuration, unzip = $unzip"
        )

        val result = MediatorLiveData<CacheState>()
        val handler = createErrorHandler(url)
        scope.launch(handler) {
            withTimeout(timeOut) {
                val resourceId = url.stripQuery().orEmpty()
                val state = MutableLiveData<CacheState>()
                // share an already running load of the same resource
                val loading = loadingSources.putIfAbsent(resourceId, state) ?: state
                // addSource has to be called on the main thread, so this hops to Main.
                withContext(Dispatchers.Main) {
                    result.addSource(loading) { result.value = it }
                }
                // Identity check: when another load owns this resourceId, this call only mirrors
                // that load's state and does no work of its own.
                if (loading !== state) {
                    return@withTimeout
                }

                if (hasCache(url)) {
                    state.postValue(CacheState.DISK)
                } else {
                    val response = fetchResponse(url)
                    if (!response.isSuccessful) {
                        Util.closeQuietly(response)
                        throw IOException("unexpected code ${response.code()}")
                    }
                    processResponse(response, validDuration, unzip)
                    state.postValue(CacheState.REALTIME)
                }
                // Removed once the state is posted, so the next call checks the cache again
                // instead of reusing a finished state.
                loadingSources.remove(resourceId)
            }
        }.invokeOnCompletion { cause ->
            // a timeout only cancels the job, so it is reported here
            if (cause is TimeoutCancellationException) {
                handler.handleException(EmptyCoroutineContext, cause)
            }
        }

        return result
    }

    /**
     * @param response [Response] to be processed.
     * @param validDuration if the cached data is elder than how long should predownload again.
     * @param unzip set it true if you wanna unzip the response if it's a zip file.
     */
    private suspend fun processResponse(
        response: Response,
        validDuration: Long,
        unzip: Boolean
    ) {
        AppLog.logDebug(
            TAG,
            "process response with content type : " + response.body()?.contentType() + ", length :" + response.body()?.contentLength()
        )

        // Rejects bodies over maxFileSize megabytes, e.g. 50 * 1048576 = 52,428,800 bytes; an
        // unknown length (-1) passes this check.
        if (response.body()!!.contentLength() > maxFileSize * 1048576L) {
            Util.closeQuietly(response)
            throw AdResourceException(
                5,
                "error size = ${response.body()!!.contentLength()}"
            )
        }

        // Zip entries are cached one by one; the archive itself is not stored.
        if (response.body()!!.contentType() == MediaType.parse("application/zip") && unzip) {
            val zipInputStream = ZipInputStream(response.body()?.byteStream())
            var entry = zipInputStream.nextEntry

            withContext(Dispatchers.IO) {
                val parentId = response.request().url().toString().stripQuery().orEmpty()
                while (true) {
                    val current = entry ?: break
                    if (!current.isDirectory) {
                        // Each child is keyed "parentId/entryName" and records parentId, so
                        // getByParentId in hasCache finds all of them.
                        val resourceId = "$parentId/${current.name}"
                        // Reads from the ZipInputStream stop at the end of the current entry.
                        val saved = Okio.buffer(Okio.source(zipInputStream)).saveToCache(resourceId)
                        dao.insert(
                            AdResourceEntity(
                                resourceId,
                                parentId,
                                System.currentTimeMillis() + validDuration,
                                MimeTypeMap.getSingleton()
                                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(current.name)) ?: "",
                                cacheKey(resourceId),
                                saved
                            )
                        )
                    }
                    entry = zipInputStream.nextEntry
                }
            }

            Util.closeQuietly(response)
        } else if (response.body()!!.contentType() == MediaType.parse("text/plain;charset=UTF-8")) {
            // do nothing
            Util.closeQuietly(response)
        } else {
            // save to cache
            val source = response.body()!!.source()
            val saved = source.saveToCache(
                response.request().url().toString().stripQuery().orEmpty()
            )
            dao.insert(
                AdResourceEntity(
                    response.request().url().toString().stripQuery().orEmpty(),
                    "",
                    System.currentTimeMillis() + validDuration,
                    MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(response.body()!!.contentType()?.subtype() ?: "") ?: "",
                    cacheKey(response.request().url().toString().stripQuery().orEmpty()),
                    saved
                )
            )
            Util.closeQuietly(response)
        }
    }

    /**
     * Download resource to cache with non-render mode
     * @param url: The target url that you wanna make a predownload.
     * @param timeOut the time out waiting for creating or getting resource.
     * @param validDuration if the cached data is elder than how long should predownload again.
     * @param callback [MediaUrlLoader.Callback] represent preloading state.
     */
    override fun preload(
        url: String,
        timeOut: Long,
        validDuration: Long,
        callback: MediaUrlLoader.Callback
    ) {
        val result = preloadLive(url, timeOut, validDuration)
        scope.launch(Dispatchers.Main) {
            // The callback is notified on the main thread.
            observeOnce(result, callback)
        }
    }

    /**
     * load resource
     * @param url: The target url that you wanna load.
     * @param timeOut the time out waiting for creating or getting resource.
     */
    override fun load(url: String, timeOut: Long): LiveData<StreamResponse2?> {
        AppLog.logDebug(
            TAG,
            "load url: $url, resourceId: ${url.stripQuery().orEmpty()}"
        )

        val result = MediatorLiveData<StreamResponse2?>()
        result.addSource(internalLoad(url, timeOut, MAX_CACHE_TIME, false)) { state ->
            if (state != CacheState.FAIL) {
                // readFromCache does database and disk reads, so it runs in scope rather than on
                // the main thread.
                scope.launch(createErrorHandler(url)) {
                    result.postValue(readFromCache(state, url.stripQuery().orEmpty()))
                }
            } else {
                // A null value tells observers the load failed.
                result.postValue(null)
            }
        }

        return result
    }

    /**
     * Clean the cache by [url].
     * @param url the target url.
     */
    fun delete(url: String) {
        AppLog.logDebug(TAG, "delete url = $url")
        scope.launch(Dispatchers.IO) {
            val resourceId = url.stripQuery().orEmpty()
            diskCache.remove(cacheKey(resourceId))
            dao.deleteByResourceId(resourceId)
        }
    }

    /**
     * Indicate whether the specified data exists in the cache.
     * @param url the specified url.
     * @return [Boolean] true if it exists in the cache.
     */
    suspend fun hasCache(url: String): Boolean = suspendCancellableCoroutine { continuation ->
        val entities: MutableList<AdResourceEntity> = mutableListOf()
        // Collects the zip children, the resource itself and the variant returned by
        // fileWithExtension.
        dao.getByParentId(url.stripQuery().orEmpty())?.let { entities.addAll(it) }
        dao.getByResourceId(url.stripQuery().orEmpty())?.let { entities.add(it) }

        url.fileWithExtension().takeIf {
            it != url
        }?.let { pureUrl ->
            AppLog.logDebug(TAG, "pureUrl: $pureUrl, ${pureUrl.stripQuery().orEmpty()}")
            dao.getByResourceId(pureUrl.stripQuery().orEmpty())?.let {
                entities.add(it)
            }
        }

        if (entities.isEmpty()) {
            continuation.resume(false)
        } else {
            // Every record has to be unexpired and still on disk; one stale or evicted record
            // makes the whole url count as uncached.
            continuation.resume(entities.all {
                it.expiredTime >= System.currentTimeMillis() &&
                    diskCache[it.resourceSha1]?.also { snapshot -> snapshot.close() } != null
            })
        }
    }

    /**
     * Make a predownload call.
     * @param url: The target url that you wanna make a predownload.
     * @param timeOut the time out waiting for creating or getting resource.
     * @param validDuration if the cached data is elder than how long should predownload again.
     */
    fun preloadLive(
        url: String,
        timeOut: Long,
        validDuration: Long
    ): LiveData<Boolean> {
        val result = MediatorLiveData<Boolean>()
        result.addSource(internalLoad(url, timeOut, validDuration, true)) {
            result.postValue(it != CacheState.FAIL)
        }
        return result
    }

    /**
     * Make a predownload call with default config.
     * @param url: The target url that you wanna make a predownload.
     */
    fun warmUp(url: String) {
        preloadLive(
            url,
            TimeUnit.SECONDS.toMillis(2000),
            TimeUnit.DAYS.toMillis(3)
        )
    }

    /**
     * Store resource in cached.
     * @receiver the [BufferedSource] of the response body that should be cached.
     * @param resourceId the id of this resource.
     * @return the number of bytes written to the cache.
     */
    private suspend fun BufferedSource.saveToCache(
        resourceId: String
    ): Long = withContext(Dispatchers.IO) {
        var transferLength = 0L
        // edit returns null while the entry is already being edited; in that case nothing is
        // written and null is returned.
        diskCache.edit(cacheKey(resourceId))?.also { entry ->
            try {
                val sink = entry.newSink(0)
                if (sink != null) {
                    transferLength = this@saveToCache.readAll(sink)
                    sink.close()
                    AppLog.logDebug(
                        TAG,
                        "saved $resourceId in cache with length : $transferLength."
                    )
                }

                // The entry is committed even when no sink was obtained.
                entry.commit()
            } catch (e: IOException) {
                // Aborting drops the partly written entry before the error is rethrown.
                entry.abort()
                throw e
            }
        }
        transferLength
    }

    /** DiskLruCache keys allow only [a-z0-9_-], so entries are kept under the SHA-1 of the resource id. */
    private fun cacheKey(resourceId: String): String = ByteString.encodeUtf8(resourceId).sha1().hex()

    /** The part of the url that ends with the file name and its extension, or the url itself. */
    private fun String.fileWithExtension(): String = ".*[\\.][\\S]+".toRegex().find(this)?.value ?: this
}
