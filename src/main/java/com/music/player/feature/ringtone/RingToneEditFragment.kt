/*
 * Lets the user pick a section of an audio file with two draggable markers over a waveform, hear
 * it, and save it as a ringtone. onCreate reads the media item from the arguments, and
 * onCreateView inflates the layout and runs setupToolbar, which sets up the views, starts a 100 ms
 * label refresher and decodes the file on a background coroutine. When loading finishes,
 * applySoundFile sets a default range and auto-plays it. The selection lives in startPos and
 * endPos as waveform pixels; WaveformView converts these to milliseconds, seconds or frames for
 * playback, labels and saving. Background work reaches the UI only through a main-thread Handler,
 * which onDestroy clears.
 */
package com.music.player.feature.ringtone

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.databinding.FragmentRingtoneEditorBinding
import com.music.player.eventbus.MobilePlayEvent
import com.music.player.feature.ringtone.soundfile.SoundFile
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.util.requestWriteSettingPermission
import com.music.v4.gui.base.BaseMusicFragment
import com.alvatix.util.ToastUtil
import app.core.AnalyticsEvent
import app.core.AppLog
import app.core.DeviceUtils2
import app.core.DisplayUtils
import app.core.EventBusHelper
import app.core.FileUtils
import app.core.FormatUtils
import app.core.GuidePreferences
import app.core.ThemeManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import music.download.free.muiscplayer.offline.mp3player.R

class RingToneEditFragment : BaseMusicFragment(), WaveformView.Listener, MarkerView.Listener {

    private lateinit var binding: FragmentRingtoneEditorBinding
    /**
     * Null until the background load succeeds; applySoundFile then hands it to the waveform view.
     */
    private var soundFile: SoundFile? = null  // the chosen file to edit
    private var loadStartTime: Long = 0
    /**
     * Set true when a load starts and false in onDestroy; the loading coroutine checks it to
     * decide whether to apply its results or release the player it made.
     */
    private var isLoading = false

    private var mediaWrapper: MediaWrapper? = null

    private var audioFile: File? = null
    private var filePath: String? = null
    private var title: String? = null
    private var positionSource: String? = null

    // UI stuff
    private var markerTouched = false
    private var waveformWidth = 0
    /**
     * Waveform length in pixels, taken from numFrames; clampPosition uses it as the upper bound,
     * and playback started past the selection runs to it.
     */
    private var maxPos = 0

    /**
     * startPos and endPos bound the selected range; drags keep both within 0..maxPos.
     */
    private var startPos = 0 // pixels
    private var endPos = 0
    /**
     * A value of -1 makes positionUpdater rewrite the time labels on its next tick.
     */
    private var lastStartPos = 0 // last displayed time
    private var lastEndPos = 0
    /**
     * Kept between 0 and maxPos minus half the waveform width by clampScrollOffset.
     */
    private var scrollOffset = 0

    // playback stuff
    private var playStartMs = 0
    /**
     * updateViews stops playback once the player position reaches this value.
     */
    private var playEndMs = 0
    private var handler: Handler? = null
    private var isPlaying = false
    private var mediaPlayer: MediaPlayer? = null

    // dragging
    private var isDragging = false
    private var dragTouchX = 0f
    /**
     * Marker positions captured on touch-down; onMarkerDrag adds the finger offset to these
     * snapshots, not to the current values, so movement does not accumulate between drag events.
     */
    private var dragStartStart = 0
    private var dragStartEnd = 0
    private var density = 0f
    private var startPadding = 0 //pixels
    private var endPadding = 0 //pixels
    private var isRtl = false
    private var isMusicActive = false
    /**
     * Makes the drag analytics event fire only once per fragment instance.
     */
    private var hasAdjusted = false

    /**
     * Sends a "Ring" analytics event with the source, name and track length in seconds
     * (milliseconds divided by 1000). Only the succeed and audition actions also carry the
     * selected length, rounded to whole seconds.
     */
    fun trackEvent(action: String) {
        AnalyticsEvent().apply {
            eventName = "Ring"
            this.action = action
            positionSource?.let { put("position_source", it) }
            title?.let { put("name", it) }
            mediaWrapper?.let { put("duration", it.duration / 1000) }
            if (action == "set_ring_succeed" || action == "click_audition") {
                put("ring_duration", pixelsToWholeSeconds(endPos - startPos))
            }
        }.send()
    }

    private fun updatePlayButton() {
        if (isPlaying) {
            binding.playButton.setImageResource(R.drawable.st)
        } else {
            binding.playButton.setImageResource(R.drawable.su)
        }
    }

    /**
     * Runs on the main thread after a successful load. It resets the label cache and drag state,
     * picks the default 0 to 30 s range and starts playback from startPos. forceStop is true, so
     * playback starts even if isPlaying is already set.
     */
    private fun applySoundFile() {
        binding.waveformView.setSoundFile(soundFile)
        maxPos = binding.waveformView.numFrames
        lastStartPos = -1
        lastEndPos = -1
        isDragging = false
        scrollOffset = 0
        computeMarkerBounds()
        // For a clip shorter than 30 s, secondsToPixels(30.0) is past the last pixel, so the end
        // is pulled back to maxPos.
        if (endPos > maxPos) {
            endPos = maxPos
        }

        updateViews()

        // Auto play the selected range
        startPlaybackFrom(startPos)
    }

    // Length in whole seconds, rounded
    private fun pixelsToWholeSeconds(pixelsIn: Int): Int {
        // Returns 0 until the waveform has a sound file, so labels and analytics never convert
        // with an unloaded scale.
        if (!binding.waveformView.isReady) {
            return 0
        }

        // Adding 0.5 before truncating rounds to the nearest second for non-negative lengths: 4.6
        // s becomes 5 and 4.4 s becomes 4.
        return (.5 + binding.waveformView.pixelsToSeconds(pixelsIn)).toInt()
    }

    /**
     * Pauses rather than stops, so the prepared player can later seek and start again without
     * another prepare. It passes -1 to the waveform as the play position.
     */
    @Synchronized
    private fun stopPlayback() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer?.pause()
        }
        binding.waveformView.setPlayback(-1)
        isPlaying = false
        updatePlayButton()
    }

    /**
     * startPlayback is called with forceStop false, so a click while playing stops playback and
     * the next click starts again from startPos.
     */
    fun onAuditionClick(view: View) {
        startPlayback(startPos, false)
    }

    /**
     * Also drives the rest of setup in a fixed order. The handler must exist before setupViews,
     * the refresher and loadAudioFile, because all of them post to it.
     */
    private fun setupToolbar() {
        val parent = activity as? AppCompatActivity
        if (parent != null) {
            parent.setSupportActionBar(binding.toolbar)
            val color = ThemeManager.getThemeMode(parent)
            StatusBarUtil.applyToolbarInset(parent, binding.toolbar, color)
            binding.toolbar.title = title ?: FileUtils.getFileNameWithoutExtension(filePath)
        }

        handler = Handler(Looper.getMainLooper())
        setupViews()

        // First label refresh after 100 ms; positionUpdater then reposts itself.
        handler?.postDelayed(positionUpdater, 100)
        loadAudioFile()
    }

    private fun loadAudioFile() {
        // With no path nothing loads: the spinner is never shown and the player stays null, so
        // audition does nothing.
        if (TextUtils.isEmpty(filePath)) return

        audioFile = File(filePath)

        loadStartTime = currentTimeMillis()
        isLoading = true

        setLoading(true)

        // Decoding and prepare() block, so they run on the IO dispatcher; UI changes are posted
        // back through the handler.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                soundFile = SoundFile.Factory.create(audioFile?.absolutePath, null)
                // A file the decoder cannot read gives null: the spinner is hidden and no player
                // is created.
                if (soundFile == null) {
                    handler?.post {
                        setLoading(false)
                    }
                    return@launch
                }
                mediaPlayer = MediaPlayer()
                mediaPlayer?.setDataSource(audioFile?.absolutePath)
                mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                // Prepared synchronously here so the player is ready when applySoundFile starts
                // playback on the main thread.
                mediaPlayer?.prepare()
            } catch (e: Exception) {
                AppLog.logError("RingToneEditFragment", e.toString())
                handler?.post {
                    setLoading(false)
                }
                return@launch
            }

            handler?.post {
                setLoading(false)
            }

            // isLoading is false only if onDestroy ran during the load; the player created here is
            // then released, because onDestroy may have run before it was assigned.
            if (isLoading) {
                // done with loading in background
                handler?.post {
                    applySoundFile()
                }
            } else {
                mediaPlayer?.release()
                mediaPlayer = null
            }
        }
    }


    /**
     * Wires listeners and marker views and resets the bounds before any sound file exists.
     */
    private fun setupViews() {
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)

        density = metrics.density

        // The 16 dp padding shifts marker positions from waveform pixels into layout coordinates
        // in updateViews.
        startPadding = DisplayUtils.dpToPx(context, 16f)
        endPadding = DisplayUtils.dpToPx(context, 16f)

        binding.roundTextView.setOnClickListener { onSaveClick(it) }

        binding.roundLinearLayout.setOnClickListener(auditionClickListener)
        updatePlayButton()

        binding.waveformView.setListener(this)

        maxPos = 0
        lastStartPos = -1
        lastEndPos = -1

        // Takes effect only when soundFile was loaded before this view was created; on a first
        // start it is still null here.
        if (soundFile != null) {
            if (!binding.waveformView.hasSoundFile()) {
                binding.waveformView.setSoundFile(soundFile)
                maxPos = binding.waveformView.numFrames
            }
        }

        binding.endMarker.setListener(this)
        binding.endMarker.alpha = 1f
        binding.endMarker.isFocusable = true
        binding.endMarker.isFocusableInTouchMode = true

        binding.startMarker.setListener(this)
        binding.startMarker.alpha = 1f
        binding.startMarker.isFocusable = true
        binding.startMarker.isFocusableInTouchMode = true
        // The tips banner is shown only when the preference returns true; the close button hides
        // it and records the dismissal.
        binding.rlTips.visibility = if (GuidePreferences.shouldShowSetAsRingtoneTips() == true) View.VISIBLE else View.GONE
        binding.ivCloseTips.setOnClickListener { hideTips(it) }

        // update marker to display correct position
        isRtl = DeviceUtils2.isRtl(activity)
        updateViews()
    }

    private fun hideTips(it: View) {
        binding.rlTips.visibility = View.GONE
        GuidePreferences.dismissSetAsRingtoneTips()
    }

    /**
     * With forceStop false, this acts as a toggle. Playback ends at startPos when it starts before
     * the selection, at maxPos when it starts after it, and otherwise at endPos. Example: with a
     * selection of 100..400 px, starting at 50 plays until pixel 100.
     */
    @Synchronized
    private fun startPlayback(startPosition: Int, forceStop: Boolean) {
        if (isPlaying && !forceStop) {
            stopPlayback()
            return
        }

        // Null until the background load finishes, or after onDestroy.
        if (mediaPlayer == null) {
            return
        }

        try {
            playStartMs = pixelToMillis(startPosition)

            playEndMs = if (startPosition < startPos) {
                pixelToMillis(startPos)
            } else if (startPosition > endPos) {
                pixelToMillis(maxPos)
            } else {
                pixelToMillis(endPos)
            }

            // Stops playback if the file ends before playEndMs is reached.
            mediaPlayer?.setOnCompletionListener { onPlaybackCompleted(it) }

            // Set before updateViews so that the first refresh already draws the playhead.
            isPlaying = true

            mediaPlayer?.seekTo(playStartMs)
            mediaPlayer?.start()
            updateViews()
            updatePlayButton()

            // Sent on every start, including the auto-play after loading and after a marker gains
            // focus.
            trackEvent("click_audition")
        } catch (e: Exception) {
            AppLog.logError("RingToneEditFragment", e.message)
            return
        }
    }

    private val auditionClickListener = View.OnClickListener { v -> onAuditionClick(v) }

    /**
     * Stops the audition first. The save itself runs only through the callback passed to
     * requestWriteSettingPermission.
     */
    private fun onSetRingClick() {
        if (isPlaying) {
            stopPlayback()
        }

        trackEvent("click_set_ring")

        (mActivity as? AppCompatActivity)?.requestWriteSettingPermission({ saveRingtone() })
    }

    /**
     * Default selection spans 0 to 30 seconds of audio.
     */
    private fun computeMarkerBounds() {
        startPos = binding.waveformView.secondsToPixels(0.0)
        endPos = binding.waveformView.secondsToPixels(30.0)
    }

    /**
     * Shows "0" until the waveform has loaded; otherwise it formats the pixel's time in
     * milliseconds.
     */
    private fun formatPixelTime(pixels: Int): String {
        return if (!binding.waveformView.isReady) {
            "0"
        } else FormatUtils.formatTime((.5 + pixelToMillis(pixels).toDouble()).toLong())
    }

    private fun scrollToOffset(newOffset: Int) {
        clampScrollOffset(newOffset)
        updateViews()
    }

    /**
     * Keeps the view centre from passing the end of the waveform. Example: with maxPos 1000 and
     * width 600, the offset is capped at 700. If maxPos is below half the width, the result goes
     * negative and is set to 0.
     */
    private fun clampScrollOffset(newOffset: Int) {
        if (isDragging) {
            // Don't clamp if user is dragging finger past edge
            // or else we might have to jump more than one page
            // at a time.  (We will still clamp if user drags
            // marker past edge.)
            return
        }

        scrollOffset = newOffset
        if (scrollOffset + (waveformWidth / 2) > maxPos) {
            scrollOffset = maxPos - (waveformWidth / 2)
        }
        if (scrollOffset < 0) {
            scrollOffset = 0
        }
    }

    /**
     * Moves the playhead while playing, then redraws the range and repositions both markers and
     * their labels. It runs after drags, playback changes and the delayed refresh in onMarkerUp.
     */
    @Synchronized
    private fun updateViews() {
        if (isPlaying) {
            val now = mediaPlayer?.currentPosition ?: 0
            var playPosition = binding.waveformView.millisToPixels(now)
            binding.waveformView.setPlayback(playPosition)
            clampScrollOffset(playPosition - (waveformWidth / 2))
            // This end check runs only when updateViews is called during playback, including from
            // onWaveformDraw.
            if ((now >= playEndMs)) {
                stopPlayback()
            }
        }

        binding.waveformView.setParameters(startPos, endPos)
        binding.waveformView.invalidate()

        // Converts the bound pixels into layout x positions by adding the 16 dp padding.
        var startMarkerLeft = startPos + startPadding
        var endMarkerLeft = endPos + endPadding

        // start marker
        var params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // binding.endMarker is placed at startPos, centred on it and shifted 1 dp right. Example:
        // startPos 100, padding 48 px, marker width 40 and 1 dp = 3 px give 100 + 48 - 20 + 3 =
        // 131.
        params.marginStart =
            (startMarkerLeft - binding.endMarker.width / 2 + DisplayUtils.dpToPx(context, 1f))
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        binding.endMarker.layoutParams = params

        params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The start time label sits so that its right edge is 16 dp past the start line.
        params.marginStart = (startMarkerLeft + DisplayUtils.dpToPx(context, 16f) - binding.positionText.width)
        binding.positionText.layoutParams = params

        params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // binding.startMarker is placed at endPos, centred on it and shifted 1 dp left.
        params.marginStart =
            (endMarkerLeft - binding.endMarker.width / 2 - DisplayUtils.dpToPx(context, 1f))
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        binding.startMarker.layoutParams = params

        params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The end time label starts 16 dp to the right of the end line.
        params.marginStart = (endMarkerLeft + DisplayUtils.dpToPx(context, 16f))

        binding.endText.layoutParams = params
    }

    /**
     * While loading, disables save, audition and startText, so neither action can run before a
     * player exists.
     */
    private fun setLoading(loading: Boolean) {
        binding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE

        binding.roundTextView.isEnabled = !loading
        binding.roundLinearLayout.isEnabled = !loading
        binding.startText.isEnabled = !loading
    }

    companion object {
        private const val TAG = "RingToneEditFragment"
        private const val ARG_MEDIA_INFO = "arg_media_info"
        private const val ARG_POSITION_SOURCE = "position_source"

        /**
         * Packs the arguments that onCreate reads back into mediaWrapper, title, filePath and
         * positionSource.
         */
        @JvmStatic
        fun newInstance(positionSource: String?, mediaWrapper: MediaWrapper): RingToneEditFragment {
            val args = Bundle()
            args.putParcelable(ARG_MEDIA_INFO, mediaWrapper)
            args.putString(ARG_POSITION_SOURCE, positionSource)
            val fragment = RingToneEditFragment()
            fragment.arguments = args
            return fragment
        }
    }

    val layoutId: Int
        get() = R.layout.h6

    /**
     * filePath is the URI path; if it is null, loadAudioFile returns without loading anything.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            mediaWrapper = getParcelable(ARG_MEDIA_INFO)
            title = mediaWrapper?.baseName
            filePath = mediaWrapper?.uri?.path
            positionSource = getString(ARG_POSITION_SOURCE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // If the app's player is playing, posts MobilePlayEvent(false) on the event bus and
        // records the state in isMusicActive.
        isMusicActive = PlaybackProvider.isPlaying()
        if (isMusicActive) {
            EventBusHelper.post(MobilePlayEvent(false))
        }
        // Must run after binding is assigned, since setupToolbar and everything it calls use it.
        setupToolbar()
        return binding.root
    }

    override fun getScreen(): String? {
        return null
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Clearing isLoading first makes an in-flight load release its own player. Removing callbacks
     * stops positionUpdater and pending posts, and the null handler turns later posts from the
     * coroutine into no-ops.
     */
    override fun onDestroy() {
        isLoading = false
        handler?.removeCallbacksAndMessages(null)
        handler = null
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
            mediaPlayer = null
        }
        super.onDestroy()
    }

    override fun onFirstLayout() = Unit

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Records the measured width that the scroll calculations use, and refreshes the playhead
     * while playing.
     */
    override fun onWaveformDraw() {
        Log.e(TAG, "waveformDraw: ")
        waveformWidth = binding.waveformView.measuredWidth
        if (isPlaying) {
            updateViews()
        }
    }

    /**
     * Focus on binding.endMarker centres the view on startPos, and focus on the other marker
     * centres it on endPos. Either way, playback restarts from startPos.
     */
    override fun onMarkerFocus(marker: MarkerView) {
        isDragging = false
        if (marker === binding.endMarker) {
            scrollToStartMarker()
        } else {
            scrollToEndMarker()
        }
        startPlaybackFrom(startPos)
    }

    /**
     * The offset is measured from the touch-down point and reversed for RTL. Dragging
     * binding.endMarker moves startPos; dragging the other marker moves endPos. A range under 5 s
     * pushes the moved bound back: with endPos at 10 s and start dragged to 8 s, startPos becomes
     * 5 s. Clamping at 0 or maxPos can still leave less than 5 s near the edges.
     */
    override fun onMarkerDrag(marker: MarkerView, positionInRv: Float) {
        var delta = positionInRv - dragTouchX
        if (isRtl) {
            val finalX =
                dragTouchX - positionInRv

            delta = finalX
        }

        if (marker === binding.endMarker) {
            startPos = clampPosition((dragStartStart + delta).toInt())
            if (binding.waveformView.pixelsToSeconds(endPos - startPos) < 5) {
                startPos = clampPosition(endPos - binding.waveformView.secondsToPixels(5.0))
            }
        } else {
            endPos = clampPosition((dragStartEnd + delta).toInt())
            if (binding.waveformView.pixelsToSeconds(endPos - startPos) < 5) {
                endPos = clampPosition(startPos + binding.waveformView.secondsToPixels(5.0))
            }
        }

        if (!hasAdjusted) {
            trackEvent("drag_ring_adjustment")
            hasAdjusted = true
        }
        updateViews()
    }

    private fun clampPosition(pos: Int): Int {
        return when {
            pos < 0 -> 0
            pos > maxPos -> maxPos
            else -> pos
        }
    }

    /**
     * Always forces a start, unlike the toggle used by the audition button.
     */
    private fun startPlaybackFrom(position: Int) {
        startPlayback(position, true)
    }

    /**
     * Milliseconds from the monotonic nanoTime clock; used for loadStartTime.
     */
    private fun currentTimeMillis(): Long {
        return System.nanoTime() / 1000000
    }

    // Refreshes the time labels every 100 ms
    private val positionUpdater: Runnable = object : Runnable {
        // A label is written only when its bound changed and the field lacks focus. The cached
        // value updates only after a write, so a focused field is retried on later ticks. The
        // duration shows only when endPos >= startPos, and the task reposts every 100 ms until
        // onDestroy removes it.
        override fun run() {
            if (startPos != lastStartPos) {
                if (!binding.positionText.hasFocus()) {
                    binding.positionText.setText(formatPixelTime(startPos))
                    lastStartPos = startPos
                }
            }
            if (endPos != lastEndPos) {
                if (!binding.endText.hasFocus()) {
                    binding.endText.setText(formatPixelTime(endPos))
                    lastEndPos = endPos
                }
            }
            if (endPos >= startPos) {
                val duration = endPos - startPos
                binding.durationText.text =
                    getString(
                        R.string.a1q,
                        pixelsToWholeSeconds(duration).toString()
                    )
            }
            handler?.postDelayed(this, 100)
        }
    }

    private fun onSaveClick(caller: View?) {
        onSetRingClick()
    }

    private fun refreshViews() {
        updateViews()
    }

    private fun onPlaybackCompleted(mediaPlayer: MediaPlayer?) {
        stopPlayback()
    }

    /**
     * Passes the bound matching the released marker to clampScrollOffset, then refreshes the views
     * 100 ms later through the handler.
     */
    override fun onMarkerUp(marker: MarkerView) {
        markerTouched = false
        if (marker === binding.endMarker) {
            clampScrollToStartMarker()
        } else {
            clampScrollToEndMarker()
        }
        handler?.postDelayed({
            refreshViews()
        }, 100)
    }

    private fun scrollToEndMarker() {
        scrollToOffset(endPos - waveformWidth / 2)
    }

    private fun clampScrollToEndMarker() {
        clampScrollOffset(endPos - waveformWidth / 2)
    }

    private fun scrollToStartMarker() {
        scrollToOffset(startPos - waveformWidth / 2)
    }

    private fun clampScrollToStartMarker() = clampScrollOffset(startPos - waveformWidth / 2)

    /**
     * Snapshots the touch point and both bounds, which onMarkerDrag measures its offsets against.
     */
    override fun onMarkerDown(marker: MarkerView?, positionInRv: Float) {
        isDragging = true
        dragTouchX = positionInRv
        dragStartStart = startPos
        dragStartEnd = endPos
    }

    private fun pixelToMillis(pixel: Int): Int {
        return binding.waveformView.pixelsToMillis(pixel)
    }

    /**
     * Runs on IO and returns without any toast if the path or title is empty. Bounds become
     * frames, and the frame count is the end frame minus the start frame; the duration is whole
     * seconds times 1000. A false result or an exception shows the failure toast, while success
     * sends the event and finishes the activity on Main.
     */
    private fun saveRingtone() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(title)) return@launch

            var cropStart = binding.waveformView.pixelsToFrame(startPos)
            var cropEnd = binding.waveformView.pixelsToFrame(endPos)
            val duration = pixelsToWholeSeconds(endPos - startPos)

            var success = false
            try {
                success = soundFile?.insertAndWrite(
                    mActivity, filePath!!,
                    title!!, cropStart, cropEnd - cropStart, duration * 1000L
                ) == true
            } catch (e: Exception) {
                // failure is reported by the toast below
            }
            withContext(Dispatchers.Main) {
                if (success) {
                    trackEvent("set_ring_succeed")
                    ToastUtil.show(getString(R.string.a1s))
                    mActivity?.finish()
                } else {
                    ToastUtil.show(getString(R.string.a1r))
                }
            }
        }
    }

}
