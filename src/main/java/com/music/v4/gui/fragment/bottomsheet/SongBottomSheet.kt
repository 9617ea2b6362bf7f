/*
 * Builds and shows the action menu for a single song. show() creates the header (name, subtitle,
 * cover) and an anonymous SimpleMediaOperation that routes each tapped row to a private helper, a
 * navigator call or a dialog. It then creates the BottomSheetFragment with this instance as its
 * ItemSource. getItems later reads the fragment's SheetItem templates, so show() must run first.
 * Rows differ for local-URI media, for other media and for the "cloud_drive" source. Deletion can
 * pass through an upload-tip dialog, then uses scoped-storage removal or DeleteSongDialog, and
 * ends in removeSong plus a delete log.
 */
package com.music.v4.gui.fragment.bottomsheet

import androidx.appcompat.app.AppCompatActivity
import app.core.BottomSheetHelper
import app.core.FileUtils
import app.core.FormatUtils
import app.core.GuidePreferences
import app.core.ItemSource
import app.core.MusicDialogs
import app.core.SheetItem
import app.core.canViewAlbum
import app.core.canViewArtist
import app.core.AlertDialogs
import app.core.IntentNavigator
import app.core.openDrive
import app.core.ArtworkLoader
import app.core.openDriveMultiple
import com.music.player.module.base.util.showAddToPlaylistDialog
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.config.OnlineContentConfig
import com.music.player.feature.share.ShareUtils
import com.music.player.gui.dialogs.DeleteSongDialog
import com.music.player.gui.dialogs.UploadSongsTipsDialog
import com.music.player.log.CustomLogger
import com.music.player.log.DialogReportLogger
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.account.UserManager
import com.music.player.module.base.util.FileUtilsV30
import com.music.player.module.base.util.PlayListUtils
import com.music.v4.gui.fragment.BottomSheetFragment
import com.music.v4.gui.fragment.SheetHeaderBean
import com.alvatix.util.ToastUtil
import java.io.File
import java.util.Locale
import music.download.free.muiscplayer.offline.mp3player.R

/** 歌曲底部弹窗 */
class SongBottomSheet(
    private val activity: AppCompatActivity,
    private val media: MediaWrapper,
    private val source: String?,
    private val playlistName: String? = null,
    private val removeSong: (() -> Unit)? = null
) : ItemSource {
    /**
     * Assigned only in show(). getItems and buildDeleteAction read it, so calling either before
     * show() throws UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheet: BottomSheetFragment

    fun show() {
        // The header carries the base name, a "duration | size | extension" subtitle, the cover
        // art URL and the media itself.
        val bean = SheetHeaderBean(
            media.baseName, buildSubtitle(),
            null, media.coverArtUrl, media
        )
        val operation = object : SimpleMediaOperation() {

            override fun addToQueue() {
                this@SongBottomSheet.addToQueue()
            }

            override fun playNext() {
                this@SongBottomSheet.playNext()
            }

            override fun addToPlaylist() {
                // Logs with the combined key, e.g. source "album" gives "album_more".
                // saveToPlaylist passes the raw source instead.
                showAddToPlaylistDialog(activity, arrayListOf(media), "LarkPlayer/SavePlaylistDialog", true, buildLogKey())
            }

            fun onSaveToPlaylist() {
                saveToPlaylist()
            }

            override fun share() {
                shareMedia()
            }

            override fun edit() {
                IntentNavigator.openMediaInfoEdit(activity, media, source, logSource)
            }

            override fun hide() {
                CustomLogger.reportClickWithSource("click_hidden_song", source ?: "")
                // The library is updated first; removeSong then lets the caller drop the row from
                // its own list.
                MediaLibraryManager.getInstance().setHiddenStatus(media, true)
                removeSong?.invoke()
                ToastUtil.showToastRes(R.string.qb)
            }

            override fun viewArtist() {
                // A non-empty source overwrites media.category before navigating; a null or empty
                // source leaves it unchanged.
                source?.let { if (it.isNotEmpty()) media.category = it }
                IntentNavigator.viewMediaArtists(activity, media, logSource)
            }

            override fun delete() {
                // The pre-delete tip needs the guide enabled, a blank thumbnailPath and a
                // signed-in account. It is marked shown before the dialog opens, and its confirm
                // runs the same doDelete as the else branch.
                if (shouldShowUploadTip("guide_upload_songs_before_delete")) {
                    CustomLogger.reportEvent(
                        "Cloud", "before_delete_popup_exposure", source
                    )
                    GuidePreferences.markGuideShown("guide_upload_songs_before_delete")
                    UploadSongsTipsDialog.newInstance(media).apply {
                        setOnConfirmListener { doDelete(this@SongBottomSheet.activity) }
                    }.also { BottomSheetHelper.show(activity, it, "upload_song_tips") }
                } else {
                    doDelete(activity)
                }
            }

            override fun viewAlbum() {
                // Album navigation is skipped entirely when media.action is null or blank.
                if (media.action.isNullOrBlank()) return
                source?.let { if (it.isNotEmpty()) media.category = it }
                IntentNavigator.viewAlbum(activity, media, logSource)
            }

            override fun addToFavorites() {
                this@SongBottomSheet.addToFavorites()
            }

            override fun viewCloudDrive() {
                activity.openDrive(buildLogKey(), media)
            }

            override fun upload() {
                activity.openDriveMultiple(1, buildLogKey(), media)
            }

            override fun info() {
                openDetails()
            }

            fun onDeleteMedia() {
                MusicDialogs.showDeleteMediaDialog(activity, media)
            }
        }
        // Passing this as ItemSource lets the fragment call getItems to build its rows.
        bottomSheet = BottomSheetFragment.newInstance(bean, R.layout.bv, operation, this)
        BottomSheetHelper.show(activity, bottomSheet, "song_bottom_sheet")
        MediaPlayLogger.reportSimple("click_media_menu", source, media)
    }

    private fun buildSubtitle(): String {
        // The size is read from the file at the URI path on disk. With no URI or no path the
        // subtitle shows 0 instead.
        val sizeText = media.uri?.path?.let { FormatUtils.formatSize(File(it).length()) } ?: 0
        // Locale.ROOT keeps the upper-casing locale-independent, so "mp3" always becomes "MP3".
        val format = FileUtils.getFileExtension(media.uri?.path).uppercase(Locale.ROOT)
        return "${media.durationText} | $sizeText | $format"
    }

    /**
     * The constant "more" is the entry label passed to every log and navigation call from this
     * sheet.
     */
    private val logSource: String
        get() = "more"

    private fun saveToPlaylist() {
        showAddToPlaylistDialog(
            activity, arrayListOf(media),
            "LarkPlayer/SavePlaylistDialog", true, source
        )
    }

    private fun addToQueue() {
        val mediaList = arrayListOf(media)
        PlaybackProvider.enqueueMediaListDefault(mediaList)
        ToastUtil.showToast(activity.getString(R.string.added_to_queue))
        MediaPlayLogger.reportSimple("add_to_queue", source, media)
    }

    private fun buildDeleteAction(): SheetItem {
        // This mutates the shared delete item. Outside like/recent/most-played sources its title
        // is replaced; inside them it keeps its default title.
        return bottomSheet.delete.apply {
            if (!PlayListUtils.isLikeRecentOrMostlySource(source)) {
                title = R.string.f5
            }
        }
    }

    /** 删除歌曲，删除后按需展示云盘备份提示 */
    private fun doDelete(activity: AppCompatActivity) {
        // The exposure is logged before either deletion path runs.
        DialogReportLogger.reportDeleteExposure("delete_double_check_popup", source, logSource, "music")
        // Runs after deletion. The backup tip is offered only for non-cloud-drive sources that
        // pass shouldShowUploadTip, while removeSong and the success log always run. Because of
        // isSuccess == true, a null result is logged as a failure.
        val removeCallback: (Boolean?) -> Unit = { isSuccess ->
            if ("cloud_drive" != source &&
                shouldShowUploadTip("backup_cloud_tips_after_delete")
            ) {
                CustomLogger.reportEvent(
                    "Cloud",
                    "after_delete_popup_exposure",
                    source
                )
                GuidePreferences.markGuideShown("backup_cloud_tips_after_delete")
                AlertDialogs.createResourceTypedDialog(
                    activity, 1,
                    R.string.a, R.string.a4d, R.string.a9n, R.string.ph,
                    { dialog, _ ->
                        activity.openDriveMultiple(1, "delete_popup")
                        dialog.dismiss()
                    },
                    { dialog, _ ->
                        dialog.dismiss()
                    })
            }
            removeSong?.invoke()
            MediaPlayLogger.reportMediaDelete(
                "delete_media_succeed", source, logSource, media, isSuccess == true
            )
        }
        // Scoped-storage media outside like/recent/most-played sources is removed directly with no
        // confirmation, and its callback always reports true. All other media goes through
        // DeleteSongDialog, which receives the callback.
        if (!PlayListUtils.isLikeRecentOrMostlySource(source) && media.isScopedStorage) {
            FileUtilsV30.removeMediaItems(
                arrayListOf(media), activity,
                { removeCallback(true) })
            return
        }
        DeleteSongDialog.newInstance(source, media, playlistName).apply {
            this.removeCallback = removeCallback
        }.also { BottomSheetHelper.show(activity, it, "delete_song") }
    }

    /** 判断是否需要展示云盘上传相关提示 */
    private fun shouldShowUploadTip(guideKey: String): Boolean {
        // For the before-delete key the thumbnailPath must be blank; for any other key it must be
        // non-blank. Example: the after-delete key with a thumbnailPath set and a signed-in user
        // returns true only if that guide is enabled.
        return GuidePreferences.isGuideEnabled(guideKey)
                && (if ("guide_upload_songs_before_delete" == guideKey) {
            media.thumbnailPath.isNullOrBlank()
        } else {
            !media.thumbnailPath.isNullOrBlank()
        }) && UserManager.getInstance().hasSignedInAccount(activity)
    }

    private fun playNext() {
        // Copies the category the same way as viewArtist, then inserts the media with true as the
        // second argument.
        source?.let { if (it.isNotEmpty()) media.category = it }
        PlaybackProvider.addMediaItem(media, true)
        ToastUtil.showToast(activity.getString(R.string.added_to_next))
        MediaPlayLogger.reportSimple("click_play_next", source, media)
    }

    override fun getItems(): List<SheetItem> {
        return when {
            // Local-URI media gets play-next and queue, plus playlist when the config allows it,
            // then artist and album rows. Delete appears only for like/recent/most-played sources.
            media.isLocalUri -> {
                mutableListOf(
                    bottomSheet.playNext,
                    bottomSheet.addToQueue
                ).apply {
                    if (OnlineContentConfig.isOnlineAddPlaylistEnabled) add(bottomSheet.addToPlaylist)
                    add(bottomSheet.viewArtist.apply { enable = canViewArtist(media) })
                    add(bottomSheet.viewAlbum.apply { enable = canViewAlbum(media) })
                    if (PlayListUtils.isLikeRecentOrMostlySource(source)) {
                        add(bottomSheet.delete)
                    }
                }
            }
            else -> {
                // Play-next, add-to-playlist and share are enabled only when the format is
                // supported; the rows stay visible but disabled otherwise.
                val canPlay = media.isSupportedFormat
                mutableListOf(
                    bottomSheet.playNext.apply { enable = canPlay },
                    bottomSheet.addToPlaylist.apply { enable = canPlay }
                ).apply {
                    // For the "cloud_drive" source the menu has only play-next, add-to-playlist
                    // and delete.
                    if ("cloud_drive" == source) {
                        add(buildDeleteAction())
                    } else {
                        // The share row is added only when media.isAudioFile is false.
                        if (!media.isAudioFile) add(bottomSheet.share.apply { enable = canPlay })
                        if (UserManager.getInstance().hasSignedInAccount(activity)) {
                            // Signed-in users see upload when thumbnailPath is blank and the
                            // cloud-drive view otherwise. This is the same thumbnailPath test that
                            // shouldShowUploadTip uses.
                            if (media.thumbnailPath.isNullOrBlank()) {
                                add(bottomSheet.upload.apply {
                                    title = R.string.a8z
                                })
                            } else {
                                add(bottomSheet.viewCloudDrive)
                            }
                        }
                        add(bottomSheet.edit.apply { title = R.string.gz })
                        // The addToFavorites row is retitled, and its handler calls
                        // ArtworkLoader.setAsRingtone.
                        add(bottomSheet.addToFavorites.apply { title = R.string.play_set_as_ringtone })
                        add(bottomSheet.hide)
                        add(buildDeleteAction())
                    }
                }
            }
        }
    }

    private fun buildLogKey(): String {
        // A null source becomes empty, giving "_more".
        return "${source ?: ""}_$logSource"
    }

    private fun addToFavorites() {
        ArtworkLoader.setAsRingtone(media, activity, source, logSource)
    }

    private fun shareMedia() {
        ShareUtils.showMediaShare(activity, media, logSource)
    }

    private fun openDetails() {
        IntentNavigator.openMediaInfo(activity, media, source, logSource)
    }

    companion object
}
