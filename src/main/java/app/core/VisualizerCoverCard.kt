/*
 * A player page that spins the cover artwork while playback is active and feeds FFT data to a
 * circular visualizer, which is also the "player_Cover" transition element. The FFT listener is
 * registered with PlaybackProvider only while the visualizer reports itself visible. Detaching
 * cancels the animator and removes the listener. bindMedia loads artwork and applies the playing
 * state through onActiveChanged before it stores the media, so the resume check during that call
 * compares against the previously bound media.
 */
package app.core

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.PlayFailResetExoPlayerEvent
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.visualizer.CircleVisualizerView
import com.alvatix.exoplayer.impl.FFTAudioProcessor
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VisualizerCoverCard(context: Context) : BasePage(context), FFTAudioProcessor.FftListener,
    CircleVisualizerView.VisibilityChangedListener {

    private var coverImage: ImageView? = null
    private var overlay: View? = null
    private var visualizer: CircleVisualizerView? = null
    /**
     * Set when a rotation starts and cleared on detach, so the next activation builds a fresh
     * animator instead of resuming.
     */
    private var animationActive: Boolean = false

    private var rotationAnimator: ObjectAnimator? = null
    private var media: MediaWrapper? = null
    override val layout: Int get() {
        return R.layout.je
    }

    override fun getTransitionInfo(): Map<String, View>? {
        return visualizer?.let {
            "player_Cover" to it
        }?.let { mapOf(it) }
    }

    override fun onViewCreated(view: View) {
        coverImage = view.findViewById(R.id.sh)
        overlay = view.findViewById(R.id.i7)
        visualizer = view.findViewById(R.id.agz)
        visualizer?.setVisibilityChangedListener(this)
    }

    override fun onAttached() {
        super.onAttached()
        EventBusHelper.register(this)
    }

    override fun onDetached() {
        super.onDetached()
        animationActive = false
        rotationAnimator?.cancel()
        rotationAnimator = null
        PlaybackProvider.removeFFTListener(this)
        // Reports the state change only after the animator is gone, mirroring startRotation.
        PageStateNotifier.notifyStateChanged(this)
    }
    override fun bindMedia(media: MediaWrapper, visible: Boolean) {
        val view = this.view ?: return
        ArtworkLoader.loadInto(
            view.context,
            media,
            coverImage,
            0,
            R.drawable.ur,
            null
        )
        onActiveChanged(PlaybackProvider.isPlaying())

        this.media = media
        overlay?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        // The flag set by onMessageEvent is cleared on the next bind.
        if (needsReset) {
            needsReset = false
        }

    }

    private fun startRotation() {
        // 开始播放旋转
        animationActive = true
        rotationAnimator?.cancel()
        // Cancelling first stops the replaced animator from still driving the view. The new
        // animator is kept for pause and resume.
        rotationAnimator = coverImage?.rotateForever()
        PageStateNotifier.notifyStateChanged(this)
    }

    private fun pauseRotation() {
        // 暂停旋转
        rotationAnimator?.pauseAnimation()
    }

    private fun resumeRotation() {
        // 恢复旋转
        rotationAnimator?.resumeAnimation()
    }

    /**
     * Resumes only when the provider's current media equals the bound media and a rotation has
     * already started; otherwise it starts over. For example, after a track switch the media
     * differs, so a new animator starts from the beginning.
     */
    override fun onActiveChanged(isActivated: Boolean) {
        super.onActiveChanged(isActivated)
        if (isActivated) {
            if (PlaybackProvider.getCurrentMedia() == this.media && animationActive) {
                resumeRotation()
            } else {
                startRotation()
            }
        } else {
            pauseRotation()
        }
    }
    /**
     * Ties FFT delivery to the visualizer's visibility: the listener is registered only while the
     * visualizer is visible.
     */
    override fun onVisibilityChanged(visibility: Int) {
       if (visibility == View.VISIBLE) {
           PlaybackProvider.setFFTListener(this)
       } else {
           PlaybackProvider.removeFFTListener(this)
       }
    }

    private var needsReset = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PlayFailResetExoPlayerEvent) {
        needsReset = true
    }

    /**
     * Forwards the sample rate and spectrum data to the visualizer, if its view was found.
     */
    override fun onFftData(sampleRate: Int, channelCount: Int, data: FloatArray) {
        visualizer?.setFFTData(sampleRate, data)
    }

}
