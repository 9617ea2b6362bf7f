/*
 * Builds and shows the action sheet for one playlist, and carries out the action the user picks
 * from it. show() assembles a themed header and an anonymous SimpleMediaOperation, creates the
 * BottomSheetFragment with this object as its ItemSource, and displays it. The fragment then calls
 * getItems(), which reads the fragment's own item objects, so show() must run first. Each picked
 * action is routed back into the private helpers here, which log the action and then call the
 * playback, navigation or media library layers. All of them read the same PlaylistInfo and source
 * string.
 */
package com.music.v4.gui.fragment.bottomsheet

import android.app.Activity
import android.view.View
import android.widget.ImageView
import app.core.BottomSheetHelper
import app.core.IntentNavigator
import app.core.ItemSource
import app.core.MediaUtils
import app.core.SheetItem
import app.core.ThemeManager
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.data.CustomPlaylistInfo
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.gui.dialogs.DeletePermanentlyDialog
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.ImageLoaderUtils
import com.music.player.module.base.util.PlayListUtils
import com.music.player.module.base.util.playMediaList
import com.music.v4.gui.fragment.BottomSheetFragment
import com.music.v4.gui.fragment.SheetHeaderBean
import com.music.v4.gui.model.PlaylistInfo
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * The source string decides both which actions are listed and how deletion is done, so the same
 * playlist can get different sheets depending on where it was opened.
 */
class PlaylistBottomSheet(
    private val playlistInfo: PlaylistInfo,
    private val source: String,
    private val activity: Activity) : ItemSource {

  companion object

  /**
   * Assigned only in show(); getItems() dereferences it, so calling getItems() before show()
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var bottomSheet: BottomSheetFragment

  fun show() {
    val pageTitle: String?
    // Pick the cover resource matching the current theme
    val transparentId = PlayListUtils.getPlaylistCoverResIds(source)?.let { ids ->
      when (ThemeManager.getThemeModelKey(activity)) {
        100 -> ids[1]
        101 -> ids[0]
        102 -> ids[ids.size - 1]
        else -> ids[0]
      }
    }
    // A null media list is counted as 0 songs.
    pageTitle = PlayListUtils.getPlaylistCountTitle(source, playlistInfo.medias?.size ?: 0)
    val opHeaderBean = SheetHeaderBean(
      playlistInfo.playlistName,
      pageTitle,
      transparentId,
      playlistInfo.cover,
      null,
      R.drawable.default_playlist_cover
    )

    // Only six actions are overridden here; any other action inherited from the base stub throws
    // if it is invoked.
    val operation = object : SimpleMediaOperation() {
      override fun edit() {
        PlaylistLogger.reportWithExtras(
          "click_edit_playlist",
          source,
          playlistName = playlistInfo.playlistName,
          playlistCount = playlistInfo.medias?.size
        )
        val customPlaylistInfo = CustomPlaylistInfo(playlistInfo.playlistName, playlistInfo.cover)
        IntentNavigator.openPlaylistEdit(activity, customPlaylistInfo, source)
      }

      override fun play() = playAll()

      override fun delete() {
        showDeleteDialog()
      }

      // The qualified this is required; an unqualified addToQueue() would resolve to this override
      // and recurse forever.
      override fun addToQueue() = this@PlaylistBottomSheet.addToQueue()

      override fun playNext() = this@PlaylistBottomSheet.playNext()

      // The share action opens the add-songs flow for this playlist, passing the fixed page name
      // and the song count.
      override fun share() {
        IntentNavigator.addSongsFromPlaylist(
          activity,
          source,
          getPageName(),
          playlistInfo.playlistName,
          playlistInfo.medias?.size ?: 0
        )
      }
    }
    bottomSheet = BottomSheetFragment.newInstance(opHeaderBean, R.layout.playlist_bottom_sheet, operation, this)
    bottomSheet.setCoverBinder(object : BottomSheetFragment.CoverBinder {
      override fun bind(cover: View) {
        // Only ImageView covers are loaded. The header cover is used when present; otherwise the
        // cover is found through resolveCover().
        if (cover is ImageView) ImageLoaderUtils.loadRounded(
          cover.context,
          opHeaderBean.cover ?: resolveCover(),
          R.drawable.default_playlist_cover,
          8f,
          cover,
          null
        )
      }
    })
    BottomSheetHelper.showDialog(activity, bottomSheet, "playlist_bottom_sheet")
  }
  /**
   * Items are added in a fixed order. Play, play next and add to queue come first for non-detail
   * sources, then edit, add songs and delete as the source allows.
   */
  override fun getItems(): List<SheetItem> {
    val items = mutableListOf<SheetItem>()

    if (!PlayListUtils.isDetailSource(source)) {
      // The three play actions stay listed but are disabled when none of the medias has a
      // supported format.
      val playable = !MediaUtils.noneSupportedFormat(playlistInfo.medias)
      items.add(bottomSheet.play.apply { setEnable(playable) })

      items.add(bottomSheet.playNext.apply { setEnable(playable) })

      items.add(bottomSheet.addToQueue.apply { setEnable(playable) })
    }

    if (PlayListUtils.isCreatedSource(source)) items.add(bottomSheet.edit)
    if (isPlayable()) items.add(bottomSheet.addSongs)
    // The shared delete item has its title replaced with the playlist-specific string.
    if (isDeletable()) items.add(bottomSheet.delete.apply { title = R.string.delete_playlist_title })

    return items
  }

  // Private Methods
  private fun resolveCover() =
   playlistInfo.cover.takeIf { !it.isNullOrEmpty() } ?: playlistInfo.medias?.let { MediaWrapperUtils.findCover(it) }

  private fun isPlayable() = PlayListUtils.isLikeOrCreatedSource(source)

  private fun isDeletable() =
    PlayListUtils.isCreatedSource(source) || PlayListUtils.isCollectedSource(source)

  private fun playAll() {
    val playEvent = CurrentPlayListUpdateEvent().apply {
      source = this@PlaylistBottomSheet.source
      // playlistCount is left at its default when medias is null.
      playlistInfo.medias?.run { playlistCount = size }
    }
    // Playback starts from index 0 of the playlist's own list.
    playMediaList(
      playlistInfo.medias,
      0,
      true,
      playListUpdate = playEvent
    )
  }

  private fun showDeleteDialog() {
    val dialog = DeletePermanentlyDialog.Builder()
      .withTitle(activity.getString(R.string.delete_playlist_title))
      .withMessage(activity.getString(R.string.confirm_delete_playlist))
      .withIconObject(resolveCover())
      .withDefaultIconRes(R.drawable.default_playlist_cover)
      .withContent(playlistInfo.playlistName)
      .withSubContent(
        activity.resources.getQuantityString(
          R.plurals.playlist_song_count,
          playlistInfo.medias?.size ?: 0,
          playlistInfo.medias?.size ?: 0
        )
      )
      .withPositionSource(source)
      .withType("music")
      .build()

    // Nothing is removed until the user confirms in the dialog.
    dialog.setOnConfirmListener { togglePlaylist() }
    BottomSheetHelper.showDialog(activity, dialog, "delete_playlist_dialog")
  }

  /**
   * For created sources, a playlist the library knows by name is deleted by name. Otherwise, the
   * first media's uri is deleted. For any other source, the online playlist is removed by id.
   */
  private fun togglePlaylist() {
    val ml = MediaLibraryManager.getInstance()

    if (PlayListUtils.isCreatedSource(source)) {
      if (ml.hasPlaylist(playlistInfo.playlistName)) {
        PlaylistLogger.reportWithExtras(
          "remove_create_playlist",
          source,
          playlistInfo.playlistId,
          playlistInfo.playlistName,
          playlistInfo.medias?.size ?: 0
        )
        ml.deletePlaylist(playlistInfo.playlistName)
      } else {
        // The == true check returns only on a non-null empty list; a null list continues and
        // passes a null uri.
        if (playlistInfo.medias?.isEmpty() == true) return
        ml.deleteMedia(playlistInfo.medias?.get(0)?.uri, true)
      }

    } else {
      PlaylistLogger.reportWithExtras(
        "remove_collected_playlist",
        source,
        playlistInfo.playlistId,
        playlistInfo.playlistName,
        playlistInfo.medias?.size ?: 0
      )
      ml.removeOnlinePlaylist(playlistInfo.playlistId)
    }
  }

  private fun addToQueue() {
    // Each media is tagged with the source before it is handed to the playback provider.
    playlistInfo.medias?.forEach { it.setCategory(source) }
    PlaybackProvider.enqueueMediaListDefault(playlistInfo.medias)
    // The toast is shown even when medias is null and nothing was queued.
    ToastUtil.showToast(activity.getString(R.string.added_to_queue))
    PlaylistLogger.reportWithExtras(
      "add_to_queue",
      source,
      playlistInfo.playlistId,
      playlistInfo.playlistName,
      playlistInfo.medias?.size ?: 0
    )
  }

  private fun playNext() {
    playlistInfo.medias?.forEach { it.setCategory(source) }
    PlaybackProvider.addMediaList(playlistInfo.medias)
    ToastUtil.showToast(activity.getString(R.string.added_to_next))
    PlaylistLogger.reportWithExtras(
      "click_play_next",
      source,
      playlistInfo.playlistId,
      playlistInfo.playlistName,
      playlistInfo.medias?.size ?: 0
    )
  }

  /**
   * Fixed page name passed to the add-songs navigation.
   */
  private fun getPageName() = "more"
}
