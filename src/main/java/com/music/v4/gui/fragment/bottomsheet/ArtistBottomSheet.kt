/*
 * Builds and shows the action sheet for one artist group, and carries out the chosen action on
 * that artist's media list. showSheet creates a header, an anonymous SimpleMediaOperation whose
 * callbacks run the play, play-next, queue, playlist and delete actions, and a BottomSheetFragment
 * that is given this object as its item source. getItems reads the item entries from that
 * fragment, so it depends on showSheet having assigned bottomSheet first. The positionSource
 * passed in is stamped on queued media, attached to the play event and sent with each log report,
 * and a null mediaList counts as zero songs throughout.
 */
package com.music.v4.gui.fragment.bottomsheet

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.core.ArtistGroup
import app.core.BottomSheetHelper
import app.core.ItemSource
import app.core.SheetItem
import app.core.ThemeAttrUtils
import app.core.formatPluralCount
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.gui.dialogs.DeletePermanentlyDialog
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.util.showAddToPlaylistDialog
import com.music.player.module.base.util.playMediaList
import com.music.player.module.base.widget.RoundAvatarView
import com.music.v4.gui.fragment.BottomSheetFragment
import com.music.v4.gui.fragment.SheetHeaderBean
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

class ArtistBottomSheet(
    private val artistInfo: ArtistGroup,
    private val positionSource: String?,
    private val activity: FragmentActivity
) : ItemSource {
    /**
     * Fixed operation-source label, sent only with the delete-succeeded report.
     */
    private val moreSource: String
        get() = "more"

    /**
     * Assigned in showSheet; reading it before that, as getItems does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheet: BottomSheetFragment

    /**
     * Returns five entries in this order, each taken from a property of the fragment itself rather
     * than built here.
     */
    override fun getItems(): List<SheetItem> = bottomSheet.run {
        listOf(play, playNext, addToQueue, addToPlaylist, delete)
    }

    fun showSheet() {
        // The header shows the artist name, a plural song count (0 when mediaList is null) and the
        // cover URL.
        val headerBean = SheetHeaderBean(
            artistInfo.name,
            activity.formatPluralCount(artistInfo.mediaList?.size ?: 0),
            null,
            artistInfo.coverUrl,
            null,
            R.drawable.ic_default_artist
        )
        val sheetOperation = object : SimpleMediaOperation() {

            override fun play() {
                val event = CurrentPlayListUpdateEvent().apply {
                    source = positionSource
                    playlistCount = artistInfo.mediaList?.size ?: 0
                }
                // Starts from index 0 of a new mutable copy of the list, so the artist's own list
                // is not handed over; a null list stays null and the event reports a count of 0.
                playMediaList(artistInfo.mediaList?.toMutableList(), 0, playMode = 1, playListUpdate = event)
            }

            override fun playNext() {
                // Qualified with this@ArtistBottomSheet so the call reaches the outer private
                // method instead of recursing into this override.
                this@ArtistBottomSheet.playNext()
            }

            override fun addToQueue() {
                this@ArtistBottomSheet.addToQueue()
            }

            override fun addToPlaylist() {
                // The as? cast hands the dialog null when mediaList is null or is not an
                // ArrayList.
                showAddToPlaylistDialog(
                    activity,
                    artistInfo.mediaList as? ArrayList<MediaWrapper>,
                    "fragment_add_to_playlist",
                    true,
                    positionSource
                )
            }

            override fun delete() {
                doDelete()
            }
        }
        bottomSheet =
            BottomSheetFragment.newInstance(headerBean, R.layout.bottom_sheet_artist_header, sheetOperation, this).apply {
                // Loads the cover only when the header's cover view is a RoundAvatarView, drawing
                // it as a circle from coverUrl with coverResId also passed.
                coverBinder = object : BottomSheetFragment.CoverBinder {
                    override fun bind(cover: View) {
                        if (cover is RoundAvatarView) {
                            ImageLoaderUtils.loadCircle(
                                cover.context,
                                artistInfo.coverUrl,
                                artistInfo.coverResId,
                                cover,
                                null
                            )
                        }
                    }
                }
            }
        // Shown under the tag artist_bottom_sheet, after bottomSheet is assigned, so getItems can
        // read it from here on.
        BottomSheetHelper.show(activity, bottomSheet, "artist_bottom_sheet")
    }

    /**
     * Tags every song with positionSource before enqueuing, so the queued items carry the source;
     * then confirms with a toast and logs add_to_queue with the artist name and song count.
     */
    private fun addToQueue() {
        artistInfo.mediaList?.forEach {
            it.setCategory(positionSource)
        }
        PlaybackProvider.enqueueMediaListDefault(artistInfo.mediaList)
        ToastUtil.showToast(activity.getString(R.string.added_to_queue))
        PlaylistLogger.reportWithExtras(
            "add_to_queue",
            positionSource,
            playlistName = artistInfo.name,
            playlistCount = artistInfo.mediaList?.size ?: 0
        )
    }

    /**
     * Same steps as addToQueue, but hands the list to addMediaList and reports click_play_next.
     */
    private fun playNext() {
        artistInfo.mediaList?.forEach {
            it.setCategory(positionSource)
        }
        PlaybackProvider.addMediaList(artistInfo.mediaList)
        ToastUtil.showToast(activity.getString(R.string.added_to_next))
        PlaylistLogger.reportWithExtras(
            "click_play_next",
            positionSource,
            playlistName = artistInfo.name,
            playlistCount = artistInfo.mediaList?.size ?: 0
        )
    }

    /**
     * Only asks for confirmation here; nothing is removed until the dialog's confirm listener
     * runs.
     */
    private fun doDelete() {
        val count: Int = artistInfo.mediaList?.size ?: 0
        // True when the artist name matches either localized unknown-artist string; the dialog
        // receives it through withIsUnKnow.
        val isUnKnown = MediaWrapperUtils.compareArtist(
            artistInfo.name,
            arrayOf(activity.getString(R.string.unknown_artist), activity.getString(R.string.unknown))
        )
        // count fills both the message and the plural subtitle, so an artist with 3 songs gets "3"
        // in the message and the quantity string for 3.
        val dialog = DeletePermanentlyDialog.Builder()
            .withTitle(activity.getString(R.string.delete_artist_title))
            .withMessage(activity.getString(R.string.delete_songs_of_artist, count.toString()))
            .withBgColor(ThemeAttrUtils.getThemeColor(activity.theme, artistInfo.colorAttr))
            .withIsUnKnow(isUnKnown)
            .withDefaultIconRes(R.drawable.ic_default_artist)
            .withContent(artistInfo.name)
            .withSubContent(activity.resources.getQuantityString(R.plurals.songs_count, count, count))
            .withPositionSource(positionSource)
            .withType("music")
            .build()
        // On confirm the success report goes out first, using the dialog's positionSource and
        // moreSource as the operation source.
        dialog.setOnConfirmListener {
            PlaylistLogger.reportWithOperationSource(
                "delete_playlist_succeed",
                dialog.positionSource,
                moreSource,
                playlistName = artistInfo.name,
                playlistCount = artistInfo.mediaList?.size ?: 0,
                playlistType = "artist"
            )
            // Deletion needs the dialog's host activity, so it runs only while dialog.activity is
            // non-null.
            dialog.activity?.let {
                MediaLibraryManager.getInstance()
                    .deleteMediaListWithRequest(artistInfo.mediaList, it, null, null)
            }
        }
        BottomSheetHelper.show(activity, dialog, "delete_artist_dialog")
    }

    companion object
}
