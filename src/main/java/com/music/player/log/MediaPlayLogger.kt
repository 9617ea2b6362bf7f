/*
 * Builds and sends "MediaPlay" analytics events for playback, playlist, lyrics, editing, deletion,
 * sharing and watchdog actions. Most public report methods first call buildReportProperties, which
 * fills a shared set of media properties taken from the MediaWrapper, the saved shuffle and repeat
 * settings and the current session position. Each report then goes to dispatchReport, which runs a
 * caller-specific block to add extra properties and then sends the event. The watchdog report
 * skips the shared media properties. The putMeta extension at the end adds the key/value pairs
 * from a JSON string to the builder.
 */
package com.music.player.log

import com.music.player.app.MusicPlayerApplication
import com.music.player.config.VideoTypesetting
import com.music.player.data.Lyrics
import com.music.player.feature.ads.adview.helper.player.AudioPlayerAdHelper
import com.music.player.feature.fcm.PushContentType
import com.music.player.feature.scan.ScanUtils
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.playpage.bg.BackgroundProvide
import com.music.player.module.playpage.bg.PlayerBgData
import app.core.AnalyticsEvent
import app.core.EventBuilder
import app.core.FileDeleter
import app.core.PlaybackWatchDogInfo
import app.core.PrefsHelper
import app.core.SessionTracker
import java.io.File
import java.util.Locale

/**
 * 播放功能埋点上报工具
 */
object MediaPlayLogger {

    /**
     * 构建多参数埋点上报对象
     */
    private fun buildReportProperties(category: String, operationSource: String?, mediaWrapper: MediaWrapper): EventBuilder {
        // Every property is added in one chain on a new event whose name is always "MediaPlay" and
        // whose action is the category argument, so the report methods only add keys on top of
        // this base.
        val builder = AnalyticsEvent().setEventName("MediaPlay").setAction(category).put("position_source", operationSource)
            .put("type", if (mediaWrapper.isVideoType) "video" else "music") // 维度值：video/music
            .put("file_source", if (mediaWrapper.isLocalUri) "youtube" else "storage") // 维度值：storage/youtube
            .put("file_format", getFileExtension(mediaWrapper.uri?.path ?: "")) // 维度值：flv/mp4/mp3....
            .put("file_size", mediaWrapper.size / 1024) // 文件大小，KB
            .put("referrer_url", mediaWrapper.subtitleUrl)
            .put("name", mediaWrapper.baseName)
            .put("artist", mediaWrapper.artistForDisplay) // 歌手名称
            .put("artist_id", MediaWrapperUtils.getArtistIds(mediaWrapper)) // 歌手id
            .put("album", mediaWrapper.albumForDisplay) // 专辑名称
            .put("album_id", mediaWrapper.album?.id) // 专辑唯一id（缺失设置为null）
            .put("song_id", mediaWrapper.displayName)
            .put("loop_mode", getPlayModeName(mediaWrapper.isAudioType)) // 可用枚举值：shuffle/...
            .put("current_play_position", SessionTracker.session.currentPosition)
        // 仅在有值时上报
        ScanUtils.lastBatchSize?.let { builder.put("duration_error_count", it.toInt()) }
        return builder.putMeta(mediaWrapper.copyright)
    }

    /**
     * 添加背景相关的通用埋点参数 (arg1, arg2, arg3)
     */
    fun EventBuilder.addPlayerBgProperties(mediaWrapper: MediaWrapper, playerBgData: PlayerBgData): EventBuilder {
        // This extension adds to an existing builder and returns the same builder, so it can run
        // inside a dispatchReport block, as reportLyricsExposure does.
        put("arg3", AudioPlayerAdHelper.getLyricsStyle())
        put("arg1", playerBgData.backgroundType)

        val localPath = playerBgData.localPath
        val baseKeyName = BackgroundProvide.blurredStaticKey
        val backgroundsState = getBackgroundsState(mediaWrapper)
        // The state string has the form "<key> | <fetch state> | <ready flag>". The flag is
        // "ready" only when localPath is non-blank and a file exists at that path.
        val bgState = if (!localPath.isNullOrBlank()) {
            val file = File(localPath)
            "$baseKeyName | $backgroundsState | ${if (file.exists()) "ready" else "not_ready"}"
        } else {
            "$baseKeyName | $backgroundsState | not_ready"
        }

        // content_name is added only for type 1 backgrounds whose mp4Path starts with "http". It
        // holds the text after the last "/", so a path ending in /clip.mp4 gives clip.mp4.
        if (playerBgData.type == 1 && playerBgData.mp4Path?.startsWith("http")==true) {
            playerBgData.mp4Path?.split("/")?.last()?.let {
                put("content_name", it)
            }
        }

        // arg2 appends oobInfo to the state string built above, giving four " | "-separated parts.
        put("arg2", "$bgState | ${playerBgData.oobInfo}") // 获取状态 准备状态OOB信息
        put("offline_video_count", playerBgData.cacheVideoCount) // 缓存视频数量

        return this
    }

    // ========== 辅助方法 ==========

    fun getPlayModeName(isAudio: Boolean): String {
        val context = MusicPlayerApplication.getAppContext()
        val prefs = PrefsHelper.getPreferences(context)
        val isShuffleKey = if (isAudio) "audio_shuffling" else "media_shuffling"
        
        // Shuffle takes priority: when the shuffle flag is on, the repeat setting is never read.
        return if (prefs.getBoolean(isShuffleKey, false)) {
            "shuffle"
        } else {
            val repeatKey = if (isAudio) "audio_repeating" else "media_repeating"
            // A missing repeat value defaults to 2, so with no saved settings the result is
            // "all_repeat". Any stored value other than 0, 1 or 2 gives an empty string.
            when (prefs.getInt(repeatKey, 2)) {
                0 -> "pause_after_play"
                1 -> "single_repeat"
                2 -> "all_repeat"
                else -> ""
            }
        }
    }

    private fun getBackgroundsState(mediaWrapper: MediaWrapper): String {
        // A null backgrounds holder gives "not_fetch". An empty inner list gives "fetch_empty". A
        // holder whose inner list is null falls to "fetch_exist", because the isEmpty check only
        // matches a true result.
        val backgrounds = mediaWrapper.backgrounds ?: return "not_fetch"
        return if (backgrounds.backgrounds?.isEmpty() == true) {
            "fetch_empty"
        } else {
            "fetch_exist"
        }
    }

    private fun getFileExtension(path: String): String? {
        val ext = FileDeleter.getExtension(path) ?: return null
        // The first character of the returned extension is dropped, so ".mp3" becomes "mp3". An
        // empty extension or a null from FileDeleter yields null.
        return if (ext.isEmpty()) null else ext.substring(1)
    }

    /**
     * The playerBgData argument is not read; the result is always the same key.
     */
    fun getDisplayStyleKey(playerBgData: PlayerBgData): String {
        return "blurred_static_background"
    }

    fun getLyricsTypeName(lyrics: Lyrics?): String {
        // The lyrics type is lowercased with Locale.ROOT, so the result does not depend on the
        // device language. Null lyrics or a null type give "no_lyrics".
        return lyrics?.type?.lowercase(Locale.ROOT) ?: "no_lyrics"
    }

    // ========== 公开的上报方法 ==========

    /**
     * 1. 带有 trigger_tag 和 label 的埋点上报
     */
    fun reportWithTrigger(
        action: String,
        mediaWrapper: MediaWrapper,
        operationSource: String?,
        label: String?,
        triggerTag: String? = null
    ) {
        // The trigger_tag and label keys go into the block, so they are added after the base
        // properties and before send.
        dispatchReport(buildReportProperties(action, operationSource, mediaWrapper)) {
            put("trigger_tag", triggerTag)
            put("label", label)
        }
    }

    /**
     * 2. 仅需基础参数的播放上报
     */
    fun reportSimple(action: String, operationSource: String?, mediaWrapper: MediaWrapper) {
        // The empty block sends only the base properties.
        dispatchReport(buildReportProperties(action, operationSource, mediaWrapper)) {}
    }

    /**
     * 3. 列表分组播放的上报
     */
    fun reportPlaylistPosition(
        action: String,
        positionSource: String?,
        mediaWrapper: MediaWrapper,
        isCurrentPlaying: Boolean?,
        playlistId: String? = null,
        playlistName: String? = null,
        playlistCount: Int? = null,
        parentPosition: Int? = null,
        childPosition: Int? = null
    ) {
        dispatchReport(buildReportProperties(action, positionSource, mediaWrapper)) {
            put("current_music_is_playing", isCurrentPlaying) // 当前是否正在播放该歌曲
            put("playlist_id", playlistId)
            put("playlist_name", playlistName) // 列表对应的名称
            put("playlist_count", playlistCount) //  列表的成员数
            put("playlist_position", parentPosition)  //  分组位置
            put("position", childPosition) //  在列表中的位置
        }
    }

    /**
     * 4. 包含分组信息和推送渠道的上报
     */
    fun reportPlaylistWithSource(
        action: String,
        positionSource: String?,
        mediaWrapper: MediaWrapper,
        isCurrentPlaying: Boolean?,
        playlistId: String? = null,
        playlistName: String? = null,
        playlistCount: Int? = null,
        sourceId: String? = null
    ) {
        dispatchReport(buildReportProperties(action, positionSource, mediaWrapper)) {
            put("current_music_is_playing", isCurrentPlaying)
            put("playlist_id", playlistId)
            put("playlist_name", playlistName)
            put("playlist_count", playlistCount)
            // push_campaign_id is added only when PushContentType treats positionSource as a push
            // position; otherwise sourceId is ignored.
            if (PushContentType.isPushPosition(positionSource)){
                put("push_campaign_id", sourceId)
            }
            // display_style is added only for audio media with the exact action "click_media".
            if(mediaWrapper.isAudioType && action == "click_media"){
                put("display_style", VideoTypesetting.getInstance().videoTypesetting) // 显示模式
            }
        }
    }

    /**
     * 5. 通知栏操作上报
     */
    fun reportNotificationBar(
        action: String,
        operationSource: String?,
        mediaWrapper: MediaWrapper,
        notificationBarOperationSource: String?,
        triggerScene: String
    ) {
        dispatchReport(buildReportProperties(action, operationSource, mediaWrapper)) {
            put("operation_source", notificationBarOperationSource)
            put("notification_bar_trigger_scene", triggerScene) // 触发场景
        }
    }

    /**
     * 6. 编辑信息上报
     */
    fun reportEdit(
        action: String,
        operationSource: String?,
        mediaWrapper: MediaWrapper,
        oldName: String?,
        oldAlbum: String?,
        oldArtist: String?,
        editType: String,
        label: String?,
        triggerTag: String?
    ) {
        dispatchReport(buildReportProperties(action, operationSource, mediaWrapper)) {
            put("old_name", oldName) // 旧名称
            put("old_album", oldAlbum) // 旧专辑
            put("old_artist", oldArtist) // 旧艺人
            put("edit_type", editType)
            put("trigger_tag", triggerTag)
            put("label", label)
            // The duration is passed as stored, unlike reportMediaDelete, which divides it by
            // 1000.
            put("duration", mediaWrapper.duration) // 时长
        }
    }

    /**
     * 7. 带块回调的自定义上报
     */
    fun reportWithBlock(
        action: String,
        operationSource: String?,
        mediaWrapper: MediaWrapper,
        block: EventBuilder.() -> Unit
    ) {
        // Callers supply their own builder block here; it runs after the base properties and
        // before send.
        dispatchReport(buildReportProperties(action, operationSource, mediaWrapper), block)
    }

    /**
     * 8. 带 operation_source 的上报
     */
    fun reportDestination(
        action: String,
        operationSource: String?,
        newInterfaceSource: String?,
        mediaWrapper: MediaWrapper
    ) {
        dispatchReport(buildReportProperties(action, operationSource, mediaWrapper)) {
            put("operation_source", newInterfaceSource)
        }
    }

    /**
     * 9. 歌词显示相关上报
     */
    fun reportLyricsDisplay(
        action: String,
        operationSource: String?,
        newInterfaceSource: String?,
        mediaWrapper: MediaWrapper,
        lyrics: Lyrics?,
        playerBgData: PlayerBgData?
    ) {
        dispatchReport(buildReportProperties(action, operationSource, mediaWrapper)) {
            put("operation_source", newInterfaceSource)
            put("lyrics_source", lyrics?.lyricsSource) // 歌词来源
            put("lyrics_type", getLyricsTypeName(lyrics)) // 歌词格式
            put("lyrics_id", lyrics?.id) // 歌词id
            // The background type maps to a style name: 1 is video, 2 is track animation and 3 is
            // blurred static. Null or any other type reports "static_background".
            put("display_style", when (playerBgData?.type) {
                1 -> "video_background"
                2 -> "audio_track_animation"
                3 -> "blurred_static_background"
                else -> "static_background"
            }) // 歌词显示模式
        }
    }

    /**
     * 10. 歌词相关带自定义参数上报
     */
    fun reportLyricsWithProperties(
        action: String,
        operationSource: String?,
        newInterfaceSource: String?,
        mediaWrapper: MediaWrapper,
        lyrics: Lyrics?,
        properties: Map<String, Any?>? = null
    ) {
        dispatchReport(buildReportProperties(action, operationSource, mediaWrapper)) {
            put("operation_source", newInterfaceSource)
            put("lyrics_source", lyrics?.lyricsSource) // 歌词来源
            put("lyrics_type", getLyricsTypeName(lyrics)) // 歌词格式
            put("lyrics_id", lyrics?.id) // 歌词id
            //自定义参数
            properties?.let {
                // Entries whose value is null are skipped, so they never reach the event.
                for ((k, v) in it) {
                    if (v != null) {
                        put(k, v)
                    }
                }
            }
        }
    }

    /**
     * 11. 艺人名称查看上报
     */
    fun reportViewArtist(
        action: String,
        operationSource: String?,
        newInterfaceSource: String?,
        mediaWrapper: MediaWrapper,
        viewArtist: String?
    ) {
        dispatchReport(buildReportProperties(action, operationSource, mediaWrapper)) {
            put("operation_source", newInterfaceSource)
            put("view_artist", viewArtist) // 查看艺人信息
        }
    }

    /**
     * 12. 媒体删除操作专用上报
     */
    fun reportMediaDelete(
        action: String,
        operationSource: String?,
        newInterfaceSource: String?,
        media: MediaWrapper,
        deleteLocalFile: Boolean
    ) {
        dispatchReport(buildReportProperties(action, operationSource, media)) {
            put("operation_source", newInterfaceSource)
            // The duration is divided by 1000, so 215000 reports as 215.
            put("duration", media.duration / 1000)
            put("file_url", media.uri?.path)
            // The value is inverted: keeping the local file reports 1, and deleting it reports 0.
            put("arg3", if (!deleteLocalFile) 1 else 0) //  不删除本地文件时为 1
        }
    }

    /**
     * 13. 歌词露出上报
     */
    fun reportLyricsExposure(
        operationSource: String?,
        newInterfaceSource: String?,
        mediaWrapper: MediaWrapper,
        lyrics: Lyrics?,
        playerBgData: PlayerBgData
    ) {
        // The action is fixed to "lyrics_exposure" rather than taken from a parameter.
        dispatchReport(buildReportProperties("lyrics_exposure", operationSource, mediaWrapper)) {
            put("operation_source", newInterfaceSource)
            put("lyrics_source", lyrics?.lyricsSource)
            put("lyrics_type", getLyricsTypeName(lyrics))
            put("lyrics_id", lyrics?.id)
            put("display_style", getDisplayStyleKey(playerBgData))
            // Runs on the same builder after display_style, adding arg1, arg2, arg3,
            // offline_video_count and, when it applies, content_name.
            addPlayerBgProperties(mediaWrapper, playerBgData)
        }
    }

    /**
     * 14. 视频上报（含横竖屏状态）
     */
    fun reportVideo(
        action: String,
        operationSource: String?,
        screenRotationState: String?,
        mediaWrapper: MediaWrapper
    ) {
        // The base position_source comes from mediaWrapper.category; the operationSource parameter
        // is stored only as operation_source.
        dispatchReport(buildReportProperties(action, mediaWrapper.category, mediaWrapper)) {
            put("operation_source", operationSource)
            put("screen_rotation_state", screenRotationState)
        }
    }

    /**
     * 15. MediaPlay分享目的地上报专用
     */
    fun reportWithShareDest(
        action: String,
        operationSource: String?,
        newInterfaceSource: String?,
        mediaWrapper: MediaWrapper,
        properties: Map<String, Any>?
    ) {
        dispatchReport(buildReportProperties(action, operationSource, mediaWrapper)) {
            put("operation_source", newInterfaceSource)
            // The map's values are non-null by type, so every entry is added, with no filtering as
            // in reportLyricsWithProperties.
            properties?.forEach { prop ->
                put(prop.key, prop.value)
            }
        }
    }

    /**
     * 播放看门狗上报（不带媒体通用参数）
     */
    fun reportForPlaybackWatchDog(action: String, watchDogInfo: PlaybackWatchDogInfo) {
        // The builder is created directly instead of through buildReportProperties, so no media
        // properties or putMeta entries are included.
        dispatchReport(AnalyticsEvent().setEventName("MediaPlay").setAction(action)) {
            // Each put returns the builder, which lets the three watchdog fields be chained.
            put("cause", watchDogInfo.endWatchLog).put("name", watchDogInfo.mediaName).put("event_time", watchDogInfo.key)
        }
    }

    /**
     * The caller's block is applied to the builder before send, so every extra property set in a
     * report method is part of the event that is sent.
     */
    private fun dispatchReport(block: EventBuilder, builder: EventBuilder.() -> Unit) {
        builder(block)
        block.send()
    }
}

/** Adds the entries of a media's report_meta JSON object as properties; nothing when it is not JSON. */
fun EventBuilder.putMeta(meta: String?): EventBuilder {
    // A null or blank meta string returns the builder unchanged, without parsing.
    if (meta.isNullOrBlank()) return this
    try {
        val json = org.json.JSONObject(meta)
        // Keys whose JSON value is null are skipped. Every other value is added as the object that
        // JSONObject.get returns.
        json.keys().forEach { if (!json.isNull(it)) put(it, json.get(it)) }
    } catch (e: org.json.JSONException) {
        // A string that is not a JSON object is logged through reportCaught and not rethrown, and
        // the builder is still returned so the chain continues.
        app.core.AppLog.reportCaught(e)
    }
    return this
}
