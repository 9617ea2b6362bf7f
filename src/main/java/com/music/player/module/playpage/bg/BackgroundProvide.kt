/*
 * Chooses the player-page background for a media item and prefetches MP4 background videos.
 * getPlayerBg returns type 0 for audio-type media, a video background (type 1) when enabled, or
 * the stored or default switch type. Video data comes from getVideoPlayerBgData, which tries a
 * cached entry, then the media's selected Background, then NormalMaterialModel, then an asset
 * fallback. Downloads go through DownloadHelper with this object as the completion callback;
 * completions notify listeners on the main thread and restart a one-second debounced trim of the
 * pending-URL queue. selectPlayerBg saves user choices to preferences, the cache map and the media
 * library.
 */
package com.music.player.module.playpage.bg

import android.os.Handler
import android.os.Looper
import app.core.GsonHolder
import app.core.NetworkUtils2
import app.core.PreferenceProvider
import com.music.player.app.MusicPlayerApplication
import com.music.player.data.Background
import com.music.player.feature.ads.adview.helper.player.AudioPlayerAdHelper
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.playpage.material.NormalMaterialModel
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 播放页背景数据的提供者，负责视频背景的缓存与预下载
 */
object BackgroundProvide : (String) -> Unit {

    private const val KEY_PLAYER_BACKGROUND_SWITCH = "key_player_background_switch"
    private const val KEY_VIDEO_PLAYER_BACKGROUND_SWITCH = "key_video_player_background_switch"

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Newest-first queue of URLs waiting to be prefetched; enqueuePrefetch inserts at index 0 and
     * prefetchUrl removes a URL once it is tried. It is a var because trimPendingUrls replaces it
     * with a shortened copy.
     */
    private var pendingUrls = CopyOnWriteArrayList<String>()

    private val switchSp by lazy {
        PreferenceProvider.getPreferences(MusicPlayerApplication.getAppContext(), "switch_preference")
    }

    /**
     * -1 means no stored choice, so resolveSwitch falls back to getDefaultSwitch; reading it here
     * also triggers the lazy switchSp.
     */
    @Volatile
    private var playerBgSwitch: Int = switchSp.getInt(KEY_PLAYER_BACKGROUND_SWITCH, -1)

    /**
     * Defaults to 1, so the video background stays on until a non-1 type is chosen in video mode.
     */
    @Volatile
    private var videoPlayerBgSwitch: Int = switchSp.getInt(KEY_VIDEO_PLAYER_BACKGROUND_SWITCH, 1)

    val downloadHelper by lazy { DownloadHelper() }

    /**
     * Holds results from getVideoPlayerBgData and the user's type-1 selections; buildMp4PlayerBg
     * rebuilds from these entries.
     */
    val playerBgDataCacheCache = ConcurrentHashMap<MediaWrapper, PlayerBgData>()

    val blurredStaticKey get() = "blurred_static_background"

    /**
     * addCallback skips an equal lambda already present, so each instance is registered once.
     */
    private val callbacks = ArrayList<(String) -> Unit>()

    fun addCallback(callBack: (String) -> Unit) {
        if (!callbacks.contains(callBack)) {
            callbacks.add(callBack)
        }
    }

    fun removeCallback(callBack: (String) -> Unit) {
        callbacks.remove(callBack)
    }

    fun getDefaultSwitch(hasCover: Boolean) = if (hasCover) {
        3
    } else {
        2
    }

    /**
     * E.g. stored -1 with a cover gives 3, stored 0 gives 3, stored 2 gives 2.
     */
    fun resolveSwitch(hasCover: Boolean) =
        if (playerBgSwitch == -1) getDefaultSwitch(hasCover)
        else playerBgSwitch.takeIf { it != 0 } ?: 3

    /**
     * The first non-null source wins. Only non-asset results are cached, and cacheVideoCount is
     * set on whichever object is returned.
     */
    private fun getVideoPlayerBgData(mediaWrapper: MediaWrapper): PlayerBgData {
        val cacheVideoCount = downloadHelper.getCacheCount()
        val back = buildMp4PlayerBg(mediaWrapper)
            ?: fromBackground(pickBackground(mediaWrapper))

        val result = back
            ?: NormalMaterialModel.getBackgroundData(mediaWrapper, cacheVideoCount)
        if (result != null) {
            playerBgDataCacheCache[mediaWrapper] = result
        }

        val playerBg = result ?: NormalMaterialModel.getAssetBackgroundData()
        playerBg.cacheVideoCount = cacheVideoCount
        return playerBg
    }

    private fun buildMp4PlayerBg(mediaWrapper: MediaWrapper): PlayerBgData? {
        // Only cached type-1 entries are rebuilt; anything else falls through to fromBackground.
        val cached = playerBgDataCacheCache[mediaWrapper] ?: return null
        if (cached.type != 1) return null

        val raw = cached.mp4Path.orEmpty()
        // LOCAL_MP4 with a non-http path tries the cache key first, then the stored local path if
        // that file is missing.
        val file = if (cached.backgroundType == "LOCAL_MP4" && !raw.startsWith("http")) {
            // Local files: look up the cache by key first, then fall back to the local path
            val key = cached.localKey.orEmpty()
            val localPath = cached.localPath ?: ""
            var f = downloadHelper.getCachedFileByKey(key)
            if ((f == null || !f.exists()) && localPath.isNotBlank()) {
                f = File(localPath)
            }
            f
        } else {
            // For online files, use the URL
            downloadHelper.getCachedFile(raw)
        }

        val cachedExists = file?.exists() == true

        // Downloads happen only on Wi-Fi and only for http URLs; local paths are never fetched.
        if (!cachedExists && NetworkUtils2.isWifiConnected(MusicPlayerApplication.getAppContext()) && raw.startsWith("http")) {
            prefetchUrl(raw)
        }

        // localPath is set only when the file exists, so callers can treat a null localPath as not
        // ready yet.
        return PlayerBgData(1).apply {
            mp4Path = cached.mp4Path
            mp4CoverUrl = cached.mp4CoverUrl
            backgroundType = cached.backgroundType
            localPath = if (cachedExists) file?.absolutePath else null
            localKey = cached.localKey
        }
    }

    /**
     * Prefers the entry whose non-blank url matches selectBackground's url, else the first entry;
     * null when the list is absent or empty.
     */
    private fun pickBackground(mediaWrapper: MediaWrapper): Background? {
        val backgrounds = mediaWrapper.backgrounds
        return backgrounds?.backgrounds
            ?.firstOrNull {
                !it.url.isNullOrBlank() &&
                it.url == backgrounds.selectBackground?.url
            }
            ?: backgrounds?.backgrounds?.getOrNull(0)
    }

    private fun notifyCallbacks(url: String) {
        callbacks.forEach {
            it.invoke(url)
        }
    }

    /**
     * Null when backgrounds are disabled or the lyrics are not LRC. For MP4 it lists every media
     * background, with localPath set only for files already cached; otherwise it returns a
     * one-element list.
     */
    fun getPlayerBgList(media: MediaWrapper) = if (!isPlayerBgEnabled()) {
        null
    } else if (media.lyrics?.type != "LRC") {
        null
    } else {
        val playerBg = playerBgDataCacheCache[media] ?: getVideoPlayerBgData(media)
        if (playerBg.backgroundType == "MP4") {
            val list = media.backgrounds?.backgrounds?.map {
                it.transformToPlayerBg().apply {
                    localPath = downloadHelper.getCachedFile(it.url ?: "")
                        ?.takeIf { f -> f.exists() }
                        ?.absolutePath
                }
            }
            list
        } else {
            listOf(playerBg)
        }
    }

    /**
     * Runs from cleanupRunnable; off Wi-Fi it returns without rescheduling, so the queue waits for
     * the next enqueue or completion.
     */
    private fun trimPendingUrls() {
        if (!NetworkUtils2.isWifiConnected(MusicPlayerApplication.getAppContext())) return

        // Keeps the two newest URLs, e.g. [d,c,b,a] becomes [d,c], and the older of the two is
        // fetched next.
        if (pendingUrls.size >= 2) {
            pendingUrls = CopyOnWriteArrayList(pendingUrls.take(2))
        }
        if (downloadHelper.getPendingCount() > 0) return

        pendingUrls.lastOrNull()?.let {
            prefetchUrl(it)
        }

        scheduleCleanup()
    }

    /**
     * A single instance is needed so removeCallbacks in scheduleCleanup can cancel the earlier
     * post.
     */
    private val cleanupRunnable: Runnable = Runnable { trimPendingUrls() }
    /**
     * A non-http path needs an existing localPath. An http URL counts as available only once
     * cached; otherwise a download starts on any network and false is returned.
     */
    fun isPlayerBgAvailable(playerBg: PlayerBgData): Boolean {
        if (!isPlayerBgEnabled()) return false
        val raw = playerBg.mp4Path ?: return false
        if (raw.isBlank()) return false

        if (!raw.startsWith("http")) {
            val localPath = playerBg.localPath ?: return false
            return java.io.File(localPath).exists()
        }

        return if (isCachedLocally(raw)) {
            true
        } else {
            prefetchIfAllowed(raw)
            false
        }
    }

    fun getPlayerBg(mediaWrapper: MediaWrapper, hasCover: Boolean) = if (
        mediaWrapper.isAudioType
    ) {
        PlayerBgData(0)
    } else {
        val videoMode = videoPlayerBgSwitch
        val assignedType = resolveSwitch(hasCover)
        val lyricsType = mediaWrapper.lyrics?.type
        // The video background is used only when it is enabled, the video switch is 1, the lyrics
        // are LRC and the result has type 1; otherwise the resolved switch type is used.
        val playerBg = if (!isPlayerBgEnabled() || videoMode != 1 || lyricsType != "LRC") {
            PlayerBgData(assignedType)
        } else {
            val result = getVideoPlayerBgData(mediaWrapper)
            if (result.type != 1) {
                PlayerBgData(assignedType)
            } else {
                result
            }
        }

        playerBg.apply {
            // Records the lyrics type, or "emptyLyrics" when it is null.
            oobInfo = "getBackground | ${lyricsType ?: "emptyLyrics"}"
        }
    }

    fun getLocalPath(url: String): String? {
        val file = downloadHelper.getCachedFile(url)
        return file?.takeIf { it.exists() }?.absolutePath
    }

    /**
     * Null for a null background, or for an uncached file off Wi-Fi. On Wi-Fi an uncached file
     * starts a download, and the data is still returned with a null localPath.
     */
    fun fromBackground(selectBackground: Background?): PlayerBgData? {
        val raw = selectBackground?.url ?: ""
        if (selectBackground == null) return null

        val file = downloadHelper.getCachedFile(raw)
        val cachedExists = file?.exists() == true

        if (!cachedExists && !NetworkUtils2.isWifiConnected(MusicPlayerApplication.getAppContext())) return null

        if (!cachedExists) {
            prefetchUrl(raw)
        }

        return PlayerBgData(1).apply {
            mp4Path = selectBackground.url
            mp4CoverUrl = selectBackground.cover
            backgroundType = selectBackground.type ?: ""
            localPath = if (cachedExists) file?.absolutePath else null
        }
    }

    /**
     * Posting makes the callbacks run on the main looper whatever thread DownloadHelper finishes
     * on.
     */
    fun onDownloadComplete(url: String) {
        mainHandler.post { notifyCallbacks(url) }

        scheduleCleanup()
    }

    fun prefetchIfAllowed(url: String) {
        // Any network is enough here, unlike enqueuePrefetch, which needs Wi-Fi.
        if (!NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getAppContext())) return
        prefetchUrl(url)
    }

    fun enqueuePrefetch(url: String) {
        if (!NetworkUtils2.isWifiConnected(MusicPlayerApplication.getAppContext())) return
        if (!isPlayerBgEnabled()) return

        pendingUrls.add(0, url)
        scheduleCleanup()
    }

    private fun prefetchUrl(url: String) {
        // The URL is removed before the checks, so a URL that is skipped also leaves the queue.
        pendingUrls.remove(url)
        if (!isPlayerBgEnabled()) return
        if (url.isBlank()) return
        if (isCachedLocally(url)) return

        downloadHelper.downloadIfAbsent(url, this)
    }

    private fun isCachedLocally(url: String): Boolean {
        if (url.isBlank()) return false
        return downloadHelper.getCachedFile(url)?.exists() == true
    }

    /**
     * Debounces with a 1000 ms restart and does nothing once the queue is empty, which ends the
     * trim chain.
     */
    private fun scheduleCleanup() {
        if (pendingUrls.size <= 0) return

        mainHandler.removeCallbacks(cleanupRunnable)
        mainHandler.postDelayed(cleanupRunnable, 1000)
    }

    override fun invoke(url: String) {
        onDownloadComplete(url)
    }

    fun selectPlayerBg(
        isVideoMode: Boolean,
        selectPlayerBg: PlayerBgData,
        media: MediaWrapper,
    ) {
        // For MP4, the matching background becomes selectBackground (null if no url matches) and
        // is stored as JSON through updateMediaAsync.
        if (selectPlayerBg.backgroundType == "MP4") {
            val backgrounds = media.backgrounds
            val originalBackground = backgrounds?.backgrounds?.find {
                it.url == selectPlayerBg.mp4Path
            }
            backgrounds?.selectBackground = originalBackground
            backgrounds?.let {
                val newBgJson = GsonHolder.gson.toJson(it)
                media.backgroundsJson = newBgJson
            }
            MediaLibraryManager.getInstance().updateMediaAsync(
                media,
                "backgrounds"
            )
        }

        // Type-1 choices are cached for later rebuilding, except ASSERT_MP4.
        if (selectPlayerBg.type == 1 && selectPlayerBg.backgroundType != "ASSERT_MP4") {
            playerBgDataCacheCache[media] = selectPlayerBg
        }

        switchSp.edit().apply {
            if (isVideoMode) {
                putInt(KEY_VIDEO_PLAYER_BACKGROUND_SWITCH, selectPlayerBg.type)
                videoPlayerBgSwitch = selectPlayerBg.type
            }

            // Choosing type 1 in video mode leaves the general switch unchanged; e.g. video mode
            // with type 3 writes 3 to both keys.
            if (!isVideoMode || selectPlayerBg.type != 1) {
                putInt(KEY_PLAYER_BACKGROUND_SWITCH, selectPlayerBg.type)
                playerBgSwitch = selectPlayerBg.type
            }
        }.apply()
    }

    fun isPlayerBgEnabled() = AudioPlayerAdHelper.hasLyrics()
}
