/*
 * Builds and shows the player's more-options bottom sheet for one song. The items it offers depend
 * on whether the media is a local URI, and each tap is routed through an anonymous operation
 * object to navigation, dialogs or the speed preference. show() must run first: it creates the
 * BottomSheetFragment that getItems, updateMedia and the timer callbacks use, and it registers
 * this object as a CastManager timer listener until the sheet is dismissed. Timer ticks write the
 * remaining time into the subtitle of item 0, and finishing clears it.
 */
package com.music.v4.gui.fragment.bottomsheet

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import app.core.ArtworkLoader
import app.core.BottomSheetHelper
import app.core.CastManager
import app.core.DeviceInfo2
import app.core.DurationUtils
import app.core.FormatUtils
import app.core.IntentNavigator
import app.core.ItemSource
import app.core.MusicDialogs
import app.core.PrefsHelper
import app.core.SheetItem
import app.core.SleepTimerController
import app.core.SnackbarHelper
import app.core.canViewAlbum
import app.core.canViewArtist
import com.music.player.app.MusicPlayerApplication
import com.music.player.feature.lyrics.feedback.FeedbackManager
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.showAddToPlaylistDialog
import com.music.player.module.base.util.showSpeedSelector
import com.music.v4.gui.fragment.BottomSheetFragment
import com.music.v4.gui.fragment.SheetHeaderBean
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * media is a var so updateMedia can swap it; the handlers in show() read it when tapped, so they
 * act on the latest song. A guide flag counts only when it is exactly true, so null behaves like
 * false.
 */
class PlayerBottomSheet(
        private val activity: AppCompatActivity,
        private var media: MediaWrapper,
        private val showAlbumGuide: Boolean?,
        private val showArtistGuide: Boolean?
) : ItemSource, CastManager.TimerListener {
    /**
     * Assigned only in show(); getItems reads it unguarded, so it must not be called before
     * show().
     */
    private lateinit var bottomSheet: BottomSheetFragment

    /**
     * Receives "album", "artist" or "ringtone" from the matching handlers; the other handlers do
     * not call it.
     */
    var onItemSelected: ((String) -> Unit)? = null
    /**
     * Fired only when the speed selector hands back null, meaning no speed was picked.
     */
    var onCancel: (() -> Unit)? = null

    /**
     * Lazy, so the preferences are fetched on first use; "song_play_speed" is read by getItems and
     * read and written by speed().
     */
    private val mSharedPreferences: SharedPreferences by lazy {
        PrefsHelper.getDefaultPrefs(MusicPlayerApplication.getAppContext())
    }

    /**
     * Passed as the source tag to every navigation, dialog and logging call below.
     */
    private val sourceName: String
        get() = "play_detail_more"

    // Shows the given text as subtitle of the first sheet item
    private fun setTitleText(text: String?) {
        // Timer ticks can arrive before show() creates the sheet or before it is ready; without
        // this check the lateinit read would throw. Index 0 is refreshed because both item lists
        // in getItems start with sleepTimer.
        if (::bottomSheet.isInitialized && bottomSheet.isReady) {
            bottomSheet.sleepTimer.setSubtitle(text ?: "")
            bottomSheet.refreshItem(0)
        }
    }

    /**
     * Local media gets five items, with artist and album enabled only when the media allows it.
     * Any other media gets seven items, with speed and power saving instead of artist, album and
     * error reporting.
     */
    override fun getItems(): MutableList<SheetItem> {
        return if (media.isLocalUri) {
            val items = mutableListOf(
                bottomSheet.sleepTimer,
                bottomSheet.addToPlaylist,
                bottomSheet.viewArtist.apply {
                    setEnable(canViewArtist(media))
                    isShowGuide = enable && showArtistGuide == true
                },
                bottomSheet.viewAlbum.apply {
                    setEnable(canViewAlbum(media))
                    isShowGuide = enable && showAlbumGuide == true
                },
                bottomSheet.reportError
            )
            items
        } else {
            val items = mutableListOf<SheetItem>(
                bottomSheet.sleepTimer
            )
            items.add(bottomSheet.speed.apply {
                val speed = mSharedPreferences.getFloat("song_play_speed", 1.0f)
                // The speed is only shown when it differs from normal playback
                val value = if (speed != 1.0f) FormatUtils.formatMultiplier(speed) else null
                setSubtitle(value)
            })
            items.add(bottomSheet.addToPlaylist)
            items.add(bottomSheet.edit)
            items.add(bottomSheet.info)
            // The favorites slot is shown with the ringtone title; its handler in show() sets the
            // ringtone.
            items.add(bottomSheet.addToFavorites.apply { title = R.string.play_set_as_ringtone })
            items.add(bottomSheet.powerSavingMode)
            items
        }
    }

    fun updateMedia(newMedia: MediaWrapper) {
        // Returns unless the dialog exists and is showing: a null dialog makes the left side null,
        // which is not false, so it returns too. The media is replaced only while the sheet is
        // visible.
        if (!::bottomSheet.isInitialized || bottomSheet.dialog?.isShowing?.not() != false)
            return
        media = newMedia
        if (::bottomSheet.isInitialized && bottomSheet.isReady) {
            bottomSheet.viewAlbum.apply {
                setEnable(canViewAlbum(newMedia))
                isShowGuide = enable && showAlbumGuide == true
            }
            bottomSheet.viewArtist.apply {
                setEnable(canViewArtist(newMedia))
                isShowGuide = enable && showArtistGuide == true
            }
            // Header, subtitle and all items are redrawn so the enable states and guides match the
            // new song.
            bottomSheet.updateHeader()
            bottomSheet.updateSubtitle(newMedia.getArtistForDisplay())
            bottomSheet.refreshAll()
        }
    }

    fun show() {
        val headerBean = SheetHeaderBean(
            title = media.getBaseName(),
            subtitle = media.getArtistForDisplay(),
            cover = media.getCoverArtUrl(),
            mediaWrapper = media
        )

        val operation = object : SimpleMediaOperation() {
            override fun viewAlbum() {
                this@PlayerBottomSheet.onItemSelected?.invoke("album")
                val action = media.getAction()
                // onItemSelected has already reported "album", but navigation is skipped when the
                // media has no usable action.
                if (action == null || action.isBlank()) {
                    return
                }
                IntentNavigator.viewAlbum(activity, media, sourceName)
            }

            override fun addToPlaylist() {
                showAddToPlaylistDialog(
                    activity,
                    arrayListOf(media),
                    "LarkPlayer/SavePlaylistDialog",
                    true,
                    sourceName
                )
            }

            override fun speed() {
                MediaPlayLogger.reportDestination(
                    action = "speed_adjustment",
                    operationSource = media.getCategory(),
                    newInterfaceSource = sourceName,
                    mediaWrapper = media
                )
                // Opens at the stored speed, defaulting to 1.0. A null result cancels without
                // saving; any other value is persisted, then logged as a success.
                showSpeedSelector(activity, mSharedPreferences.getFloat("song_play_speed", 1.0f)) { value ->
                    if (value == null) {
                        this@PlayerBottomSheet.onCancel?.invoke()
                        return@showSpeedSelector
                    }
                    mSharedPreferences.edit().putFloat("song_play_speed", value).apply()
                    MediaPlayLogger.reportDestination(
                        action = "speed_adjustment_succeed",
                        operationSource = media.getCategory(),
                        newInterfaceSource = sourceName,
                        mediaWrapper = media
                    )
                }
            }

            override fun sleepTimer() {
                // Avoids opening the sleep timer dialog on an activity that is no longer alive.
                if (!DeviceInfo2.isActivityAlive(activity))
                    return
                SleepTimerController(activity, sourceName).showSleepTimerDialog()
            }

            override fun addToFavorites() {
                this@PlayerBottomSheet.onItemSelected?.invoke("ringtone")
                ArtworkLoader.setAsRingtone(media, activity, media.getCategory(), sourceName)
            }

            override fun viewArtist() {
                this@PlayerBottomSheet.onItemSelected?.invoke("artist")
                IntentNavigator.viewMediaArtists(activity, media, sourceName)
            }

            override fun edit() {
                IntentNavigator.openMediaInfoEdit(
                    activity,
                    media,
                    media.getCategory(),
                    sourceName
                )
            }

            override fun delete() {
                MusicDialogs.showDeleteMediaDialog(activity, media)
            }

            override fun reportError() {
                // On completion, the snackbar goes on the first visible fragment's view; if none
                // is visible, nothing is shown.
                FeedbackManager.getInstance().reportSongError(activity, media) {
                    val visibleFragment = activity.supportFragmentManager.fragments.firstOrNull { it.isVisible }
                    visibleFragment?.view?.let {
                        SnackbarHelper.make(it, R.string.a74).show()
                    }
                }
            }

            override fun info() {
                IntentNavigator.openMediaInfo(
                    activity,
                    media,
                    media.getCategory(),
                    sourceName
                )
            }

            override fun powerSavingMode() {
                IntentNavigator.openPowerSaving(activity)
            }
        }

        bottomSheet = BottomSheetFragment.newInstance(
            headerBean,
            R.layout.bv,
            operation,
            this
        )
        // Removing the listener on dismiss stops ticks from updating a closed sheet; it is added
        // again on each show().
        bottomSheet.onDismissListener = {
            CastManager.instance.removeTimerListener(this)
        }
        BottomSheetHelper.show(activity, bottomSheet, "player_bottom_sheet")
        CastManager.instance.addTimerListener(this)
    }

    override fun onTimerTick(newPosition: Long) {
        // Zero or negative positions leave the last subtitle in place. Only onTimerFinished clears it.
        if (newPosition <= 0L) return
        val seconds = DurationUtils.toSeconds(newPosition)
        val formatted = DurationUtils.format(seconds)
        setTitleText(formatted)
    }

    override fun onTimerFinished() {
        // Null becomes an empty subtitle in setTitleText.
        setTitleText(null)
    }

    companion object
}
