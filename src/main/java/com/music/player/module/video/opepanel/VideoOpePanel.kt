/*
 * Builds the video player's operations panel as seven OpeItem rows: share, floating window, speed,
 * audio track, play mode, sleep timer and scale. Each row has a numeric id. Rows that need a
 * picker do not open one here. Instead they publish a VideoModeInfo into the shared
 * VideoOperationViewModel, reusing the row's id, and then call setLoading(false). Other rows act
 * directly through PlaybackProvider, the sleep alarm, or the player view model's scale state.
 * createView registers the panel as a cast listener and onDismissed unregisters it, so the two
 * calls come as a pair.
 */
package com.music.player.module.video.opepanel

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.CastManager
import app.core.ComponentProvider
import app.core.DurationUtils
import app.core.FormatUtils
import app.core.ListItem
import app.core.OpeItem
import app.core.PendingIntentFactory
import app.core.PictureInPictureHost
import app.core.SleepTimerController
import app.core.ViewHolderFactory
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.feature.share.ShareUtils
import com.music.player.log.MediaPlayLogger
import com.music.player.module.video.ModeContent
import com.music.player.module.video.player.VideoPlayerViewModel
import com.alvatix.exoplayer.impl.TrackInfo
import com.alvatix.util.ToastUtil
import java.util.Calendar
import music.download.free.muiscplayer.offline.mp3player.R

class VideoOpePanel(activity: AppCompatActivity, val viewModel: VideoOperationViewModel) : OpePanel(activity),
    CastManager.Listener {

    /**
     * Scoped to the activity, so the scale state read and written here is the same instance the
     * player screen holds.
     */
    private val playerViewModel: VideoPlayerViewModel = ViewModelProvider(activity)[VideoPlayerViewModel::class.java]

    interface PanelInjector {
        fun inject(videoOpePanel: VideoOpePanel)
    }

    /**
     * Constant source tag passed to MediaPlayLogger and ShareUtils for every event from this
     * panel.
     */
    private val logSource: String
        get() = "video_detail_more"

    companion object {
    }

    init {
        // Runs after playerViewModel is set, because Kotlin runs initializers in declaration
        // order. The cast throws ClassCastException if the application component does not
        // implement PanelInjector.
        val applicationComponent = ComponentProvider.get(MusicPlayerApplication.getContext())
        (applicationComponent as PanelInjector).inject(this)
    }

    override fun createView(inflater: LayoutInflater, showDrag: Boolean): View {
        // Paired with the unregister in onDismissed; until that runs, this panel stays registered
        // with CastManager.
        CastManager.instance.register(this)

        val view = inflater.inflate(R.layout.video_ope_panel, null)
        setRecyclerView(view.findViewById<RecyclerView>(R.id.recycler_view))
        val drag = view.findViewById<View>(R.id.btn_drag)
        drag.visibility = if (showDrag) View.VISIBLE else View.GONE
        return view
    }

    override fun createItems(): List<ListItem> {
        // Id 2 is the same id that publishTrackList puts in its VideoModeInfo. The subtitle is the
        // current track's name, or null when no listed track id matches.
        val audioTrackItem =
            OpeItem(2, R.drawable.ic_audio_track,
                activity.getString(R.string.audio_track), resolveTrackName()) {
                publishTracks(activity as Activity)
                viewModel.setLoading(false)
            }

        // Id 4; the subtitle is the text for the current repeat type, or an empty string for an
        // unknown value.
        val playModeItem =
            OpeItem(4, R.drawable.ic_play_mode,
                activity.getString(R.string.play_mode), resolvePlayModeText()) {
                publishPlayMode(activity as Activity)
                viewModel.setLoading(false)
                logPlayEvent("play_mode")
            }

        // Id 1 is also the row whose subtitle updateDuration and resetDuration rewrite.
        val sleepTimerItem =
            OpeItem(1, R.drawable.ic_sleep_timer,
                activity.getString(R.string.sleep_title)) {
                showSleepTimerDialog()
            }

        val shareItem = OpeItem(5, R.drawable.ic_share,
            activity.getString(R.string.share), onClick = {
                shareCurrentMedia()
            })

        val getFloatingTitle = activity.getString(R.string.floating_window)
        // If the activity is not a PictureInPictureHost, the as? cast yields null and only the log
        // event happens.
        val floatingPlayItem = OpeItem(6, R.drawable.ic_floating_window, getFloatingTitle) {
            logPlayEvent("float_window_play")
            (activity as? PictureInPictureHost)?.enterPictureInPicture()
        }

        val getPlayingSpeedTitle = activity.getString(R.string.speed)

        // The subtitle is formatted from the playback rate read once, when the items are built.
        val currentSpeed = FormatUtils.formatMultiplier(
            PlaybackProvider.getRate())
        val speedItem = OpeItem(3, R.drawable.ic_speed, getPlayingSpeedTitle, currentSpeed) {
            logPlayEvent("speed_adjustment")
            // Publishes a speed VideoModeInfo instead of changing the rate here.
            viewModel.loadModeFromActivity(activity)
            viewModel.setLoading(false)
        }

        val percentageTitle = activity.getString(R.string.scale_adjust)
        val playbackStateText = resolveScaleText()
        val scaleModeItem =
            OpeItem(7, R.drawable.ic_scale, percentageTitle, playbackStateText) {
                logPlayEvent("scale_adjustment")
                // The new mode is announced by the toast inside cycleLoopMode.
                cycleLoopMode()
                viewModel.setLoading(false)
            }
        val operationItems =
            mutableListOf(shareItem, floatingPlayItem, speedItem, audioTrackItem, playModeItem, sleepTimerItem, scaleModeItem)
        // One row per item: OpePanelViewHolder binds one PanelItem.
        return ViewHolderFactory.createItems(
                OpePanelViewHolder::class.java,
                operationItems
            )
    }

    override fun updateDuration(duration: Long) {
        // Zero or negative durations are ignored, leaving the current text in place.
        if (duration <= 0) return
        applyDuration(DurationUtils.format(DurationUtils.toSeconds(duration)))
    }

    private fun applyDuration(durationText: String?) {
        // Id 1 is the sleep timer row, so the formatted time becomes its subtitle; resetDuration
        // passes null here.
        updateItemText(1, durationText)
    }

    private fun publishTracks(activity: Activity) {
        publishTrackList(activity, getTrackList())
    }

    private fun publishTrackList(activity: Activity, tracks: List<TrackInfo>?) {
        // Nothing is published for a null or empty list; with getTrackList the list holds at least
        // the DISABLED entry.
        if (tracks.isNullOrEmpty()) return
        val items = tracks.map { ModeContent(it.trackId, it.trackName) }
        // The selected id falls back to DISABLED's id when no audio track is set, which matches
        // the entry getTrackList puts first.
        val videoModeInfo = VideoModeInfo(
            2,
            activity.getString(R.string.audio_track),
            PlaybackProvider.getAudioTrack() ?: TrackInfo.DISABLED.trackId,
            items,
            "audio_track"
        )

        viewModel.setModeInfo(videoModeInfo)
    }

    private fun publishPlayMode(activity: Activity) {
        val loopMode = ModeContent(
            "1",
            activity.getString(R.string.loop_one)
        )
        val listMode = ModeContent(
            "2",
            activity.getString(R.string.loop_all_default)
        )
        val pauseMode = ModeContent(
            "0",
            activity.getString(R.string.pause_after_play)
        )
        // Ids are the repeat type values as strings, so getRepeatType().toString() below selects
        // the matching entry; for example, repeat type 2 selects the "2" list-loop entry.
        val modes = arrayListOf(loopMode, listMode, pauseMode)
        val videoModeInfo = VideoModeInfo(
            4,
            activity.getString(R.string.play_mode),
            PlaybackProvider.getRepeatType().toString(),
            modes,
            "play_mode"
        )
        viewModel.setModeInfo(videoModeInfo)
    }

    private fun showSleepTimerDialog() {
        // A null sleepTime means no timer is set, so the dialog opens. Otherwise tapping the row
        // cancels the running timer through scheduleSleepTimer(null).
        if (MusicPlayerApplication.sleepTime == null) {
            SleepTimerController(activity, "video_detail").showSleepTimerDialog()
            viewModel.setLoading(false)
        } else {
            scheduleSleepTimer(null)
        }
    }

    private fun scheduleSleepTimer(calendar: Calendar?) {
        val systemService =
            MusicPlayerApplication.getContext().getSystemService(Context.ALARM_SERVICE)
        val alarmManager =
            if (systemService is AlarmManager) {
                systemService
            } else return

        val action = Intent(MusicPlayerApplication.sleepIntentAction)
        // Uses the same action, request code 0 and FLAG_UPDATE_CURRENT on every call, so the
        // cancel branch refers to the alarm an earlier call set with a calendar.
        val pendingIntent = PendingIntentFactory.create(MusicPlayerApplication.getContext(),
            0, action, PendingIntent.FLAG_UPDATE_CURRENT)
        if (calendar != null) {
            val triggerAtTime = calendar.timeInMillis
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent)
        } else {
            alarmManager.cancel(pendingIntent)
        }

        // Set after the alarm change, so it is null after a cancel and holds the trigger time
        // after a set.
        MusicPlayerApplication.sleepTime = calendar
    }

    private fun getTrackList(): MutableList<TrackInfo> {
        // Tracks are queried only when the count is positive; a null array is treated as empty.
        val trackArr = if (PlaybackProvider.getAudioTracksCount() > 0) PlaybackProvider.getAudioTracks() ?: arrayOf() else arrayOf()
        val trackList = mutableListOf<TrackInfo>()
        trackList += trackArr
        // DISABLED is inserted at index 0: two audio tracks give [DISABLED, t1, t2], and none
        // gives [DISABLED].
        trackList.add(0, TrackInfo.DISABLED)
        return trackList
    }

    private fun resolvePlayModeText(): String {
        return when(PlaybackProvider.getRepeatType()){
            2 -> activity.getString(R.string.loop_all)
            1 -> activity.getString(R.string.loop_one)
            0 -> activity.getString(R.string.pause_after_play)
            else -> ""
        }
    }

    private fun resolveTrackName(): String? {
        return getTrackList().find {
            // Compares each id with the current track id, which may be null; with no match the
            // function returns null.
            it.trackId == PlaybackProvider.getAudioTrack()
        }?.trackName
    }

    override fun onDismissed() {
        CastManager.instance.unregister(this)
    }

    private fun logPlayEvent(event: String) {
        // No event is logged when nothing is playing.
        PlaybackProvider.getCurrentMedia()?.let {
            MediaPlayLogger.reportDestination(event, it.category, logSource, it)
        }
    }

    private fun shareCurrentMedia() {
        // setLoading(false) runs even when there is no media to share.
        PlaybackProvider.getCurrentMedia()?.let { ShareUtils.showMediaShare(activity, it, logSource) }
        viewModel.setLoading(false)
    }

    override fun resetDuration() = applyDuration(null)

    // Steps the video scale mode through 0..3 and shows the new mode as a toast.
    private fun cycleLoopMode(): Int {
        // A null state counts as 0, so null goes to 1, 2 goes to 3, and 3 wraps to 0.
        val current = playerViewModel.playbackStateLiveData.value ?: 0
        playerViewModel.setPlaybackState(if (current < 3) current + 1 else 0)
        val playbackStateText = resolveScaleText()
        // No toast is shown when resolveScaleText returns null, which happens only for a state
        // outside 0..3.
        playbackStateText?.let {
            ToastUtil.show(it)
        }
        // Returns the state read back after setPlaybackState, or 0 if it is null.
        return playerViewModel.playbackStateLiveData.value ?: 0
    }

    private fun resolveScaleText(): String? {
        // Any value other than 0..3, including null before the first set, gives null.
        return when (playerViewModel.playbackStateLiveData.value) {
            0 -> activity.getString(R.string.scale_mode_default)
            1 -> activity.getString(R.string.scale_mode_fit)
            2 -> activity.getString(R.string.scale_mode_fill)
            3 -> activity.getString(R.string.scale_mode_crop)
            else -> null
        }
    }
}
