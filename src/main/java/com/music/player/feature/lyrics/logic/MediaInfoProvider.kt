/*
 * A process-wide singleton that supplies lyrics and online metadata for MediaWrapper items.
 * Metadata requests try the MediaDatabase row keyed by subtitleUrl first, then fall back to
 * fetchMatchedMediaInfo. That method batches the wrappers not yet in mediaInfoCache into one
 * request and merges each response item through updateWrapperFromInfo. It then persists the
 * changed wrappers and emits the cached result for the selected wrapper. Lyrics go through
 * LyricsRepository: a cache lookup, or opening streams on a four-thread executor and parsing them.
 * logFetchStart must run before logFetchSucceed, because the second reads the lastFetchTime and
 * isFetchStarted values that the first sets.
 */
package com.music.player.feature.lyrics.logic

import android.util.LruCache
import app.core.AppLog
import app.core.ComponentProvider2
import app.core.EventBus
import app.core.LyricsRepository
import app.core.LyricsWrap
import app.core.MediaTextUtils
import app.core.MediaUtils
import app.core.updateLyrics
import com.music.player.app.MusicPlayerApplication
import com.music.player.config.MediaInfoMatchConfig
import com.music.player.data.Background
import com.music.player.data.BatchInfoReq
import com.music.player.data.Lyrics
import com.music.player.data.MediaInfo
import com.music.player.data.remote.JsonApiService
import com.music.player.eventbus.MediaUpdateEvent
import com.music.player.feature.lyrics.model.LyricsInfo
import com.music.player.log.OnlineMatchLogger
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.playpage.bg.BackgroundProvide
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient
import rx.Observable
import rx.schedulers.Schedulers

class MediaInfoProvider private constructor() {
    companion object {
        /**
         * The synchronized lazy builds one instance even if several threads touch it first, and
         * that construction runs dependency injection.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MediaInfoProvider() }

        /** The names the callers use for [INSTANCE]. */
        val instance: MediaInfoProvider @JvmName("instanceProperty") get() = INSTANCE

        fun getInstance(): MediaInfoProvider = INSTANCE
    }

    /**
     * Set by the Injector call in init; the lateinit properties throw if read before injection.
     */
    @set:Inject
    lateinit var jsonApiService: JsonApiService
    @set:Inject
    lateinit var okHttpClient: OkHttpClient
    /**
     * Used only by fetchLocalLyrics, so at most four lyric streams open at the same time.
     */
    private val executor: Executor
    /**
     * Holds at most 20 wrapper-to-info entries and is filled only by updateWrapperFromInfo. A
     * batch of more than 20 wrappers can therefore evict its own early results.
     */
    private val mediaInfoCache: LruCache<MediaWrapper, MediaInfo>

    /**
     * Volatile because the flag is written on an io thread and read on the caller's thread.
     */
    @Volatile
    private var localItemsLoaded = false
    /**
     * Starts at construction time, so it measures from construction until the first fetch starts.
     */
    var lastFetchTime: Long = System.currentTimeMillis()
        private set
    var isFetchStarted = false
        private set
    private val lyricsCache = LyricsRepository()

    init {
        (ComponentProvider2.get(MusicPlayerApplication.getContext()) as Injector).inject(this)
        executor = Executors.newFixedThreadPool(4)
        mediaInfoCache = LruCache(20)
    }

    /**
     * The flag is set only when local audio exists, so an empty library is scanned again on the
     * next call. Because the check happens before the background work sets the flag, two calls
     * close together can both scan.
     */
    fun loadLocalLyricsOnce() {
        if (!localItemsLoaded)
            Observable.fromCallable {
                val localAudioMedia = MediaRepository.getInstance().allLocalAudioItems
                if (localAudioMedia.isNotEmpty()) {
                    localItemsLoaded = true
                    val mediaWrapperList = localAudioMedia.updateLyrics()
                    if (mediaWrapperList.isNotEmpty()) {
                        // Only the lyrics_info column is written, and only for the wrappers that
                        // updateLyrics returned.
                        MediaRepository.getInstance().updateMediaListFields(mediaWrapperList, arrayOf("lyrics_info"))
                    }
                }
            }
                .subscribeOn(Schedulers.io())
                .subscribe({}) { AppLog.reportCaughtWithMessage("", IllegalStateException("checkLocalLyricsListByOnce", it)) }
    }

    fun getCachedLyricsInfo(mediaWrapper: MediaWrapper) = lyricsCache.lyricsInfoCache[mediaWrapper]

    /**
     * On a cache miss, the loader runs on whichever thread subscribes, since no scheduler is set
     * here. A null result becomes an empty list rather than an error.
     */
    fun fetchLyrics(mediaWrapper: MediaWrapper): Observable<List<LyricsInfo>> {
        val lyricsInfo = getCachedLyricsInfo(mediaWrapper)
        return if (lyricsInfo == null) {
            Observable.fromCallable {
                lyricsCache.loadLyricsInfo(mediaWrapper)?.let { listOf(it) }.orEmpty()
            }.flatMap {
                Observable.just(it)
            }
        } else Observable.just(listOf(lyricsInfo))
    }

    /**
     * A database hit is applied only to unattached wrappers and saved only if applying it changed
     * something. A miss turns into a one-item network batch.
     */
    fun fetchMediaInfo(media: MediaWrapper): Observable<MediaInfo> {
        return Observable.fromCallable {
            return@fromCallable MediaDatabase.getInstance().getMediaInfo(media.subtitleUrl)
        }.flatMap {
            if (it == null) {
                return@flatMap fetchMatchedMediaInfo(media, listOf(media))
            }
            return@flatMap Observable.just(it).map {
                if (!media.isAttached) {
                    if (MediaWrapperUtils.applyMediaInfo(media, it)) {
                        saveMatchedAsyncFields(media)
                    }
                }
                return@map it
            }
        }
            .subscribeOn(Schedulers.io())
    }

    // Opens a stream for at most maxCount lyrics on the lyrics executor.
    private fun Observable<List<Lyrics>>.fetchLocalLyrics(maxCount: Int, mediaWrapper: MediaWrapper): Observable<List<LyricsWrap>> {
        // Moves stream opening off the io thread onto the shared four-thread pool.
        return this.observeOn(Schedulers.from(executor))
            .map { lyricsList ->
                if (lyricsList.isEmpty()) {
                    // An empty input ends the stream with onError instead of emitting an empty
                    // list.
                    throw IllegalStateException("no cache data")
                }
                // For example, three lyrics with maxCount 1 open only the first. Streams that come
                // back null are skipped, so the result can be empty without any error.
                val count = lyricsList.size.coerceAtMost(maxCount)
                val lyricsWrapList = mutableListOf<LyricsWrap>()
                for (index in 0 until count) {
                    val lyrics = lyricsList[index]
                    val stream = lyricsCache.openLyricsStream(lyrics.lyricUrl, okHttpClient)
                    if (stream != null) {
                        lyricsWrapList += LyricsWrap(lyrics, mediaWrapper, stream)
                    }
                }
                return@map lyricsWrapList
            }
    }

    private fun Observable<List<LyricsWrap>>.parseLyricsWraps(): Observable<List<LyricsInfo>> {
        return map {
            // Lyrics whose stream parses to null are dropped from the output.
            it.mapNotNull {
                lyricsCache.parseLyricsStream(it.mediaWrapper, it.lyrics, it.inputStream)
            }
        }
    }

    fun fetchCachedLyricsList(mediaWrapper: MediaWrapper): Observable<List<LyricsInfo>> {
        val lyricsObservable = Observable.just(listOf(mediaWrapper.lyricsInfo))
        // Only the wrapper's current lyricsInfo is tried, so at most one lyric is parsed.
        return lyricsObservable.fetchLocalLyrics(1, mediaWrapper)
            .parseLyricsWraps()
            .subscribeOn(Schedulers.io())
    }

    fun updateLyrics(mediaWrapper: MediaWrapper, lyrics: Lyrics) {
        // When saveLyrics yields null, nothing is posted.
        lyricsCache.saveLyrics(mediaWrapper, lyrics) ?: return
        val event = MediaUpdateEvent(mediaWrapper.uri.toString(), 1)
        // The event is posted already marked handled.
        event.handled = true
        EventBus.post(event)
    }

    fun fetchMatchedMediaInfo(selectMediaWrapper: MediaWrapper, mediaWrapperList: List<MediaWrapper>): Observable<MediaInfo> {
        val validMediaWrapperList = mutableListOf<MediaWrapper>()
        val rawMediaInfoReqList = mutableListOf<BatchInfoReq>()
        // The index advances only for uncached wrappers, so searchId equals the position in
        // validMediaWrapperList. For example, with [A cached, B, C], B gets 0 and C gets 1, and a
        // response with searchId 1 maps back to C.
        var index = 0
        for (wrapper in mediaWrapperList) {
            val mediaInfo = mediaInfoCache[wrapper]
            if (mediaInfo != null) {
                continue
            }
            val batchInfoReq = BatchInfoReq(
                wrapper.displayName.orEmpty(),
                index++,
                wrapper.title,
                wrapper.subtitleUrl.orEmpty(),
                wrapper.duration,
            )
            rawMediaInfoReqList += batchInfoReq
            validMediaWrapperList += wrapper
        }

        val localMediaInfo = mediaInfoCache[selectMediaWrapper]
        // The network is skipped only when every wrapper and the selected one are already cached.
        // A cached selected wrapper with uncached siblings still triggers a request.
        if (validMediaWrapperList.isEmpty() && localMediaInfo != null) {
            if (!selectMediaWrapper.isAttached) {
                // Unlike the database path in fetchMediaInfo, this cached path also requires
                // format 0.
                if (selectMediaWrapper.format == 0) {
                    if (MediaWrapperUtils.applyMediaInfo(selectMediaWrapper, localMediaInfo)) {
                        saveMatchedAsyncFields(selectMediaWrapper)
                    }
                }
            }
            return Observable.just(localMediaInfo)
        }

        logFetchStart(selectMediaWrapper, validMediaWrapperList)

        val mediaInfoList = jsonApiService.getMediaInfoList(rawMediaInfoReqList)
        return mediaInfoList.map { matchResponseList ->
            val isUpdateList = mutableListOf<MediaWrapper>()
            val uploadSearchList = mutableListOf<MediaInfo>()
            matchResponseList.forEach {
                // Response items whose searchId falls outside the list, or that carry no data, are
                // ignored.
                val mediaWrapper = validMediaWrapperList.getOrNull(it.searchId) ?: return@forEach
                val mediaInfo = it.data ?: return@forEach
                if (updateWrapperFromInfo(mediaInfo, mediaWrapper)) {
                    isUpdateList += mediaWrapper
                }
                // updateWrapperFromInfo has just overwritten referrerUrl with the wrapper's
                // subtitleUrl, so this checks whether that subtitleUrl is blank.
                val isLocalUri = mediaInfo.referrerUrl.isNullOrBlank()
                val hasContent = mediaInfo.hasMeta()
                if (!isLocalUri && hasContent) {
                    uploadSearchList += mediaInfo
                }
            }
            // Also includes wrappers that the response never filled, such as those with no data,
            // as long as their backgrounds are still null.
            val unpdateWaitList = validMediaWrapperList.mapNotNull {
                it.takeIf {
                    it in isUpdateList || it.backgrounds == null
                }
            }
            if (unpdateWaitList.isNotEmpty()) {
                unpdateWaitList.map {
                    if (it.backgrounds == null) {
                        // An empty background list marks the wrapper so that a null background
                        // alone no longer puts it on this list.
                        MediaWrapperUtils.setBackgrounds(it, mutableListOf<Background>())
                    }
                }
                unpdateWaitList.updateLyrics()
                MediaRepository.getInstance().updateOnlineFields(unpdateWaitList)
            }
            if (MediaInfoMatchConfig.getConfig().isEnable()) {
                MediaRepository.getInstance().saveMediaInfos(uploadSearchList.orEmpty())
            }
            logFetchSucceed(selectMediaWrapper, validMediaWrapperList)
            // Can emit null if the selected wrapper got no data and was not cached, or if its
            // entry was evicted during a large batch.
            return@map mediaInfoCache[selectMediaWrapper]
        }
    }

    private fun saveMatchedAsyncFields(mediaWrapper: MediaWrapper) {
        // Persists only these named columns for the wrapper.
        MediaRepository.getInstance().updateMediaFields(
            mediaWrapper,
            arrayOf(
                "online_id", "matche_title", "album_id", "album_name", "album_cover", "album_action",
                "artist_list_json", "tme_id", "match_status"
            )
        )
    }

    private fun logFetchStart(wrapper: MediaWrapper, validMediaWrapperList: List<MediaWrapper>) {
        val matchable = MediaTextUtils.filterHttpMedia(validMediaWrapperList)
        val isNetwork = NetworkUtils.isNetworkAvailable(MusicPlayerApplication.getContext())
        // The fetch start time and flag are shared fields, so overlapping fetches overwrite each
        // other's start time and flag.
        lastFetchTime = System.currentTimeMillis()
        // The flag is cleared at each start so that only a fetch that sets it reports finished.
        isFetchStarted = false
        if (validMediaWrapperList.any { it.format == 0 && !it.isAttached }) {
            // This is cleared at each fetch start, so only a fetch that sets it reports finished.
            isFetchStarted = true
            OnlineMatchLogger.reportFetchError(
                "fetch_information_start",
                validMediaWrapperList.size,
                networkStatus = isNetwork,
            )
        }
        // count is the number of wrappers that filterHttpMedia keeps; realCount is the whole batch
        // size.
        OnlineMatchLogger.reportFetchResult(
            "fetch_lyrics_start",
            wrapper.lyricsInfo?.lyricsSource ?: "meta",
            networkStatus = isNetwork,
            url = MediaTextUtils.getSearchTitle(wrapper),
            count = matchable.size,
            realCount = validMediaWrapperList.size
        )
    }

    private fun logFetchSucceed(wrapper: MediaWrapper, validMediaWrapperList: List<MediaWrapper>) {
        val matchable = MediaTextUtils.filterHttpMedia(validMediaWrapperList)
        val matchedMedia = MediaTextUtils.filterOnlineLyrics(validMediaWrapperList)
        val backgroundsMedia = mutableListOf<MediaWrapper>()
        for (mediaWrapper in matchable) {
            if (mediaWrapper.backgrounds?.backgrounds.isNullOrEmpty()) {
                backgroundsMedia += mediaWrapper
            }
        }
        val isNetwork = NetworkUtils.isNetworkAvailable(MusicPlayerApplication.getContext())
        val backgroundsMissLog = MediaTextUtils.joinTitles(backgroundsMedia)
        val noLyricsLog = MediaTextUtils.joinTitles(matchedMedia)
        // matchCount is the matchable count minus those without backgrounds. For example, 5
        // matchable with 2 missing backgrounds gives 3.
        OnlineMatchLogger.reportFetchMatch(
            "fetch_lyrics_succeed",
            wrapper.lyricsInfo?.lyricsSource ?: "meta",
            System.currentTimeMillis() - lastFetchTime,
            networkStatus = isNetwork,
            url = MediaTextUtils.getSearchTitle(wrapper),
            requestCount = matchable.size,
            matchCount = matchable.size - backgroundsMedia.size,
            arg1 = noLyricsLog,
            arg2 = backgroundsMissLog,
            realCount = validMediaWrapperList.size,
        )
        if (isFetchStarted) {
            OnlineMatchLogger.reportFetchEvent()
        }
    }

    /**
     * Caches the info first, whatever follows, then merges fields into the wrapper and returns
     * true if any field changed.
     */
    private fun updateWrapperFromInfo(it: MediaInfo, mediaWrapper: MediaWrapper): Boolean {
        var updated = false
        mediaInfoCache.put(mediaWrapper, it)
        it.copyrightSign?.let {
            if (mediaWrapper.isLocalUri) {
                mediaWrapper.setDownloadUrl(it.compressedEncryptedUrl96k)
                mediaWrapper.composerLyricist = it.composerLyricist.joinToString()
                mediaWrapper.producer = it.producer.joinToString()
                mediaWrapper.isCopyrightValid = it.copyright == true
                mediaWrapper.copyrightStartTime = it.startTime ?: 0L
                mediaWrapper.copyrightEndTime = it.endTime ?: 0L
                mediaWrapper.isCopyrightSong = true
                mediaWrapper.upc = it.copyrightAlbum?.upc
                mediaWrapper.isrc = it.isrc
                mediaWrapper.sender = it.sender
                updated = true
            }
        }
        // Response lyrics replace the current ones only if they are non-empty, the current lyrics
        // were not user-saved, and the current lyric URL is blank or HTTP. The first entry is
        // taken and tagged "meta".
        it.lyrics?.takeIf {
            it.isNotEmpty()
                    && mediaWrapper.lyricsInfo?.isFromUserSave() != true
                    && (mediaWrapper.lyricsInfo?.lyricUrl.isNullOrBlank() || MediaUtils.isHttpUrl(mediaWrapper.lyricsInfo?.lyricUrl))
        }?.let {
            mediaWrapper.lyricsInfo = it.getOrNull(0)?.also {
                it.lyricsSource = "meta"
            }
            updated = true
        }
        it.backgrounds?.let {
            MediaWrapperUtils.setBackgrounds(mediaWrapper, it)
            val backgroundsUrls = mediaWrapper.backgrounds?.backgrounds
            // Only the first background URL is prefetched.
            backgroundsUrls?.getOrNull(0)?.url?.let { url ->
                BackgroundProvide.enqueuePrefetch(url)
            }
            updated = true
        } ?: run {
            // With no backgrounds in the response, a null list becomes empty once, and later calls
            // count no change.
            if (mediaWrapper.backgrounds == null) {
                MediaWrapperUtils.setBackgrounds(mediaWrapper, mutableListOf<Background>())
                updated = true
            }
        }
        if (MediaInfoMatchConfig.getConfig().isEnable()) {
            if (!mediaWrapper.isAttached) {
                // This runs only when matching is enabled and the wrapper is unattached.
                if (MediaWrapperUtils.applyMediaInfo(mediaWrapper, it)) {
                    updated = true
                }
            }
        }
        if (mediaWrapper.originalPath != it.externalTmeSingpalId) {
            // This assignment also copies a null id onto the wrapper.
            mediaWrapper.originalPath = it.externalTmeSingpalId
            updated = true
        }
        // This mutates the same instance stored in mediaInfoCache at the top of this method.
        it.referrerUrl = mediaWrapper.subtitleUrl
        return updated
    }

    // Component entry point used to inject the provider's dependencies.
    interface Injector {
        /**
         * Called once, from init, to fill the injected properties.
         */
        fun inject(provider: MediaInfoProvider)
    }
}
