package com.music.player.module.video.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import app.core.BooleanCallback
import app.core.DoubleClickHelper
import app.core.TimeFormatter
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.databinding.VideoPlayerItemBinding
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * The player view and its controls on the video screen: inflates the video player item into the
 * screen's layout, hands its buttons to the activity (PlayerControls2), seeks from the seek bar and
 * the rewind/forward buttons, and shows progress, the current media and the volume panel.
 */
class VideoPlayerControl(private val activity: VideoPlayerActivity) {

    val binding: VideoPlayerItemBinding

    /** The volume/brightness panel (layout v5 of the screen); the volume keys step it. */
    val volumeHelper = VolumeHelper(VideoSystemAdjustment(activity))

    private val viewModel = ViewModelProvider(activity).get(VideoPlayerViewModel::class.java)

    init {
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val view = LayoutInflater.from(activity).inflate(R.layout.p0, content, false)
        if (content is LinearLayout) {
            view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        }
        content.addView(view, 0)
        binding = VideoPlayerItemBinding.bind(view)
        binding.lifecycleOwner = activity
        binding.setViewModel(viewModel)
        binding.setStateHandler(activity)
        binding.setPlaying(PlaybackProvider.isPlaying())
        binding.setPlayClickListener { binding.setPlaying(activity.onPlayToggle()) }
        view.findViewById<View>(R.id.iv_more).setOnClickListener { activity.onOpePanelShow() }
        view.findViewById<View>(R.id.iv_playlist).setOnClickListener { activity.onPlaylistShow() }
        view.findViewById<View>(R.id.iv_play_as_audio).setOnClickListener { activity.onPlayAsAudio() }
        binding.setSettingsClickListener {
            val locked = viewModel.lockedState.value != true
            binding.media?.let { media -> viewModel.toggleLock(activity, locked, media) }
        }
        // The rewind button sends true, the forward button false: a 10 s step, kept inside the media.
        binding.setActionHandler(BooleanCallback { rewind ->
            val target = PlaybackProvider.getTime() + if (rewind) -SEEK_STEP_MS else SEEK_STEP_MS
            PlaybackProvider.setTime(target.coerceIn(0L, PlaybackProvider.getLength().coerceAtLeast(0L)))
        })
        // a tap on the video shows or hides the controls, a double tap plays or pauses (as the inline player's panel)
        DoubleClickHelper.setOnDoubleClickListener(binding.gestureContent, object : DoubleClickHelper.DoubleClickListener {
            override fun onClick(v: View) {
                viewModel.setControlsVisible(viewModel.controlsVisible.value != true)
            }

            override fun onDoubleClick(v: View) {
                binding.setPlaying(activity.onPlayToggle())
            }
        }, 200L)
        binding.gestureContent.gestureListener = object : VideoGestureContent.GestureListener {
            private var seekFrom = 0L
            private var seekTo = 0L
            private var length = 0L

            override fun onGestureStart(type: Int): Boolean {
                if (viewModel.isLocked) return false
                if (type == 2) {
                    length = PlaybackProvider.getLength()
                    if (length <= 0) return false
                    seekFrom = PlaybackProvider.getTime()
                    seekTo = seekFrom
                    activity.onSeekProgress(true, seekFrom, length)
                }
                volumeHelper.adjustment.showPanel(type)
                return true
            }

            override fun onGestureMove(type: Int, fraction: Float) {
                when (type) {
                    0 -> volumeHelper.adjustment.onBrightnessDrag(fraction)
                    1 -> volumeHelper.adjustment.dragVolume(fraction)
                    2 -> {
                        seekTo = (seekFrom + (fraction * length).toLong()).coerceIn(0L, length)
                        binding.seekBar.progress = seekTo.toInt()
                        binding.positionText.text = TimeFormatter.formatTime(seekTo)
                        activity.onSeekProgress(null, seekTo, length)
                    }
                }
            }

            override fun onGestureEnd(type: Int) {
                if (type == 2) {
                    activity.onSeekProgress(false, seekTo, length)
                    PlaybackProvider.setTime(seekTo)
                }
                volumeHelper.adjustment.onAdjustmentFinished(type)
            }
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) activity.onSeekProgress(null, progress.toLong(), seekBar.max.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                activity.onSeekProgress(true, seekBar.progress.toLong(), seekBar.max.toLong())
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                activity.onSeekProgress(false, seekBar.progress.toLong(), seekBar.max.toLong())
                PlaybackProvider.setTime(seekBar.progress.toLong())
            }
        })
    }

    fun updateProgress(time: Long, length: Long) {
        if (length > 0) {
            binding.seekBar.max = length.toInt()
            binding.durationText.text = TimeFormatter.formatTime(length)
        }
        binding.seekBar.progress = time.toInt()
        binding.positionText.text = TimeFormatter.formatTime(time)
        binding.setPlaying(PlaybackProvider.isPlaying())
    }

    fun bindMedia(media: MediaWrapper) {
        binding.setMedia(media)
        binding.titleText.text = media.title
        // a video opens with its controls (title, buttons) shown; a tap on it hides them
        viewModel.setControlsVisible(true)
    }

    /** Called with whether the controls show (false: the video alone, full screen). */
    fun setFullscreen(controlsShown: Boolean) {
        binding.controlsLayout.visibility = if (controlsShown) View.VISIBLE else View.GONE
    }

    class VolumeHelper(val adjustment: VideoSystemAdjustment) {
        fun adjustVolume(up: Boolean) = adjustment.onVolumeDrag(up)
    }

    private companion object {
        const val SEEK_STEP_MS = 10_000L
    }
}
