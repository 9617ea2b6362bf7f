package app.core

import com.download.exception.DownloadError
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.isCurrentMedia

/**
 * 下载/播放列表相关埋点上报器
 *
 */
object DownloadReporter {
    
    /**
     * 上报下载埋点
     */
    fun reportDownload(action: String, downloadUrl: String, duration: Long?) {
        // `duration` is nullable and is passed to `addProperty` as given, with no media fields
        // attached.
        AnalyticsEvent()
            .setEventName("Download")
            .setAction(action)
            .addProperty("referrer_url", downloadUrl)
            .addProperty("duration", duration)
            .send()
    }

    /**
     * 上报点击埋点
     */
    fun reportClick(action: String, positionSource: String?) {
        // Click and Exposure events carry only the action and `position_source`, with no media or
        // download fields.
        AnalyticsEvent()
            .setEventName("Click")
            .setAction(action)
            .addProperty("position_source", positionSource)
            .send()
    }

    /**
     * 上报曝光埋点
     */
    fun reportExposure(action: String, positionSource: String?) {
        AnalyticsEvent()
            .setEventName("Exposure")
            .setAction(action)
            .addProperty("position_source", positionSource)
            .send()
    }
    
    /**
     * 上报下载操作埋点（含是否已下载完成与下载耗时）
     */
    fun reportDownloadOperation(
        action: String,
        media: MediaWrapper,
        operationType: String?
    ) {
        // The completion flag is read from the media at report time, so the same media can report
        // false before its download finishes and true after.
        val hasDownloadOk = MediaWrapperUtils.isDownloadComplete(media)
        // Elapsed time is the current epoch millisecond minus `media.startPosition`. For example,
        // 1,000,500 − 1,000,000 gives `download_duration` 500.
        val downloadDuration = System.currentTimeMillis() - media.startPosition
        
        AnalyticsEvent()
            .setEventName("Download")
            .setAction(action)
            .applyMediaProperties(media)
            .addProperty("operation_type", operationType)
            .addProperty("has_download_ok", hasDownloadOk)
            .addProperty("download_duration", downloadDuration)
            .setCopyright(media.copyright)
            .send()
    }
    
    /**
     * 上报下载耗时埋点
     */
    fun reportDownloadDuration(
        action: String,
        media: MediaWrapper
    ) {
        // This is the same elapsed-time calculation as `reportDownloadOperation`, but without the
        // completion flag or the operation type.
        val downloadDuration = System.currentTimeMillis() - media.startPosition
        
        AnalyticsEvent()
            .setEventName("Download")
            .setAction(action)
            .applyMediaProperties(media)
            .addProperty("download_duration", downloadDuration)
            .setCopyright(media.copyright)
            .send()
    }
    
    /**
     * 上报下载错误埋点
     */
    fun reportDownloadError(
        action: String,
        downloadUrl: String,
        error: String,
        duration: Long
    ) {
        // The error report has no media properties: only the URL, the caller's duration and the
        // raw error string.
        AnalyticsEvent()
            .setEventName("Download")
            .setAction(action)
            .addProperty("referrer_url", downloadUrl)
            .addProperty("duration", duration)
            .addProperty("error", error)
            .send()
    }
    
    /**
     * 上报带播放列表信息的下载埋点
     */
    fun reportPlaylistOperation(
        action: String,
        media: MediaWrapper,
        operationSource: String?,
        event: CurrentPlayListUpdateEvent?
    ) {
        // Playlist fields use safe calls, so a null `event` still adds `playlist_id`,
        // `playlist_name` and `playlist_count` keys with null values.
        AnalyticsEvent()
            .setEventName("Download")
            .setAction(action)
            .applyMediaProperties(media)
            .addProperty("operation_source", operationSource)
            .addProperty("playlist_id", event?.playlistId)
            .addProperty("playlist_name", event?.playlistName)
            .addProperty("playlist_count", event?.playlistCount)
            .setCopyright(media.copyright)
            .send()
    }
    
    /**
     * 上报下载失败埋点
     */
    fun reportDownloadFailure(
        action: String,
        media: MediaWrapper,
        operationSource: String?,
        event: CurrentPlayListUpdateEvent?,
        error: DownloadError
    ) {
        // The message and the code are both taken from the `DownloadError`, and the playlist
        // fields follow the same null handling as `reportPlaylistOperation`.
        AnalyticsEvent()
            .setEventName("Download")
            .setAction(action)
            .applyMediaProperties(media)
            .addProperty("operation_source", operationSource)
            .addProperty("error", error.errorMsg)
            .addProperty("error_no", error.errorCode)
            .addProperty("playlist_id", event?.playlistId)
            .addProperty("playlist_name", event?.playlistName)
            .addProperty("playlist_count", event?.playlistCount)
            .setCopyright(media.copyright)
            .send()
    }
    
    /**
     * 应用媒体属性到 EventBuilder
     */
    private fun EventBuilder.applyMediaProperties(media: MediaWrapper?): EventBuilder {
        // Every media read uses a safe call, so a null media gives null values. `is_copyright`,
        // `type`, `download_source` and `file_format` are constants and are added in every case.
        // `position_source` here comes from `media.category`, and `referrer_url` from
        // `media.subtitleUrl`.
        return this
            // 歌曲信息
            .addProperty("song_id", media?.displayName)
            .addProperty("name", media?.baseName)
            .addProperty("duration", media?.duration)
            // 播放状态
            .addProperty("current_music_is_playing", media?.let { isCurrentlyPlaying(it) })
            .addProperty("is_copyright", true)
            .addProperty("has_unlocked", media?.isUnlockDownload)
            .addProperty("unlock_ways", media?.downloadUnlockWay)
            // 艺术家信息
            .addProperty("artist_id", media?.let { MediaWrapperUtils.getArtistIds(it) })
            .addProperty("artist", media?.artistForDisplay)
            // 专辑信息
            .addProperty("album", media?.albumForDisplay)
            .addProperty("album_id", media?.album?.id)
            .addProperty("written_by", media?.composerLyricist)
            // 音乐标识
            .addProperty("isrc", media?.isrc)
            .addProperty("upc", media?.upc)
            .addProperty("sender", media?.sender)
            // 时间信息
            .addProperty("current_duration", media?.let { getCurrentPosition(it) })
            .addProperty("release_time", media?.copyrightStartTime)
            .addProperty("off_time", media?.copyrightEndTime)
            // 其他
            .addProperty("is_free_limited_time", media?.isFreeDownload)
            // 下载源位置
            .addProperty("position_source", media?.category)
            // type
            .addProperty("type", "music")
            // referrer_url
            .addProperty("referrer_url", media?.subtitleUrl)
            // download_source
            .addProperty("download_source", "larkplayer")
            // file_format 固定为 .lmf
            .addProperty("file_format", ".lmf")
            
    }

    /**
     * 是否为当前播放的媒体
     */
    private fun isCurrentlyPlaying(media: MediaWrapper): Boolean {
        // Delegates to `isCurrentMedia`, which feeds `current_music_is_playing`.
        return isCurrentMedia(media)
    }

    /**
     * 获取当前播放位置
     */
    private fun getCurrentPosition(media: MediaWrapper): Long? {
        // Only the media that `isCurrentMedia` matches gets a real position. Any other track
        // reports a null `current_duration`, because the player's time belongs to a different
        // media.
        return if (isCurrentMedia(media)) {
            // `PlaybackProvider.getTime` is read at the moment of the report, so the value is the
            // position when the event is built.
            PlaybackProvider.getTime()
        } else {
            null
        }
    }

}
