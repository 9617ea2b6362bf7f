/*
 * Turns user actions into playback requests on PlaybackProvider, along with the checks, dialogs
 * and logging around them. The play entry points playCard, playDownloadedSongs,
 * playLocalAudioByKey, playIfFromWidget, tryPlayFromLibrary and playMediaAndCheckNavigate all go
 * through playMedia. playMedia runs permission and network checks, finds the item's index in its
 * list and hands off to playMediaAt, while playMediaList picks its own index and calls playMediaAt
 * directly. playMediaAt stamps and posts the optional CurrentPlayListUpdateEvent, asks UnlockUtil
 * whether the item may play, then loads the queue. The play-mode helpers share one integer
 * encoding, 0, 1 and 2, and treat any other value as mode 1.
 */
package com.music.player.module.base.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.core.ActivityTracker2
import app.core.AppLog
import app.core.AppPrefs
import app.core.CardUtils
import app.core.ConfigManager
import app.core.EventBus
import app.core.FormatUtils
import app.core.IntentNavigator
import app.core.MediaUtils
import app.core.NetworkUtils2
import app.core.NoOpLogger2
import app.core.PauseReason
import app.core.PauseTracker
import app.core.PlaylistRepository
import app.core.PrefsHelper
import app.core.showDialog
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.gui.dialogs.CoinNotEnoughDialog
import com.music.player.gui.dialogs.SavePlaylistDialog
import com.music.player.log.MediaPlayLogger
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.video.ModeContent
import com.music.player.module.video.opepanel.BottomOpeMode
import com.music.player.module.video.opepanel.VideoModeInfo
import com.music.player.proto.Card
import com.music.v4.gui.model.PlaylistInfo
import com.alvatix.util.ToastUtil
import music.download.free.muiscplayer.offline.mp3player.R
import java.util.ArrayList
import java.util.Collections
import java.util.Random

/**
 * Returns false without logging or showing anything when data is null or empty; otherwise it logs
 * the click with the item count and a sourceType that defaults to "normal", and returns whatever
 * showDialog reports for the given tag.
 */
fun showAddToPlaylistDialog(
    activity: FragmentActivity?,
    data: ArrayList<MediaWrapper>?,
    tag: String?,
    isNewPlaylist: Boolean = true,
    source: String? = null,
    sourceType: String? = null,
    saveSuccessListener: (() -> Unit)? = null,
): Boolean {
    if (data == null || data.isEmpty()) return false
    PlaylistLogger.reportWithExtras(
        "click_add_to_playlist",
        source,
        playlistCount = data.size,
        playlistType = sourceType ?: "normal"
    )
    val dialog = SavePlaylistDialog.newInstance(source, data, isNewPlaylist)
    // The two values the dialog passes on save are ignored, so the listener only learns that a
    // save happened.
    dialog.onSaved = { _, _ ->
        saveSuccessListener?.invoke()
    }
    return activity.showDialog(dialog, tag)
}

/**
 * Acts only when the item's isLocalUri is true and the device has no connection, and then returns
 * true so callers stop; otherwise it shows nothing and returns false.
 */
fun showNoNetworkDialogIfNeeded(context: Context, currentItem: MediaWrapper?): Boolean {
    if (currentItem?.isLocalUri == true && !NetworkUtils2.isNetworkConnected(context)) {
        val prf = PrefsHelper.getPrefs(context)
        val showDialogCount = prf.getInt("KEY_SHOW_NO_NET_DIALOG", 0)
        // A stored count of 0 shows the dialog, and any other count shows a toast instead.
        if (showDialogCount == 0) {
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.p4)
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<View>(R.id.fd).setOnClickListener {
                dialog.dismiss()
            }
            if (!dialog.isShowing) {
                dialog.show()
            }
        } else {
            ToastUtil.showToastRes(R.string.v4)
        }
        // The counter runs 0..9 and wraps: across ten calls the first sees 0 and shows the dialog,
        // the next nine toast, and the tenth writes 0 back, so the eleventh shows the dialog
        // again.
        if (showDialogCount >= 9) {
            prf.edit().putInt("KEY_SHOW_NO_NET_DIALOG", 0).apply()
        } else {
            prf.edit().putInt("KEY_SHOW_NO_NET_DIALOG", showDialogCount + 1).apply()
        }
        return true
    }
    return false
}

fun openSongPlayer(auto: Boolean) {
    // Proceeds only when auto is true or UnlockUtil accepts the current media.
    if (auto || UnlockUtil.isUnlockApplicable(PlaybackProvider.getCurrentMedia())) {
        // The logged event name depends on auto, and a disabled config flag for that name stops
        // the navigation.
        val eventName = if (auto) "click_online_song_player_play" else "click_song_player_play"
        if (!ConfigManager.get().isEnabled(eventName)) return
        val activity = ActivityTracker2.getTopActivity()
        // With no tracked top activity, the player is started from the application context.
        IntentNavigator.startAudioPlayerDefault(activity ?: MusicPlayerApplication.getContext())
    }
}

// 播放模式：0 随机播放，1 列表循环，2 单曲循环
fun getPlayModeDrawable(mPlayMode: Int): Drawable? {
    // Unknown modes reuse the mode 1 icon.
    return when (mPlayMode) {
        1 -> AppCompatResources.getDrawable(
            MusicPlayerApplication.getContext(),
            R.drawable.tk
        )
        2 -> AppCompatResources.getDrawable(
            MusicPlayerApplication.getContext(),
            R.drawable.tm
        )
        0 -> AppCompatResources.getDrawable(MusicPlayerApplication.getContext(), R.drawable.uh)
        else -> AppCompatResources.getDrawable(MusicPlayerApplication.getContext(), R.drawable.tk)
    }
}

fun getPlayModeDrawableAlt(mPlayMode: Int): Drawable? {
    // Same mapping as getPlayModeDrawable but with a second drawable set, and unknown modes again
    // get the mode 1 entry.
    return when (mPlayMode) {
        1 -> AppCompatResources.getDrawable(
            MusicPlayerApplication.getContext(),
            R.drawable.tl
        )
        2 -> AppCompatResources.getDrawable(
            MusicPlayerApplication.getContext(),
            R.drawable.tn
        )
        0 -> AppCompatResources.getDrawable(MusicPlayerApplication.getContext(), R.drawable.ui)
        else -> AppCompatResources.getDrawable(MusicPlayerApplication.getContext(), R.drawable.tl)
    }
}

fun getPlayModeText(mPlayMode: Int): String {
    // Unknown modes get the mode 1 text, matching the drawable helpers.
    return when (mPlayMode) {
        1 -> MusicPlayerApplication.getContext().getString(R.string.a18)
        2 -> MusicPlayerApplication.getContext().getString(R.string.a19)
        0 -> MusicPlayerApplication.getContext().getString(R.string.yh)
        else -> MusicPlayerApplication.getContext().getString(R.string.a18)
    }
}

fun buildPlaylistUpdateEvent(
    playlistInfo: PlaylistInfo?,
    source: String?,
    sourceId: String? = null
): CurrentPlayListUpdateEvent? {
    // Returns null only when both inputs are missing; for example, (null, "songs") still yields an
    // event that carries only source and sourceId.
    if (playlistInfo == null && source.isNullOrEmpty()) {
        return null
    }
    val event = CurrentPlayListUpdateEvent()
    event.source = source
    if (playlistInfo != null) {
        event.playlistId = playlistInfo.playlistId
        event.playlistName = playlistInfo.playlistName
        // A playlistInfo with null medias leaves playlistCount at the event's default.
        playlistInfo.medias?.let { event.playlistCount = it.size }
    }
    event.sourceId = sourceId
    return event
}

fun isCurrentMedia(currentItem: MediaWrapper): Boolean {
    // Uses == (equals), so whether an item counts as current depends on MediaWrapper equality, not
    // identity.
    return currentItem == PlaybackProvider.getCurrentMedia()
}

/**
 * 创建"速度"VideoModeInfo
 */
fun createSpeedModeInfo(context: Activity, curSpeed: Float? = null, selected: Boolean = true): VideoModeInfo {
    // Each option id is the speed as a string that showSpeedSelector parses with toFloat, so ids
    // must stay numeric; only the 1.0 label is wrapped in a formatted string resource.
    return VideoModeInfo(
        3,
        context.getString(R.string.a54),
        FormatUtils.formatDecimal(curSpeed ?: PlaybackProvider.getRate()),
        arrayListOf(
            ModeContent("0.5", FormatUtils.formatMultiplier(0.5f)),
            ModeContent("0.75", FormatUtils.formatMultiplier(0.75f)),
            ModeContent("1.0", context.getString(R.string.f1, FormatUtils.formatMultiplier(1.0f))),
            ModeContent("1.25", FormatUtils.formatMultiplier(1.25f)),
            ModeContent("1.5", FormatUtils.formatMultiplier(1.5f)),
            ModeContent("2.0", FormatUtils.formatMultiplier(2.0f))
        ),
        tag = "speed"
    ).apply {
        this.selected = selected
    }
}

fun showSpeedSelector(
    activity: Activity,
    curSpeed: Float?,
    handleSelectSpeed: (speed: Float?) -> Unit
) {
    // modeInfo.tag ("speed") is also used as the fragment tag when the sheet is shown.
    val modeInfo = createSpeedModeInfo(activity, curSpeed)
    BottomOpeMode.newInstance(modeInfo).apply {
        // A pick applies the rate to playback first and then reports it to the caller; for
        // example, id "1.25" becomes 1.25f for both.
        modeSelectListener = {
            PlaybackProvider.setRate(it.id.toFloat())
            handleSelectSpeed(
                it.id.toFloat()
            )
        }
        // Dismissal reports null, so the caller can tell a close apart from a pick.
        dismissListener = { handleSelectSpeed(null) }
    }.also { bomb ->
        activity.showDialog(bomb, modeInfo.tag)
    }
}

/**
 * Always returns a non-null mode despite the nullable type; the mode is saved before logging, and
 * logging runs only when there is a current media.
 */
fun switchPlayMode(): Int? {
    val nextMode = getNextPlayMode(PlaybackProvider.getAudioPlayMode())
    PlaybackProvider.setAudioPlayMode(nextMode)
    PlaybackProvider.getCurrentMedia()?.let {
        MediaPlayLogger.reportSimple("click_switch_play_mode", it.category, it)
    }
    return nextMode
}

fun getNextPlayMode(mPlayMode: Int): Int {
    // Cycles 1 → 2 → 0 → 1, and any unknown value restarts at 1.
    when (mPlayMode) {
        1 -> return 2
        2 -> return 0
        0 -> return 1
        else -> return 1
    }
}

fun Context.getCurrentSong(): String? {
    // A missing key returns the empty default.
    return PrefsHelper.getPrefs(this).getString("current_song", "")
}

/**
 * Returns true when no current song is stored; when one is stored, the result is true only if
 * "audio_list" is missing or empty.
 */
fun hasSavedPlaybackQueue(context: Context): Boolean {
    val currentSong = PrefsHelper.getPrefs(context).getString("current_song", "")
    if (currentSong.isNullOrEmpty()) {
        return true
    }
    val songs = PrefsHelper.getPrefs(context).getString("audio_list", "")
    return songs.isNullOrEmpty()
}

/**
 * Shows the dialog under the tag "coin_insufficient" and returns it, with cancelClick as the only
 * hook wired.
 */
fun showCoinNotEnoughDialog(activity: Activity,cancelClick:()->Unit): DialogFragment {
    val dialog = CoinNotEnoughDialog.newInstance()
    dialog.cancelListener = cancelClick
    activity.showDialog(dialog,"coin_insufficient")
    return dialog
}

/**
 * 从播放列表加载并队列后续歌曲。
 *
 * @param currentMedia 当前播放的媒体
 * @param playlistModel 用于加载播放列表
 */
fun loadAndPlaySongs(currentMedia: MediaWrapper, playlistModel: PlaylistRepository, source: String?) {
    // Without a source, nothing is loaded.
    if (source == null) return

    playlistModel.loadPlaylist(source) {
        it.onSuccess { mediaWrappers ->
            if (mediaWrappers.isEmpty()) return@onSuccess

            // The appended items are those after currentMedia; for example, with five songs and
            // the current one at index 2, indices 3 and 4 are passed on.
            val index = mediaWrappers.indexOf(currentMedia)
            // Stops when currentMedia is not found by equals or is already last, since there would
            // be nothing to pass on.
            if (index < 0 || index >= mediaWrappers.size - 1) return@onSuccess

            val result = java.util.ArrayList<MediaWrapper>()
            for (i in (index + 1) until mediaWrappers.size) {
                result.add(mediaWrappers[i])
            }

            PlaybackProvider.enqueueMediaListDefault(result)
        }
        it.onError {
            // 忽略加载失败
        }
    }
}

fun playDownloadedSongs() {
    // getRecentMedia(false) is called twice, once for the size check and once for the data.
    if (MediaLibraryManager.getInstance().getRecentMedia(false).size > 0) {
        val data: java.util.ArrayList<MediaWrapper> = MediaLibraryManager.getInstance().getRecentMedia(false)
        val event = CurrentPlayListUpdateEvent()
        event.source = PlayListUtils.getDetailSource("downloaded_songs")
        event.playlistCount = data.size
        // Starts from the first recent item with play mode 1 and posts an event tagged with the
        // downloaded-songs detail source.
        playMedia(data.first(), data, 1, event, "click_media_larkplayer")
    }
}

fun playLocalAudioByKey(key: Int) {
    if (MediaLibraryManager.getInstance().localAudioTracks.size > 0) {
        AppLog.logServiceState(
            "PlaybackService",
            "MediaLibrary.getInstance().getLocalAudioItems().size() > 0"
        )

        val data: MutableList<MediaWrapper> = MediaLibraryManager.getInstance().localAudioTracks
        // Sorts the list in place, in reverse of the comparator chosen by the absolute value of
        // the stored sort setting.
        Collections.sort(
            data,
            Collections.reverseOrder(
                MediaUtils.getComparator(
                    Math.abs(
                        AppPrefs.getMusicSortBy()
                    )
                )
            )
        )

        val event = CurrentPlayListUpdateEvent()
        event.source = "songs"
        event.playlistCount = data.size

        // Play/pause and headset hook take the first track, next takes the second and previous
        // takes the last; with five tracks that is data[0], data[1] and data[4], and a one-track
        // list always gives data[0].
        val mediaWrapper = when (key) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_HEADSETHOOK -> {
                data.first()
            }

            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                if (data.size > 1) data[1] else data.first()
            }

            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                if (data.size > 1) data[data.size - 1] else data.first()
            }

            else -> data.first()
        }
        playMedia(mediaWrapper, data, 1, event, "click_media_larkplayer")
    }
}

/**
 * Start playback of the list of Mediawrapper items.
 *
 * @param position Set the position to start playback at.
 */
fun playMediaList(
    mediaList: List<MediaWrapper>?,
    position: Int? = null,
    forcePlayAsAudio: Boolean = true,
    playMode: Int? = null,
    playListUpdate: CurrentPlayListUpdateEvent? = null,
    unlockPlayType: String? = "click_media_larkplayer",
): Boolean {
    AppLog.logPlayStep("playUtil", "playMediaList")
    // A null or empty list returns false before any index is chosen.
    if (mediaList.isNullOrEmpty()) return false
    // Mode 0 ignores position and starts at a random index; any other mode uses position, or 0 if
    // it is null.
    val index = when (playMode) {
        0 -> Random().nextInt(mediaList.size)
        else -> position ?: 0
    }

    // An out-of-range position returns false, e.g. position 7 in a four-item list.
    if (index < 0 || index >= mediaList.size) {
        return false
    }
    // Any running playback is paused, with the pause recorded first, before the new list loads.
    if (PlaybackProvider.isPlaying()) {
        PauseTracker.recordPause(true, PauseReason.DEFAULT)
        PlaybackProvider.pause()
    }
    return playMediaAt(
        mediaList[index],
        mediaList,
        index = index,
        playMode = playMode,
        playListUpdate = playListUpdate,
        forcePlayAsAudio = forcePlayAsAudio,
        unlockPlayType = unlockPlayType,
    )
}

fun playMedia(
    currentItem: MediaWrapper,
    data: List<MediaWrapper>,
    playMode: Int? = null,
    playListUpdate: CurrentPlayListUpdateEvent? = null,
    unlockPlayType: String? = "click_media_larkplayer",
): Boolean {
    // The top activity may be null; then the permission check is skipped and the network check
    // receives a null context.
    val context = ActivityTracker2.getTopActivity()
    context?.let {
        if (currentItem.isLocalUri && checkBeforePlayPermission(it)) { // 权限请求
            return false
        }
    }
    // The item is refused only when isLocalUri is set, no network is available and the list has no
    // playable media; the toast text comes from the top activity or else the application context.
    if (currentItem.isLocalUri &&
        !NetworkUtils2.isNetworkAvailable(context) &&
        !MediaUtils.hasPlayableMedia(data)) {
        ToastUtil.showToastText((context ?: MusicPlayerApplication.getContext()).getString(R.string.v4))
        return false
    }

    // indexOf uses equals, so a currentItem missing from data gives -1, which is reported as a
    // caught error and returns false.
    val index = data.indexOf(currentItem)
    if (index >= 0 && index < data.size) {
        return playMediaAt(
            currentItem,
            data,
            index = index,
            playMode = playMode,
            playListUpdate = playListUpdate,
            unlockPlayType = unlockPlayType)
    }
    AppLog.reportCaughtWithTag(IllegalStateException("index invalid:$index"), "play")
    return false
}

/**
 * 播放指定 index 的 MediaWrapper。
 */
fun playMediaAt(
    currentItem: MediaWrapper,
    localMedia: List<MediaWrapper>,
    index: Int,
    playMode: Int? = null,
    playListUpdate: CurrentPlayListUpdateEvent? = null,
    forcePlayAsAudio: Boolean = true,
    unlockPlayType: String? = null,
): Boolean {
    // Every list item gets the event's source as category and its sourceId as genre, overwriting
    // earlier values, and the event is posted before the unlock check runs.
    playListUpdate?.let { event ->
        localMedia.forEach {
            it.category = event.source
            it.genre = event.sourceId
        }
        EventBus.post(event)
    }
    AppLog.logPlayStep("playUtil", "playMediaWrapperList")

    // The unlock check receives the top activity, which may be null, together with the event's
    // source and the unlockPlayType label.
    val isUnlocked = UnlockUtil.checkUnlockPlay(
        currentItem,
        ActivityTracker2.getTopActivity(),
        playListUpdate?.source,
        unlockPlayType,
        playListUpdate
    )
    // A locked item only updates the queue (updateOnly); the load comes from the user.
    PlaybackProvider.loadMediaListWhenConnected(localMedia, index, isUnlocked, forcePlayAsAudio)
    // Play mode is applied after the load request, and a null mode keeps the current one.
    if (playMode != null) {
        PlaybackProvider.setAudioPlayMode(playMode)
    }
    // Always true once reached, so any false result comes from the callers' own checks.
    return true
}

// 点击媒体：当前歌曲正在播放时打开播放页，否则交给 handlePlay 处理
fun handleMediaClick(
    context: Context,
    currentItem: MediaWrapper,
    source: String?,
    playListUpdate: CurrentPlayListUpdateEvent?,
    handlePlay: (MediaWrapper, Boolean) -> Unit,
) {
    // The no-network prompt runs first and ends the click if it was shown.
    if (showNoNetworkDialogIfNeeded(context, currentItem)) return
    // When checkIntercept returns true, the click ends here, before category is set or anything is
    // logged.
    if (checkIntercept(
        currentItem,
        context,
        isCurrentMedia(currentItem),
        handlePlay
    )
    ) {
        return
    }
    // category is set before logging so the report carries the click source.
    currentItem.category = source
    val isPlaying = isCurrentMedia(currentItem) && PlaybackProvider.isPlaying()
    MediaPlayLogger.reportPlaylistWithSource(
        action = "click_media",
        positionSource = source,
        mediaWrapper = currentItem,
        isCurrentPlaying = isPlaying,
        playlistId = playListUpdate?.playlistId,
        playlistName = playListUpdate?.playlistName,
        playlistCount = playListUpdate?.playlistCount,
        sourceId = playListUpdate?.sourceId
    )
    if (isPlaying) {
        IntentNavigator.startAudioPlayer(context, false, null)
    } else {
        // handlePlay always receives false as its second argument here.
        handlePlay(currentItem,false)
    }
}

fun playCard(
    card: Card?,
    list: List<Card>?,
    playListUpdate: CurrentPlayListUpdateEvent?,
    playMode: Int?,
    unlockPlayType: String?
): Boolean {
    // Returns false when the card or its mediaWrapper is null, and when the card list cannot be
    // converted.
    val mediaWrapper = card?.mediaWrapper ?: return false
    // Timestamps before and after the card conversion are logged to time it.
    NoOpLogger2.log("cardListToMedias T1:" + System.currentTimeMillis())
    val data: List<MediaWrapper> = CardUtils.mediasFromCards(list,true) ?: return false
    NoOpLogger2.log("cardListToMedias T2:" + System.currentTimeMillis())
    // The card's item must be found in the converted list by equals, or playMedia reports an
    // invalid index.
    return playMedia(mediaWrapper, data, playMode, playListUpdate, unlockPlayType
    )
}

// 是否是从APPWidget中打开
fun isFromAppWidget(currentItem: MediaWrapper?, activityIntent: Intent): Boolean {
    // Requires intent data whose string holds the widget marker, and only for video items (their player stops first).
    if (currentItem == null) return false
    if (activityIntent.data == null) return false
    return (currentItem.isVideoType && activityIntent.dataString?.contains("click_from_app_widget") == true)
}

// The name a caller uses for playMedia.
fun playMediaAndCheckNavigate(
    currentItem: MediaWrapper,
    data: List<MediaWrapper>,
    playMode: Int? = null,
    playListUpdateEvent: CurrentPlayListUpdateEvent? = null,
    navigateAction: String? = "click_media_larkplayer",
): Boolean = playMedia(currentItem, data, playMode, playListUpdateEvent, navigateAction)

/** When the page was opened from the app widget, plays [media] right away and returns true. */
fun playIfFromWidget(activity: Activity?, media: MediaWrapper): Boolean {
    // Without an activity or intent there is nothing to check, so the result is false.
    val intent = activity?.intent ?: return false
    if (!isFromAppWidget(media, intent)) return false
    // The queue holds only this one item, and no playlist event or play mode is passed.
    return playMedia(media, listOf(media))
}

/** When the library holds a downloaded copy of [media], plays that copy instead and returns true. */
fun tryPlayFromLibrary(context: Context?, media: MediaWrapper?): Boolean {
    // A null media or no library copy returns false; otherwise only the copy is queued and
    // playMedia's result is returned.
    val local = media?.let { MediaWrapperUtils.findCopyrightDownload(it) } ?: return false
    return playMedia(local, listOf(local))
}
