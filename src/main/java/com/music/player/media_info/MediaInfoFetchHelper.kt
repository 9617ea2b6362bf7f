/*
 * Runs a batched online lookup of media metadata, lyrics and backgrounds for library items that
 * carry a usable subtitleUrl, and reports progress to an optional listener. startMatching picks
 * and filters items, pushes them onto a stack, and fetchNextBatch pops a randomly sized batch and
 * sends it through jsonApiService. Replies are posted back to the main looper, where
 * applyMatchResponses writes results into the items and the library, then the next batch is
 * requested until the stack is empty. Counters, the matching and cancelled flags and the stack are
 * shared state that every step reads and resets.
 */
package com.music.player.media_info

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.UiThread
import app.core.AppLog
import app.core.ComponentProvider2
import app.core.EventBus
import app.core.NetworkUtils2
import app.core.PrefsHelper
import app.core.RxSchedulers
import app.core.TimeUtils2
import app.core.randomInRange
import com.music.player.app.MusicPlayerApplication
import com.music.player.config.MediaInfoMatchConfig
import com.music.player.data.BatchInfoReq
import com.music.player.data.Lyrics
import com.music.player.data.MatchResponse
import com.music.player.data.remote.JsonApiService
import com.music.player.eventbus.MatchedLyricsCompleteEvent
import com.music.player.eventbus.MatchedLyricsResultEvent
import com.music.player.feature.scan.MediaScanner
import com.music.player.log.OnlineMatchLogger
import com.music.player.media.MediaDatabase
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.alvatix.util.ToastUtil
import java.util.Stack
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import music.download.free.muiscplayer.offline.mp3player.R
import okhttp3.OkHttpClient
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * this class use get matched media information.
 */
class MediaInfoFetchHelper private constructor(private var listener: MatchListener?) {

    companion object {

        @Volatile
        private var instance: MediaInfoFetchHelper? = null

        private val sharedPrefs: SharedPreferences by lazy {
            PrefsHelper.getPrefs(MusicPlayerApplication.getAppContext())
        }

        /**
         * Double-checked locking keeps one instance; the listener is used only on the first call,
         * and later calls return the existing instance and ignore their argument.
         */
        fun getInstance(listener: MatchListener?): MediaInfoFetchHelper =
            instance ?: synchronized(this) {
                instance ?: MediaInfoFetchHelper(listener).also { instance = it }
            }
    }

    /**
     * Set by HelperInjector in the init block, so it is ready before any fetch runs.
     */
    @set:Inject lateinit var okHttpClient: OkHttpClient

    @set:Inject lateinit var jsonApiService: JsonApiService

    // 进度条目数量
    private var totalCount = 0

    // 待匹配的媒体数量
    private var mediaCount = 0

    // 匹配到的结果数量
    private var matchedCount = 0
    /**
     * Number of items in this run whose lyrics were newly applied; a positive value lets a
     * background run post the daily lyrics result.
     */
    private var lyricsMatchedCount = 0
    private var updatedCount = 0

    // 是否被外部停止
    private var cancelled = false

    // 正在匹配
    private var matching = false

    // 本次发出一次匹配并完成进度
    private var finished = false

    // 匹配开始的时间
    private var startTime: Long = 0
    /**
     * Assigned by startProgressTimer and reposted by updateProgress, so it must be set before
     * updateProgress runs.
     */
    private lateinit var progressRunnable: Runnable

    // 当天是否已经发送过歌词匹配结果
    private var lyricsMatchedToday = false

    /**
     * 批量请求元数据个数(默认：10)
     */
    private var itemNum = 10
    /**
     * Spread around itemNum used for the random batch size: with itemNum 10 the bound is drawn by
     * randomInRange between 7 and 13.
     */
    private val batchSize = 3

    // 来源媒体的数量
    private var localCount: Int

    // 需要拉取信息的媒体集合
    private var mediasToMatch: List<MediaWrapper> = ArrayList()

    // 需要更新的媒体集合
    private var mediasToUpdate: MutableList<MediaWrapper> = ArrayList()

    // 待拉取的队列,
    private var pendingMedias = Stack<MediaWrapper>()

    /**
     * Kept so clearSubscriptions can unsubscribe requests from an earlier run before a new run
     * starts.
     */
    private var subscriptions: MutableList<Subscription> = ArrayList()

    init {
        (ComponentProvider2.getComponent(MusicPlayerApplication.getAppContext()) as HelperInjector).inject(this)
        // Counted once at construction and reported unchanged by every later logFetchEvent call.
        localCount = MediaLibraryManager.getInstance().getAlvatixMedia(false).size
    }

    /**
     * Called at the start of each run so replies from a previous run are not applied to the new
     * item list.
     */
    private fun clearSubscriptions() {
        for (subscription in subscriptions) {
            RxSchedulers.unsubscribe(subscription)
        }
        subscriptions.clear()
    }

    /**
     * Returns null when the config is disabled or its type is "off" or unrecognised, which makes
     * startMatching stop without resetting anything. It also replaces itemNum with the configured
     * value.
     */
    private fun loadConfiguredMedias(): List<MediaWrapper>? {
        val config = MediaInfoMatchConfig.getConfig()

        if (!config.isEnable()) {
            return null
        }

        itemNum = config.itemNum

        val mediaLibraryManager = MediaLibraryManager.getInstance()
        // An empty cache means nothing has been scanned yet, so a full load runs before the config
        // type chooses which list to return.
        if (mediaLibraryManager.mediaCache.keys.isEmpty()) {
            MediaScanner.instance.loadAllMedias()
        }

        return when (config.type) {
            "alvatix" -> mediaLibraryManager.getAlvatixMedia(true)
            "unknown" -> mediaLibraryManager.markedMedia
            "all" -> mediaLibraryManager.localAudioMedia
            "off" -> null
            else -> null
        }
    }

    /**
     * 每次都从拉取的队列中拉出若干个媒体封装成获取媒体信息的请求（batch+随机数）
     */
    private fun buildBatchRequests(): List<BatchInfoReq> {
        val reqs = ArrayList<BatchInfoReq>()
        val size = itemNum
        val batch = batchSize
        // For example, with itemNum 10 the batch stops at a bound from 7 to 13, so request sizes
        // vary between calls.
        val bound = randomInRange(size - batch, size + batch)

        while (pendingMedias.isNotEmpty()) {
            // The stack pops the last item pushed, so items are sent from the end of mediasToMatch
            // towards its start.
            val item = pendingMedias.pop()
            val subtitle = item.subtitleUrl
            // Items without a usable subtitleUrl are still popped, so they leave the queue without
            // being sent or counted.
            if (!subtitle.isNullOrEmpty() && subtitle != "unknown") {
                reqs.add(BatchInfoReq(
                    item.displayName ?: "",
                    item.bitrate,
                    item.title,
                    subtitle ?: "",
                    item.duration
                ))
            }
            // Equality is enough because reqs grows by one at most per pass; the loop otherwise
            // ends when the stack empties.
            if (reqs.size == bound) {
                break
            }
        }
        return reqs
    }

    /**
     * Checks the in-memory flag first, then the stored date, so the lyrics result is posted at
     * most once per day across restarts.
     */
    private fun isMatchedToday(): Boolean {
        if (lyricsMatchedToday) {
            return true
        }

        val lastMatchedDate = sharedPrefs.getLong("matched_lyrics_date_key", 0L)
        return TimeUtils2.compareDays(System.currentTimeMillis(), lastMatchedDate) == 0
    }

    private fun onMatchFinished() {
        matching = false

        AppLog.logDebug("MediaInfoFetchHelper", "matched media info count:$matchedCount")
        listener?.onMatchCompleted(matchedCount, mediaCount, totalCount)

        // Stores the completion time that shouldRefetch compares with the configured interval on
        // the next start.
        sharedPrefs.edit().putLong("fix_meta_date", System.currentTimeMillis()).apply()

        if (matchedCount > 0 && MediaDatabase.getInstance().hasAnyMedia()) {
            // After any match the in-memory cache is rebuilt from the database so it shows the
            // saved online fields.
            MediaLibraryManager.getInstance().replaceMediaCache(MediaDatabase.getInstance().getMediaMapByType(-1))
        }

        EventBus.post(MatchedLyricsCompleteEvent())

        // The daily lyrics result is posted only on runs without a listener; a run with a listener
        // has already had its results through onMatchCompleted.
        if (listener == null) {
            finished = true

            if (lyricsMatchedCount > 0) {
                if (isMatchedToday()) {
                    return
                }

                // 每天只发送一次歌词匹配结果
                lyricsMatchedToday = true
                sharedPrefs.edit()
                    .putLong("matched_lyrics_date_key", System.currentTimeMillis())
                    .apply()
                EventBus.post(MatchedLyricsResultEvent(matchedCount))
            }
        }

        OnlineMatchLogger.reportFetchEvent()
    }

    private fun startProgressTimer() {
        // The counter lives in a Ref.IntRef so every repost of the same Runnable sees and advances
        // one shared value.
        val timer = Ref.IntRef()
        progressRunnable = Runnable { updateProgress(this, timer) }
        Handler(Looper.getMainLooper()).post(progressRunnable)
    }

    private fun updateProgress(helper: MediaInfoFetchHelper, timer: Ref.IntRef) {
        if (helper.cancelled) {
            return
        }

        // Runs 100 steps 25 ms apart, about 2.5 s of progress before finishing; it is used when
        // startMatching finds nothing to match.
        if (timer.element == 100) {
            onMatchFinished()
        } else {
            timer.element = timer.element + 1
            val progress = timer.element

            helper.listener?.onProgress(progress,
                (progress / 100f * helper.totalCount).toInt(),
                helper.matchedCount, helper.mediaCount, helper.totalCount)

            Handler(Looper.getMainLooper()).postDelayed(helper.progressRunnable, 25)
        }
    }

    /**
     * Returns true when the day difference since the last completed run reaches the configured
     * interval. Otherwise it is true only if some given item is a video with a usable subtitleUrl;
     * a null list gives false.
     */
    private fun shouldRefetch(updateMedias: List<MediaWrapper>?): Boolean {
        val lastMatchDate = sharedPrefs.getLong("fix_meta_date", 0L)
        val matchInterval = MediaInfoMatchConfig.getConfig().getMatchIntervalDay()
        if (TimeUtils2.compareDays(System.currentTimeMillis(), lastMatchDate) >= matchInterval) {
            return true
        }

        updateMedias ?: return false

        for (media in updateMedias) {
            val subtitleUrl = media.subtitleUrl

            if (media.isVideoType && !subtitleUrl.isNullOrEmpty() && subtitleUrl != "unknown") {
                return true
            }
        }

        return false
    }

    /**
     * The toast, the error callback and the completion event appear only when a listener is set,
     * while matching is cleared in every case so a later start can run.
     */
    private fun onFetchFailed() {
        listener?.let {
            val errorMsg = MusicPlayerApplication.getAppContext().getString(R.string.no_network)
            ToastUtil.show(errorMsg)
            it.onMatchError(matchedCount, mediaCount, totalCount, errorMsg)
            EventBus.post(MatchedLyricsCompleteEvent())
        }
        matching = false
        logFetchEvent("fetch_information_fail")
    }

    /**
     * costTime is measured from startTime, which startMatching sets just before the start event is
     * logged.
     */
    private fun logFetchEvent(event: String, error: String? = null) {
        val isConnected = NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getAppContext())
        val costTime = System.currentTimeMillis() - startTime
        OnlineMatchLogger.reportFetchCounts(event, matchedCount,
            mediaCount, localCount, totalCount, costTime, isConnected, error)
    }

    private fun fetchMediaInfo(reqs: List<BatchInfoReq>) {
        // The request runs on the io scheduler and both outcomes are posted to the main looper, so
        // all shared counters and the stack are changed on the main thread.
        val subscription = jsonApiService.getMediaInfoList(reqs)
            .subscribeOn(Schedulers.io())
            .subscribe({ response -> Handler(Looper.getMainLooper()).post { onMediaInfoFetched(this, response) } }
            ) { error -> Handler(Looper.getMainLooper()).post { onMediaInfoError(this, error) } }

        subscriptions.add(subscription)
    }

    private fun fetchNextBatch() {
        if (cancelled) {
            return
        }
        if (pendingMedias.isEmpty()) {
            //all media matche finish.
            onMatchFinished()
            return
        }
        // Requests are built, and items popped, before the connectivity check; when offline the
        // run ends through onFetchFailed.
        val batchRequests = buildBatchRequests()
        if (!NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getAppContext())) {
            onFetchFailed()
            return
        }
        fetchMediaInfo(batchRequests)
    }

    private fun applyMatchResponses(responses: List<MatchResponse>?) {
        var lyricsCount = 0
        var updatedCount = 0
        // Cleared per batch so updateOnlineFields receives only the items changed by this
        // response.
        mediasToUpdate.clear()

        val mediaInfos = responses?.map { rsp ->
            val media = mediasToMatch[rsp.searchId]
            val mediaInfo = rsp.data

            mediaInfo?.let { info ->
                val format = media.format

                // Update meta if:
                // 1. The format marker is not -1.
                val unknown = (format != -1)
                // 2. The item is not attached.
                val noPon = !media.isAttached
                // Metadata is written only when the format is not -1, the item is not attached,
                // and applyMediaInfo reports that it changed something.
                val updateMeta = unknown && noPon && MediaWrapperUtils.applyMediaInfo(media, info)
                if (updateMeta && !media.isLocalType) {
                    ++updatedCount
                }
                var needUpdate = updateMeta

//                设置歌词
                val lyrics = info.lyrics
                if (applyLyrics(lyrics?.getOrNull(0), media)) {
                    lyricsCount++
                    needUpdate = true
                }
//                设置缩略图
                val backgrounds = info.backgrounds
                // Items that had no backgrounds get an empty list when the reply has none, so
                // backgrounds is set afterwards and this branch does not run for the item again.
                if (media.backgrounds == null) {
                    if (backgrounds.isNullOrEmpty()) {
                        MediaWrapperUtils.setBackgrounds(media, ArrayList())
                    } else {
                        MediaWrapperUtils.setBackgrounds(media, backgrounds)
                    }
                    // 新设置了缩略图的媒体也需要更新
                    needUpdate = true
                }

                if (needUpdate) {
                    mediasToUpdate.add(media)
                }
                // save the subtitle url for the further use
                info.referrerUrl = media.subtitleUrl
            }

            return@map mediaInfo
        }
        // mediaInfos may hold nulls for replies without data; it is passed to saveMediaInfos as it
        // is.
        MediaLibraryManager.getInstance().updateOnlineFields(mediasToUpdate)
        MediaLibraryManager.getInstance().saveMediaInfos(mediaInfos)
        // Only responses in the batch whose data is not null are counted.
        this.matchedCount += mediaInfos?.count { it != null } ?: 0
        this.lyricsMatchedCount += lyricsCount
        this.updatedCount += updatedCount

        reportProgress()
    }

    /**
     * Uses only the first lyric in the reply. It returns true when the item's lyrics were set or
     * changed, so the caller counts it and saves the item.
     */
    private fun applyLyrics(respLyrics: Lyrics?, mediaWrapper: MediaWrapper): Boolean {
        respLyrics ?: return false

        val lyrics = mediaWrapper.lyrics

        // With no lyrics or a blank URL, the reply's lyrics object is stored after being marked as
        // "meta".
        if (lyrics == null || lyrics.lyricUrl.isBlank()) {
            respLyrics.lyricsSource = "meta"
            mediaWrapper.setLyrics(respLyrics)
        } else {
            // Lyrics saved by the user and existing "meta" LRC lyrics are kept; other lyrics have
            // their id, URL and type replaced by the reply's.
            if (lyrics.isFromUserSave()) {
                return false
            }
            if (lyrics.lyricsSource == "meta" && "LRC".equals(lyrics.type, ignoreCase = true)) {
                AppLog.logDebug("Lyrics: ", "meta lrc lyrics is already exist")
                return false
            }

            lyrics.lyricsSource = "meta"
            lyrics.id = respLyrics.id
            lyrics.lyricUrl = respLyrics.lyricUrl
            lyrics.type = respLyrics.type
            mediaWrapper.lyrics = lyrics
        }

        return true
    }

    /**
     * Progress is the share of items already popped: with mediaCount 40 and 28 still queued, 12/40
     * gives 30.
     */
    private fun reportProgress() {
        val total = mediaCount
        val progress = (total - pendingMedias.size).toFloat() / total
        listener?.onProgress((progress * 100).toInt(),
            (progress * totalCount).toInt(),
            matchedCount,
            total,
            totalCount)
    }

    /**
     * Start media information fetching and matching
     *
     * @param updateMedias 用于判断是否需要重新匹配的媒体
     */
    fun startMatching(updateMedias: List<MediaWrapper>?) {
        // A second call while a run is in progress is ignored; matching is cleared by
        // onMatchFinished, onFetchFailed or onMediaInfoError.
        if (matching) {
            return
        }

        if (!shouldRefetch(updateMedias)) {
            return
        }

        val loadedMedias = loadConfiguredMedias() ?: return
        // Only items with format 0 and a subtitleUrl that is neither blank nor "unknown" are
        // queued.
        val mediasNeedMatch = loadedMedias.filter { media ->
            val subtitleUrl = media.subtitleUrl
            !subtitleUrl.isNullOrBlank() && subtitleUrl != "unknown" && media.format == 0
        }.toMutableList()
        mediasToMatch = mediasNeedMatch

        AppLog.logDebug("MediaInfoFetchHelper", "mediasToMatch:${mediasToMatch.size}")

        cancelled = false
        matchedCount = 0
        lyricsMatchedCount = 0
        updatedCount = 0

        // The index written into bitrate is what later lets applyMatchResponses find each reply's
        // item in mediasToMatch.
        mediasToMatch.forEachIndexed { index, media -> media.bitrate = index }

        clearSubscriptions()

        mediaCount = mediasToMatch.size

        pendingMedias.clear()
        pendingMedias.addAll(mediasToMatch)

        if (cancelled) {
            return
        } else {
            listener?.onMatchStart(mediaCount, totalCount)
        }

        // With nothing to match, no request is sent; the progress timer plays through and then
        // calls onMatchFinished, and matching stays false.
        if (mediaCount == 0) {
            startProgressTimer()
            return
        }
        this.startTime = System.currentTimeMillis()
        logFetchEvent("fetch_information_start")

        matching = true
        fetchNextBatch()
    }

    /**
     * Get media info from the server by userActivated, only one request for each item.
     */
    suspend fun fetchMediaInfoByUser(media: MediaWrapper): MatchResponse? {
        // Returns null without any network call when the item does not need a match or the device
        // is offline.
        if (!needsMatch(media)) {
            return null
        }
        val isConnected = NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getAppContext())
        if (!isConnected) {
            return null
        }
        val batchRequests = ArrayList<BatchInfoReq>()
        // A single-item request uses index 0, so the reply refers to this item.
        media.bitrate = 0
        batchRequests.add(BatchInfoReq(
            media.displayName ?: "",
            media.bitrate,
            media.title,
            media.subtitleUrl ?: "",
            media.duration
        ))

        try {
            // Suspends until the Rx call delivers; an Rx error is wrapped in a RuntimeException so
            // the catch below turns it into a null result.
            val responses = suspendCancellableCoroutine<List<MatchResponse?>> { continuation ->
                jsonApiService.getAllBatchInfoList(batchRequests)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ responses -> continuation.resume(responses) }) {
                            error -> continuation.resumeWithException(
                        RuntimeException("getAllBatchInfoList error", error)) }
            }

            if (responses.isNotEmpty()) {
                return responses[0]
            }
        } catch (e: CancellationException) {
            // CancellationException is a RuntimeException, so this catch must come first; it
            // rethrows cancellation instead of treating it as a failed lookup.
            throw e
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Format 1 never needs a match; otherwise only a video with a subtitleUrl that is neither
     * empty nor "unknown" does.
     */
    fun needsMatch(mediaWrapper: MediaWrapper): Boolean {
        val format = mediaWrapper.format
        return if (format == 1) {
            false
        } else mediaWrapper.isVideoType && !TextUtils.isEmpty(mediaWrapper.subtitleUrl)
                && mediaWrapper.subtitleUrl != "unknown"
    }

    val isMatching: Boolean
        get() = matching

    interface MatchListener {
        @UiThread
        fun onMatchStart(mediaCount: Int, totalCount: Int)

        @UiThread
        fun onProgress(progress: Int, count: Int, matched: Int, mediaCount: Int, totalCount: Int)

        @UiThread
        fun onMatchError(count: Int, mediaCount: Int, totalCount: Int, tip: String?)

        @UiThread
        fun onMatchCompleted(count: Int, mediaCount: Int, totalCount: Int)
    }

    interface HelperInjector {
        fun inject(helper: MediaInfoFetchHelper)
    }

    /**
     * The next batch is requested only after this reply is applied, so at most one batch request
     * is sent at a time.
     */
    private fun onMediaInfoFetched(helper: MediaInfoFetchHelper, responses: List<MatchResponse>?) {
        if (helper.cancelled) return
        helper.applyMatchResponses(responses)
        helper.fetchNextBatch()
    }

    private fun onMediaInfoError(helper: MediaInfoFetchHelper, error: Throwable) {
        // matching is cleared before the cancelled check, so a later startMatching can run even
        // after a cancelled run fails.
        helper.matching = false
        if (helper.cancelled) {
            return
        }
        val isConnected = NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getAppContext())
        // Offline failures go through onFetchFailed, which shows a toast. Other errors log the
        // error message and give the listener a null tip.
        if (!isConnected) {
            //offline
            helper.onFetchFailed()
            return
        }
        val msg = error.message ?: error.toString()
        helper.logFetchEvent("fetch_information_fail", msg)
        helper.listener?.onMatchError(helper.matchedCount, helper.mediaCount, helper.totalCount, null)
        EventBus.post(MatchedLyricsCompleteEvent())
    }
}
