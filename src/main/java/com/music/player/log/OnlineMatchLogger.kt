/*
 * Sends "Fetch" analytics events about fetching and matching song information and lyrics.
 * reportFetchEvent does its work in a background coroutine and derives its counts from play
 * history. Each other method builds one event on the calling thread from counts, timings, network
 * state and error text that the caller supplies. Several keys, such as requst_fetch_music_count
 * and offline_music_count, recur across these methods and keep the spelling shown.
 */
package com.music.player.log

import app.core.AnalyticsEvent
import app.core.AppLog
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 在线匹配, 和拉取歌词埋点
 */
object OnlineMatchLogger {

    /**
     * 上报已匹配歌曲中修复信息成功的数量
     */
    fun reportFetchEvent() {
        // The coroutine is launched in GlobalScope, so it is tied to no lifecycle and returns to
        // the caller at once. Any exception thrown while reading history or sending goes to
        // AppLog.reportCaught rather than escaping the coroutine.
        GlobalScope.launch(
            Dispatchers.IO +
                    CoroutineExceptionHandler { _, throwable -> AppLog.reportCaught(throwable) }
        ) {
            // This runs on Dispatchers.IO, so the history query does not block the caller.
            val list = MediaLibraryManager.getInstance().getPlayHistoryMedia()
            val matchedList = ArrayList<MediaWrapper>()
            // Only lossless media count as matched. With 10 history songs of which 3 are lossless,
            // the event carries 10 requested and 3 succeeded.
            list.forEach { media ->
                if (media.isLosslessFormat) {
                    matchedList.add(media)
                }
            }

            AnalyticsEvent.create()
                .setEventName("Fetch")
                .setAction("fix_media_info_succeed")
                .put("requst_fetch_music_count", list.size)
                .put("fetch_succeed_music_count", matchedList.size)
                .send()
        }
    }

    /**
     * 上报拉取结果
     */
    fun reportFetchResult(
        action: String,
        lyricSource: String,
        elapsed: Long? = null,
        networkStatus: Boolean,
        url: String? = null,
        error: String? = null,
        count: Int,
        realCount: Int
    ) {
        // count goes under requst_fetch_music_count and realCount under offline_music_count.
        // Callers may leave out elapsed, url and error, which then default to null.
        AnalyticsEvent()
            .setEventName("Fetch")
            .setAction(action)
            .put("lyrics_source", lyricSource)
            .put("elapsed", elapsed)
            .put("is_have_network", networkStatus)
            .put("url", url)
            .put("error", error)
            .put("requst_fetch_music_count", count)
            .put("offline_music_count", realCount)
            .send()
    }

    /**
     * 上报匹配结果
     */
    fun reportFetchMatch(
        action: String,
        lyricSource: String,
        elapsed: Long? = null,
        networkStatus: Boolean,
        url: String? = null,
        error: String? = null,
        requestCount: Int,
        matchCount: Int,
        arg1: String,
        arg2: String,
        realCount: Int,
    ) {
        // arg3 is derived, not passed in: it is 1 only when the two counts are equal. So
        // requestCount 5 with matchCount 5 gives 1, and 5 with 4 gives 0. arg1 and arg2 are
        // forwarded unchanged.
        AnalyticsEvent()
            .setEventName("Fetch")
            .setAction(action)
            .put("lyrics_source", lyricSource)
            .put("elapsed", elapsed)
            .put("is_have_network", networkStatus)
            .put("url", url)
            .put("error", error)
            .put("requst_fetch_music_count", requestCount)
            .put("fetch_succeed_music_count", matchCount)
            .put("offline_music_count", realCount)
            .put("arg3", if (requestCount == matchCount) 1 else 0) // 成功为 1, 失败 0
            .put("arg2", arg2)
            .put("arg1", arg1)
            .send()
    }

    /**
     * 匹配数量
     */
    fun reportFetchCounts(
        type: String,
        successCount: Int,
        fetchCount: Int,
        alvatixCount: Int,
        offlineCount: Int,
        elapsed: Long,
        network: Boolean,
        error: String?
    ) {
        // Unlike the other reports, elapsed is required here. type becomes the action, and each of
        // the four counts goes under its own key.
        AnalyticsEvent()
            .setEventName("Fetch")
            .setAction(type)
            .put("fetch_succeed_music_count", successCount)
            .put("requst_fetch_music_count", fetchCount)
            .put("alvatix_music_count", alvatixCount)
            .put("offline_music_count", offlineCount)
            .put("elapsed", elapsed)
            .put("is_have_network", network)
            .put("error", error)
            .send()
    }

    /**
     * 错误埋点
     */
    fun reportFetchError(
        action: String,
        requestCount: Int,
        elapsed: Long? = null,
        networkStatus: Boolean,
        error: String? = null
    ) {
        // Carries only the request count, timing, network state and error, with no lyric source or
        // match counts.
        AnalyticsEvent()
            .setEventName("Fetch")
            .setAction(action)
            .put("requst_fetch_music_count", requestCount)
            .put("elapsed", elapsed)
            .put("is_have_network", networkStatus)
            .put("error", error)
            .send()
    }

    /**
     * 恢复歌曲信息
     */
    fun reportRestoreInformation(media: MediaWrapper) {
        // song_id here takes displayNameRaw, while FeedBackLogger sends displayName under the same
        // key.
        AnalyticsEvent()
            .setEventName("Fetch")
            .setAction("restore_information")
            .put("song_id", media.displayNameRaw)
            .put("name", media.baseName)
            .put("referrer_url", media.subtitleUrl)
            .send()
    }

}
