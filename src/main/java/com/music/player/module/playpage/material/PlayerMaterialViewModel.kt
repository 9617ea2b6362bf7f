/*
 * Holds the player page's background state. requestBackground picks a background for a media item
 * on the IO pool, then publishes a PlayerBgDataWrap to bgDataLiveData on the main thread, and a
 * request id drops results that a newer request has replaced. Image-load outcomes for the current,
 * next and previous media are stored in imageLoadResults. They feed BackgroundProvide's choice of
 * background and the fallback used after a video error. A callback registered with
 * BackgroundProvide for this model's lifetime patches in a local path when a matching video URL
 * becomes available.
 */
package com.music.player.module.playpage.material

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.ArtworkLoader
import com.bumptech.glide.request.RequestListener
import app.core.ImageTarget
import app.core.PlayerAdBgEffect
import app.core.PlayerOperation
import app.core.ThreadPools
import java.util.concurrent.ConcurrentHashMap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.data.Background
import com.music.player.media.MediaWrapper
import com.music.player.module.playpage.bg.BackgroundProvide
import com.music.player.module.playpage.bg.PlayerBgData

class PlayerMaterialViewModel : ViewModel() {
    val bgDataLiveData = MutableLiveData<PlayerBgDataWrap>()
    val playModeLiveData = MutableLiveData<PlayerOperation>()
    val uiLiveData = MutableLiveData<PlayerAdBgEffect>()
    private var currentMedia: MediaWrapper? = null
    /**
     * Written from image-load callbacks and read from the IO-pool runnable; a missing key means no
     * result yet, and every lookup treats that as true.
     */
    private var imageLoadResults: MutableMap<MediaWrapper, Boolean> = ConcurrentHashMap()
    private var pendingRunnable: Runnable? = null
    /**
     * Incremented once per request; only the runnable holding the latest value may publish.
     */
    private var requestId = 0
    /**
     * When the published background is a video whose mp4Path contains the URL, its localPath is
     * patched in place and republished with mediaWrapperChanged true, so the helper starts the
     * clip.
     */
    private val _callBack = { url: String ->
        val wrapper = PlaybackProvider.getCurrentMedia()
        if (wrapper != null) {
            val bgData = bgDataLiveData.value?.playerBgData
            if (bgData != null && bgData.type == 1 && bgData.mp4Path
                    ?.contains(url) == true
            ) {
                val path = BackgroundProvide.getLocalPath(url)
                if (path != null) {
                    bgData.localPath = path
                    bgDataLiveData.value = PlayerBgDataWrap(bgData, true)
                }
            }
        }
    }

    init {
        BackgroundProvide.addCallback(_callBack)
    }

    override fun onCleared() {
        super.onCleared()
        BackgroundProvide.removeCallback(_callBack)
        // Also empties BackgroundProvide's shared background cache when this model goes away.
        BackgroundProvide.playerBgDataCacheCache.clear()
    }

    fun postPlayState(show: Boolean, allowPlayOperation: Boolean = true) {
        playModeLiveData.value =
            PlayerOperation(show, allowPlayOperation && PlaybackProvider.isPlaying())
    }

    fun postUiState(show: Boolean, allowPlayOperation: Boolean = false) {
        uiLiveData.value = PlayerAdBgEffect(show, allowPlayOperation)
    }

    fun requestBackground(media: MediaWrapper?, forceUpdate: Boolean = false) {
        if (media == null) return
        val id = ++requestId
        // Only removes a runnable that has not started yet; one already running finishes, and its
        // result is dropped by the id check.
        pendingRunnable?.let {
            ThreadPools.removeFromIoPool(it)
            pendingRunnable = null
        }
        pendingRunnable = Runnable {
            var selectImage: Background? = null
            val backgrounds = media.backgrounds
            if (backgrounds != null) {
                val selectBackground = backgrounds.selectBackground
                val imageList = backgrounds.backgrounds
                if (imageList != null) {
                    for (image in imageList) {
                        if (!image.url.isNullOrBlank() && image.url == selectBackground?.url) {
                            selectImage = image
                            break
                        }
                    }
                }
                if (selectImage == null) {
                    selectImage = imageList?.getOrNull(0)
                }
            }
            val mediaChanged = currentMedia != media
            val oldValue = bgDataLiveData.value
            // Same media, an existing value and no force: the old data is republished with
            // mediaWrapperChanged false, so the helper restarts only if the path differs.
            val data = if (!mediaChanged && oldValue != null && !forceUpdate) {
                PlayerBgDataWrap(oldValue.playerBgData, mediaChanged)
            } else {
                preloadImages(media)
                val playerBgData =
                    BackgroundProvide.getPlayerBg(media, imageLoadResults[media] ?: true)
                PlayerBgDataWrap(playerBgData, true)
            }
            ThreadPools.mainHandler.post {
                // A newer request bumped requestId, so this result is stale and is dropped.
                if (id != requestId) return@post
                pendingRunnable = null
                bgDataLiveData.value = data
                currentMedia = media
            }
        }
        pendingRunnable?.also { ThreadPools.runOnIoPool(it) }
    }

    fun getCurrentBgData(): PlayerBgData? {
        return bgDataLiveData.value?.playerBgData
    }

    /**
     * Starts artwork loads for the given, next and previous media that have no recorded result;
     * each success or failure stores true or false.
     */
    private fun preloadImages(next: MediaWrapper) {
        val wrappers = ArrayList<MediaWrapper>()
        addIfNotLoaded(wrappers, next)
        PlaybackProvider.getNextMedia()?.also { addIfNotLoaded(wrappers, it) }
        PlaybackProvider.getPreviousMedia()?.also { addIfNotLoaded(wrappers, it) }
        for (clone in wrappers) {
            ArtworkLoader.loadDrawable(MusicPlayerApplication.getAppContext(),
                clone,
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: ImageTarget<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageLoadResults[clone] = false
                        // Returning false leaves the load to be handled as usual by the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: ImageTarget<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageLoadResults[clone] = true
                        return false
                    }
                })
        }
    }

    private fun addIfNotLoaded(list: MutableList<MediaWrapper>, wrapper: MediaWrapper) {
        if (!imageLoadResults.containsKey(wrapper)) {
            list.add(wrapper)
        }
    }

    fun isVideoBackground(): Boolean {
        return bgDataLiveData.value?.isVideo() == true
    }

    fun handlePlayerError() {
        val wrapper = PlaybackProvider.getCurrentMedia()
        if (wrapper != null) {
            // Media with no recorded image result counts as loaded, which selects the default
            // background.
            val switchOn = imageLoadResults[wrapper] ?: true
            val playerBgData = PlayerBgData(BackgroundProvide.getDefaultSwitch(switchOn)).apply {
                oobInfo = "videoPlayerError"
            }
            // The flag is true when the error concerns the media last published by
            // requestBackground.
            bgDataLiveData.value = PlayerBgDataWrap(playerBgData, currentMedia == wrapper)
        }
    }

    /**
     * Equality and hashing cover both fields, so two wraps with the same data but different change
     * flags are not equal.
     */
    class PlayerBgDataWrap(val playerBgData: PlayerBgData, val mediaWrapperChanged: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlayerBgDataWrap) return false

            if (playerBgData != other.playerBgData) return false
            if (mediaWrapperChanged != other.mediaWrapperChanged) return false

            return true
        }

        override fun hashCode(): Int {
            var result = playerBgData.hashCode()
            // Uses 31 as the multiplier and 1 or 0 for the flag, so the same data gives hashes
            // that differ by exactly 1.
            result = 31 * result + if (mediaWrapperChanged) 1 else 0
            return result
        }

        override fun toString(): String {
            return "PlayerBgDataWrap(playerBgData=$playerBgData, mediaWrapperChanged=$mediaWrapperChanged)"
        }

        /**
         * 是否畅享视频壁纸
         */
        fun isVideo(): Boolean {
            return playerBgData.type == 1
        }
    }
}
