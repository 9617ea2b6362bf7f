/*
 * Opens a "more" menu for one video and carries out its actions. show builds a header from the
 * media and an anonymous SimpleMediaOperation whose share, delete, play-as-audio and info actions
 * route to this class's methods. It then opens a BottomSheetFragment that uses this object as its
 * ItemSource. getItems reads row definitions from that fragment, so it works only after show has
 * assigned bottomSheet. Deleting can take one of two paths, and removeMediaCallback lets the
 * caller drop the item at its list position once deletion happens.
 */
package com.music.v4.gui.fragment.bottomsheet

import androidx.fragment.app.FragmentActivity
import app.core.BinaryFunction
import app.core.BottomSheetHelper
import app.core.CoverLoader
import app.core.IntentNavigator
import app.core.ItemSource
import app.core.SheetItem
import app.core.SortTypeFormatter
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.feature.share.ShareUtils
import com.music.player.gui.dialogs.DeletePermanentlyDialog
import com.music.player.log.DialogReportLogger
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.FileUtilsV30
import com.music.v4.gui.fragment.BottomSheetFragment
import com.music.v4.gui.fragment.SheetHeaderBean
import music.download.free.muiscplayer.offline.mp3player.R

open class VideoBottomSheet(
    private val media: MediaWrapper,
    private val position: Int,
    private val activity: FragmentActivity,
    private val source: String?,
    private val removeMediaCallback: BinaryFunction<in MediaWrapper, in Int, Unit>? = null
) : ItemSource {

    private lateinit var bottomSheet: BottomSheetFragment

    /**
     * This order sets the menu rows top to bottom. A call before show() runs hits the unassigned
     * lateinit property.
     */
    override fun getItems(): List<SheetItem> = listOf(
        bottomSheet.playAsAudio,
        bottomSheet.share,
        bottomSheet.info,
        bottomSheet.delete
    )

    fun show() {
        val header = SheetHeaderBean(
            media.baseName,
            media.durationText,
            null,
            media.coverArtUrl,
            media,
            R.drawable.ng
        )
        val operation = object : SimpleMediaOperation() {

            override fun share() {
                // The category is changed only for a non-empty source, so a null source keeps the
                // media's existing category in the share.
                if (!source.isNullOrEmpty()) {
                    media.category = source
                }
                ShareUtils.showMediaShare(
                    activity,
                    media,
                    originTag()
                )
            }

            override fun delete() {
                this@VideoBottomSheet.doDelete()
            }

            override fun playAsAudio() {
                this@VideoBottomSheet.playAsMusic()
            }

            override fun info() {
                this@VideoBottomSheet.openMediaInfo()
            }
        }
        // Passing this as the item source is what makes the sheet call getItems for its rows.
        bottomSheet = BottomSheetFragment
            .newInstance(header, R.layout.bt, operation, this)
        BottomSheetHelper.show(activity, bottomSheet, "video_bottom_sheet")
        MediaPlayLogger.reportSimple("click_media_menu", source, media)
    }

    private fun playAsMusic() {
        SortTypeFormatter.logEvent("click_play_as_music", null, null)
        // The type and category are set on the shared media object before PlaybackProvider.load
        // receives it, so the player sees the updated values.
        media.type = 4
        media.setCategory(source)
        PlaybackProvider.load(media, true)
        MediaPlayLogger.reportDestination(
            "click_as_audio_play",
            source,
            originTag(),
            media
        )
        // The audio player screen opens after loading, so it starts with this media queued.
        IntentNavigator.startAudioPlayerDefault(activity)
    }

    /**
     * Open so subclasses can change deletion. For scoped-storage media, the callback and success
     * log run only inside onSuccess, after FileUtilsV30 removes the one-item list.
     */
    protected open fun doDelete() {
        if (media.isScopedStorage()) {
            DialogReportLogger.reportDeleteExposure(
                "delete_double_check_popup",
                source, originTag(),
                "video"
            )
            val medias = ArrayList<MediaWrapper>()
            medias.add(media)
            FileUtilsV30.removeMediaItems(medias, activity, onSuccess = {
                removeMediaCallback?.invoke(media, position)
                MediaPlayLogger.reportMediaDelete(
                    "delete_media_succeed",
                    source,
                    originTag(),
                    media,
                    true
                )
            })

        } else {
            val delete = DeletePermanentlyDialog.Builder()
                .withTitle(activity.getString(R.string.ff))
                .withMessage(activity.getString(R.string.e6))
                .withIconObject(CoverLoader.coverIconFor(media))
                .withDefaultIconRes(R.drawable.ng)
                .withContent(media.baseName)
                .withPositionSource(source)
                .withType("video")
                .build()
            MediaPlayLogger.reportMediaDelete(
                "delete_media_succeed",
                delete.positionSource,
                originTag(),
                media,
                true
            )
            // Building the dialog deletes nothing. The library deletion and list removal run only
            // through the confirm listener.
            delete.setOnConfirmListener {
                // The library deletion runs first, then the caller is told the item and its
                // position so it can update its list.
                MediaLibraryManager.getInstance().deleteMedia(media.uri ,true)
                removeMediaCallback?.invoke(media,position)
            }
            BottomSheetHelper.show(activity, delete, "delete_video_dialog")
        }
    }

    private fun openMediaInfo() {
        IntentNavigator.openMediaInfo(activity, media, source, originTag())
    }

    /**
     * Every log call and the share sheet here use this fixed origin tag.
     */
    private fun originTag(): String = "more"

    companion object {
    }

}
