/*
 * Loads lyrics and matched metadata for the playing media and publishes the results through
 * LiveData. updateMedia starts a load only when the media differs from the previous one.
 * fetchLyrics cancels the earlier subscriptions and runs two Rx pipelines that deliver on the main
 * thread. One fetches lyrics and falls back to a cached list when nothing was found and the lyric
 * URL is HTTP. The other matches metadata against the current, next and previous media. The
 * fetching flag is set when a load starts and cleared in updateLyricsInfo, and onCleared cancels
 * both subscriptions.
 */
package com.music.v4.gui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.core.LyricsWrapper
import app.core.MediaTextUtils
import app.core.MediaUtils
import app.core.RxSchedulers

import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.data.MediaInfo
import com.music.player.feature.lyrics.logic.MediaInfoProvider
import com.music.player.feature.lyrics.model.LyricsInfo
import com.music.player.log.OnlineMatchLogger
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.other.guide.player.model.PlayListGuideModel
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class PlayerMediaInfoViewModel : ViewModel() {
    private var infoSubscription: Subscription? = null
    private var lyricsSubscription: Subscription? = null
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val lyricsExists: MutableLiveData<Boolean> = MutableLiveData()
    val lyricsInfo: MutableLiveData<LyricsWrapper?> = MutableLiveData()
    val playingMediaLive: MutableLiveData<MediaWrapper?> = MutableLiveData()
    val selectedMedia: MutableLiveData<MediaWrapper?> = MutableLiveData()
    private val playListGuide: PlayListGuideModel = PlayListGuideModel()

    /**
     * This is true from the start of fetchLyrics until the lyrics pipeline delivers a result or an
     * error.
     */
    private var fetching = false
    /**
     * The JVM name keeps this getter from clashing with the isFetching() method declared below.
     */
    @get:JvmName("isFetchingNow")
    val isFetching: Boolean get() = fetching
    private var currentMedia: MediaWrapper? = null
    private var lyricsFound = false

    private fun fetchLyrics(newMediaWrapper: MediaWrapper) {
        lyricsFound = false
        fetching = true

        // Cancelling both earlier pipelines keeps late results for the previous media from
        // overwriting this one.
        infoSubscription?.let { RxSchedulers.unsubscribe(it) }
        RxSchedulers.unsubscribe(lyricsSubscription)

        infoSubscription = MediaInfoProvider.getInstance().fetchLyrics(newMediaWrapper).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ lyricsInfos: List<LyricsInfo>? ->
                (newMediaWrapper.lyrics?.lyricUrl ?: "").let { lyricUrl ->
                    if ((lyricsInfos.isNullOrEmpty()) && MediaUtils.isHttpUrl(lyricUrl)) {
                        // 本地未获取到歌词

                        infoSubscription = MediaInfoProvider.getInstance().fetchCachedLyricsList(newMediaWrapper).observeOn(
                            AndroidSchedulers.mainThread()
                        )
                            .subscribe({ lyricsInfoList: List<LyricsInfo>? ->
                                lyricsFound = !lyricsInfoList.isNullOrEmpty()
                                // The first cached entry is used. An empty or failed lookup passes
                                // null, which makes updateLyricsInfo fall back to the provider's
                                // cached lyrics info.
                                updateLyricsInfo(
                                    newMediaWrapper, lyricsInfoList?.firstOrNull()
                                )
                            }) { throwable: Throwable ->
                                printError(throwable)
                                updateLyricsInfo(newMediaWrapper, null)
                            }
                        // The fallback is stored in infoSubscription so that the next fetch or
                        // onCleared can cancel it. Returning here skips the direct update, because
                        // the fallback does its own.
                        return@subscribe
                    }
                    lyricsFound = !lyricsInfos.isNullOrEmpty()
                    updateLyricsInfo(newMediaWrapper, lyricsInfos?.firstOrNull())

                }
            }) { throwable: Throwable ->
                printError(throwable)
                // An error still clears the fetching flag, through updateLyricsInfo.
                updateLyricsInfo(newMediaWrapper, null)
            }

        // Invoked once the media info lookup has finished, whether lyrics were found or not
        val callback: (Boolean) -> Unit = { _ -> playingMediaLive.value = newMediaWrapper }

        // The list always holds the new media first, then the next and previous media when they
        // exist, so its size is 1 to 3.
        val mediaWrapperList = ArrayList<MediaWrapper>()
        mediaWrapperList.add(newMediaWrapper)
        PlaybackProvider.getNextMedia()?.let {
            mediaWrapperList.add(it)
        }
        PlaybackProvider.getPreviousMedia()?.let {
            mediaWrapperList.add(it)
        }

        lyricsSubscription = MediaInfoProvider.getInstance().fetchMatchedMediaInfo(newMediaWrapper, mediaWrapperList)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ mediaInfo: MediaInfo? ->
                mediaInfo?.let {
                    // Matched metadata is copied only onto wrappers that are not attached.
                    if (!newMediaWrapper.isAttached) {
                        MediaWrapperUtils.applyMediaInfo(newMediaWrapper, it)
                    }

                    val lyricsInfoLists = it.lyrics
                    callback(!lyricsInfoLists.isNullOrEmpty())
                } ?: run {
                    // An empty match result is logged with the message "not_match".
                    logMatchFailure(null, newMediaWrapper, mediaWrapperList)
                    callback(false)
                }
            }) { throwable: Throwable ->
                callback(false)
                logMatchFailure(throwable, newMediaWrapper, mediaWrapperList)
            }
    }

    /**
     * The error text is the throwable's message, or its toString when the message is null, or
     * "not_match" when there is no throwable. The elapsed time is measured from the provider's
     * lastFetchTime.
     */
    private fun logMatchFailure(throwable: Throwable?, newMediaWrapper: MediaWrapper, mediaWrapperList: ArrayList<MediaWrapper>) {
        var errorMessage = "not_match"
        throwable?.let {
            errorMessage = it.message ?: it.toString()
        }

        val networkAvailable: Boolean = NetworkUtils.isNetworkAvailable(MusicPlayerApplication.getContext())
        val provider: MediaInfoProvider = MediaInfoProvider.getInstance()
        val lastFetchTime = provider.lastFetchTime
        // Counts entries with an http subtitle URL and LRC lyrics. For example, three media with
        // one such entry report lrcCnt 1 against a list size of 3.
        val lrcCnt = mediaWrapperList.filter { mediaWrapper: MediaWrapper ->
            mediaWrapper.getSubtitleUrl()?.startsWith("http") == true &&
                    mediaWrapper.lyrics?.type == "LRC"
        }.size
        OnlineMatchLogger.reportFetchResult(
            "fetch_lyrics_fail", "meta", System.currentTimeMillis() - lastFetchTime, networkAvailable,
            MediaTextUtils.getSearchTitle(newMediaWrapper), errorMessage,
            lrcCnt, mediaWrapperList.size
        )
        // The second report is sent only when the provider says a fetch had started.
        if (provider.isFetchStarted) {
            OnlineMatchLogger.reportFetchError(
                "fetch_information_fail", mediaWrapperList.size, System.currentTimeMillis() - lastFetchTime,
                networkAvailable, errorMessage
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        infoSubscription?.let { RxSchedulers.unsubscribe(it) }
        RxSchedulers.unsubscribe(lyricsSubscription)
    }

    fun updateMedia(newMediaWrapper: MediaWrapper?): Boolean {
        // A null media returns true without loading anything. The same media again returns false
        // and starts no load.
        newMediaWrapper ?: return true

        if (newMediaWrapper != currentMedia) {
            currentMedia = newMediaWrapper
            fetchLyrics(newMediaWrapper)
            return true
        }
        return false
    }


    fun isFetching(): Boolean {
        return fetching
    }


    /**
     * Delegates to the guide model's album-guide check.
     */
    fun isPlayListGuideAvailable(): Boolean {
        return playListGuide.shouldShowAlbumGuide()
    }


    /**
     * Delegates to the guide model's artist-guide check.
     */
    fun isPlayListGuideShown(): Boolean {
        return playListGuide.shouldShowArtistGuide()
    }

    fun selectMedia(media: MediaWrapper) {
        this.selectedMedia.value = media
    }

    /**
     * When no lyrics arrive, a wrapper is still published, built from the provider's cached lyrics
     * info for this media.
     */
    private fun updateLyricsInfo(newMediaWrapper: MediaWrapper, lyricsInfos: LyricsInfo?) {
        fetching = false
        lyricsInfos?.let {
            lyricsInfo.value = LyricsWrapper(newMediaWrapper, it)
        } ?: run {
            val cachedLyricsInfo = MediaInfoProvider.getInstance().getCachedLyricsInfo(newMediaWrapper)
            lyricsInfo.value = LyricsWrapper(newMediaWrapper, cachedLyricsInfo)
        }
    }

    companion object {
        private fun printError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
