/*
 * Maps playlist items and their source keys to tracking keys, theme colors, cover drawables and
 * count labels, and routes playlist taps either to a name dialog or to the playlist detail screen.
 * Source keys are plain strings. getPlaylistSourceKey turns an item's numeric type into a base
 * key, getDetailSource appends "_detail", and the is*Source predicates test exact membership in
 * small sets of these keys. navigateToPlaylist calls playPlaylistItem to update stored status
 * before opening the detail screen. For type 1 it recurses on a newly named item from inside the
 * dialog callback. A preference flag keeps the library import to a single run.
 */
package com.music.player.module.base.util

import android.app.Activity
import app.core.BottomSheetHelper
import app.core.IntentNavigator
import app.core.MediaUtils
import app.core.PlaylistGuideManager
import app.core.PrefsHelper
import app.core.StringCallback
import app.core.ThemeAttrUtils
import com.music.player.app.MusicPlayerApplication
import com.music.player.gui.dialogs.CreatePlaylistDialog
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaLibraryManager
import com.music.v4.gui.mixlist.viewholder.PlaylistItem
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * 播放列表工具类
 * 功能：处理播放列表相关操作，包括创建、导入、跳转等
 */
object PlayListUtils {
    
    /**
     * Resolved on first access, so the application context must exist by then; in this object only
     * the import method reads it.
     */
    private val preferences by lazy {
        PrefsHelper.getDefault(MusicPlayerApplication.getAppContext())
    }
    
    // ==================== 创建/导入 ====================
    
    /**
     * 显示创建播放列表对话框
     */
    fun showCreatePlaylistDialog(
        activity: Activity,
        source: String? = null,
        isFromDialog: Boolean = true,
        savePlaylist: (String) -> Unit
    ) {
        val dialog = CreatePlaylistDialog.newInstance(isFromDialog)
        dialog.setCallback(object : StringCallback {
            override fun onResult(result: String?) {
                // A null or blank name ends the callback, so neither the log event nor
                // savePlaylist runs.
                if (result.isNullOrBlank()) return
                // The creation is reported before savePlaylist runs, so the event is logged even
                // if saving fails.
                PlaylistLogger.reportWithExtras(
                    "create_playlist", source, null, result, 0
                )
                savePlaylist(result)
            }
        })
        BottomSheetHelper.showDialog(activity, dialog, "create_playlist_dialog")
    }
    
    /**
     * 导入 AlvaTix 播放列表
     */
    fun importAlvaTixPlaylist() {
        val spKey = "need_import_st_playlist"
        // The flag defaults to true when unset, so a fresh install runs the import once.
        if (!preferences.getBoolean(spKey, true)) return
        val alvatixMedia = MediaLibraryManager.getInstance().getAlvaTixAudioItems(true)
        // The flag is cleared before the size check, so an empty result still counts as done and
        // the import is not retried.
        preferences.edit().putBoolean(spKey, false).apply()
        if (alvatixMedia.size <= 0) return
        // Adds the items to a playlist named by a string resource.
        MediaLibraryManager.getInstance().addToPlaylist(
            MusicPlayerApplication.getResources2().getString(R.string.zq),
            alvatixMedia, false, null
        )
    }
    
    // ==================== 样式相关 ====================
    
    /**
     * 获取播放列表源对应的颜色
     */
    fun getColorForSource(activity: Activity, source: String?): Int? {
        // Any other key, including null, yields null so the caller can keep its own default color.
        return when (source) {
            "recently" -> 
                ThemeAttrUtils.getThemeColor(activity.theme, com.android.crashx.R.attr.main_primary)
            "like" -> 
                ThemeAttrUtils.getThemeColor(activity.theme, com.android.crashx.R.attr.main_tertiary)
            "mostly" -> 
                ThemeAttrUtils.getThemeColor(activity.theme, com.android.crashx.R.attr.main_accent)
            else -> null
        }
    }
    
    /**
     * 根据播放列表类型获取来源标识
     */
    fun getPlaylistSourceKey(playlistItem: PlaylistItem): String {
        // Types without a branch, such as 6, fall to the description test. For example, the item
        // that navigateToPlaylist creates has type 6 and description "", so it maps to "created".
        return when (playlistItem.type) {
            1 -> "new_playlist"
            2 -> "like"
            3 -> "recently"
            4 -> "mostly"
            7 -> "downloaded_songs"
            8 -> "lyrics_playlist"
            else -> {
                if (playlistItem.description.isNullOrEmpty()) {
                    "created"
                } else {
                    "collected"
                }
            }
        }
    }

    /**
     * Only collected keys get the collected wording. For example, "collected_detail" uses
     * formatCollectedCount, while "created" or "like" uses formatPluralCount.
     */
    fun getPlaylistCountTitle(source: String, count: Int): String? {
        return if (isCollectedSource(source)) {
            MediaUtils.formatCollectedCount(MusicPlayerApplication.getAppContext(), count)
        } else {
            MediaUtils.formatPluralCount(MusicPlayerApplication.getAppContext(), count)
        }
    }

    fun getPlaylistTrackingSource(playlistItem: PlaylistItem, source: String?): String {
        // A non-null source is joined with the item key by an underscore. For example, "home" with
        // a type 2 item gives "home_like", and null gives just "like".
        return source?.let { "${it}_${getPlaylistSourceKey(playlistItem)}" } ?: getPlaylistSourceKey(playlistItem)
    }

    /**
     * 获取播放列表封面资源 ID
     * @return 返回 [resId1, resId2] 或 [resId1, resId2, resId3]，未命中返回 null
     */
    fun getPlaylistCoverResIds(source: String?, fromPlaylistDialog: Boolean = false): IntArray? {
        // Each base key and its "_detail" form share one icon pair. Only "new_playlist" has no
        // detail branch and depends on fromPlaylistDialog, giving two ids or three.
        return when (source) {
            "new_playlist" ->
                if (fromPlaylistDialog) intArrayOf(R.drawable.wx, R.drawable.wy)
                else intArrayOf(R.drawable.wh, R.drawable.wi, R.drawable.wj)

            "like", getDetailSource("like") ->
                intArrayOf(R.drawable.x_, R.drawable.ws)

            "recently", getDetailSource("recently") ->
                intArrayOf(R.drawable.zr, R.drawable.wz)

            "mostly", getDetailSource("mostly") ->
                intArrayOf(R.drawable.y5, R.drawable.wv)

            "downloaded_songs", getDetailSource("downloaded_songs") ->
                intArrayOf(R.drawable.wq, R.drawable.wq)

            "lyrics_playlist", getDetailSource("lyrics_playlist") ->
                intArrayOf(R.drawable.wt, R.drawable.wt)

            else -> null
        }
    }

    // ==================== 跳转处理 ====================
    
    /**
     * 处理播放列表点击 - 根据类型跳转到不同页面
     */
    fun navigateToPlaylist(
        playlistItem: PlaylistItem,
        activity: Activity?,
        source: String? = null
    ): Boolean {
        // Without an activity nothing is shown or logged, and false tells the caller nothing was
        // handled.
        if (activity == null) return false

        val playlistName = playlistItem.title ?: ""
        // True means this method opened the detail screen itself; false leaves navigation to the
        // caller.
        var isIntercepted = true

        when (playlistItem.type) {
            // Returns at once without opening any screen. The dialog callback later saves the
            // empty playlist and recurses.
            1 -> {
                // 创建新播放列表
                showCreatePlaylistDialog(activity, "new_playlist") { name ->
                    MediaLibraryManager.getInstance().addToPlaylist(name, arrayListOf(), false, "")

                    // The recursion takes the else branch because the description is empty. It
                    // updates status, opens the detail screen with tracking source "created", and
                    // returns true, so the add-songs screen opens after it.
                    val newPlaylistItem = PlaylistItem(title = name, description = "", type = 6)
                    if (navigateToPlaylist(newPlaylistItem, activity)) {
                        IntentNavigator.openAddSongs(activity, "created", name)
                    }
                }
                return true
            }

            2 -> {
                playPlaylistItem(playlistItem)
            }
            else -> {
                // Items with a non-empty description are left to the caller and make the method
                // return false.
                if (playlistItem.description.isNullOrEmpty()) {
                    playPlaylistItem(playlistItem)
                } else {
                    isIntercepted = false
                }
            }
        }

        if (isIntercepted) {
            // A null media list is reported as zero tracks.
            IntentNavigator.openOfficialPlaylist(
                activity, playlistName, getPlaylistTrackingSource(playlistItem, source), playlistItem.mediaList?.size ?: 0
            )
        }

        return isIntercepted
    }


    fun playPlaylistItem(playlistItem: PlaylistItem) {
        // Only items with status 1 change anything. A type 2 item marks the guide step done; any
        // other item updates the library status by its description if it has one, or else by its
        // title.
        if (playlistItem.status == 1) {
            if (playlistItem.type == 2) {
                PlaylistGuideManager.markFirstAddLikeDone()
            } else {
                val isSystem = !playlistItem.description.isNullOrEmpty()
                val title = if (isSystem) playlistItem.description else playlistItem.title
                MediaLibraryManager.getInstance().updatePlaylistStatus(isSystem, title ?: "")
            }
        }
    }


    /**
     * Suffix helpers that build variant keys, for example "like" becomes "like_cover" or
     * "like_detail".
     */
    fun getCoverSource(source: String) = "${source}_cover"
    fun getDetailSource(source: String) = "${source}_detail"


    /**
     * Exact string match only. A new list is built on each call.
     */
    fun isCollectedSource(source: String) = source in listOf(
        "collected",
        getDetailSource("collected"),
        "library_search_collected",
        getDetailSource("library_search_collected"),
    )

    /**
     * A null source matches no entry and returns false.
     */
    fun isCreatedSource(source: String?) = source in listOf(
        "created",
        getDetailSource("created"),
        "library_search_created",
        getDetailSource("library_search_created"),
    )

    /**
     * The blank check runs first, so null never reaches the non-null isLikeSource.
     */
    fun isLikeOrCreatedSource(source: String?) = !source.isNullOrBlank() && (isLikeSource(source) || isCreatedSource(source))

    fun isLikeSource(source: String) = source in listOf("like", getDetailSource("like"), "home_like")

    /**
     * Plain "mostly" and null both give true, since only the detail and home variants count here.
     */
    fun isNotMostlySource( source: String?) = getDetailSource("mostly") != source && "home_mostly" != source

    /**
     * The exact negation of isNotMostlySource, so plain "mostly" gives false.
     */
    fun isMostlySource( source: String?) = getDetailSource("mostly") == source || "home_mostly" == source

    /**
     * Unlike isMostlySource, this includes plain "mostly" through isMostlyPlaylistSource.
     */
    fun isLikeRecentOrMostlySource(source: String?) = !source.isNullOrBlank() && (isLikeOrCreatedSource(source) || isRecentlySource(source) || isMostlyPlaylistSource(source))

    fun isAlbumsSource(source: String?) = source in listOf(getDetailSource("albums"), getDetailSource("library_search_albums"))

    fun isArtistsSource(source: String?) = source in listOf(getDetailSource("artists"), getDetailSource("library_search_artists"))

    /**
     * Matches any key built by getDetailSource, whatever its base.
     */
    fun isDetailSource(source: String) = source.endsWith("_detail")

    fun isLyricsPlaylistSource(source: String) = source in listOf("lyrics_playlist", getDetailSource("lyrics_playlist"))
    fun isMostlyPlaylistSource(source: String) = source in listOf("mostly", getDetailSource("mostly"), "home_mostly")
    fun isRecentlySource(source: String) = source in listOf("recently", getDetailSource("recently"), "home_recently_audio")
    /**
     * True for the lyrics keys or exactly "songs"; null and blank give false.
     */
    fun isSongsSource(source: String?) = !source.isNullOrBlank() && (isLyricsPlaylistSource(source) || source == "songs")
}
