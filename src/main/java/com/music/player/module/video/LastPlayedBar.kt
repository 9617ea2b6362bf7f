/*
 * A sliding bar for video playback. When a saved position is worth resuming, it seeks there,
 * slides in, and offers a button to restart from zero. show checks the position and length
 * thresholds, stores the media and seek callback, seeks to the saved position, animates in and
 * posts an auto-hide. The action button seeks to 0 and logs the jump, the close button hides the
 * bar, and hide ignores calls when the bar is already gone.
 */
package com.music.player.module.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.ConfigManager
import app.core.PlayTipsBar
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R

class LastPlayedBar @JvmOverloads constructor(mContext: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0) :LinearLayout(mContext,attrs,defStyleAttr),PlayTipsBar{

    private var seekTo: ((Long)-> Unit)? = null
    private val view = LayoutInflater.from(mContext).inflate(R.layout.kr,this)
    private val actionView: TextView = view.findViewById(R.id.ab7)
    private val closeView: ImageView = view.findViewById(R.id.sb)

    companion object{
        private var minStartPosition = 5 * 1000L
        private var hideDelay = 5 * 1000L
        private var tipDuration = 3 * 1000L
        private var animDuration = 1000L
    }

    private lateinit var media: MediaWrapper

    private val maxLength by lazy {
        // The config value is read once, in minutes, and converted to milliseconds: 10 becomes
        // 600000.
        ConfigManager.getInstance().getLong("video_play_tips_max_length") * 60 * 1000
    }

    init {
        actionView.setOnClickListener {
            jumpToStart()
        }
        closeView.setOnClickListener {
            hide()
        }
    }

    private fun slideIn() {
        // Starts one view width to the left and slides to rest. The width is 0 if the view has not
        // been laid out yet.
        val animation = TranslateAnimation(
            -view.width.toFloat(),
            0f,
            0f,
            0f
        ).apply {
            duration = animDuration
            interpolator = OvershootInterpolator()
        }
        view.startAnimation(animation)
    }

    private fun slideOut() {
        val animation = TranslateAnimation(
            0f,
            -view.width.toFloat(),
            0f,
            0f
        ).apply {
            duration = animDuration
            interpolator = AnticipateInterpolator()
        }
        view.startAnimation(animation)
    }

    override fun hide(animate: Boolean) {
        // A bar that is already hidden is left alone, so a later auto-hide or a second close does
        // not replay the slide-out.
        if (view.visibility == GONE) {
            return
        }
        // 隐藏动画
        if (animate) {
            // 隐藏动画
            slideOut()
        }
        view.visibility = GONE
    }

    override fun jumpToStart(){
        seekTo?.invoke(0)
        // media is set only in show, so calling this before a successful show throws on the
        // uninitialized property.
        MediaPlayLogger.reportSimple("jump_to_play",media.category,media)
        hide()
    }

    /**
     * 显示提示条，弹出一个提示条，并在5秒后自动隐藏
     *
     * @param media 媒体对象
     */
    override fun show(media: MediaWrapper,seekTo:(Long) -> Unit) {
        // Needs a saved position of at least 5 s that is short of the end, on a video longer than
        // the configured length. For example, 60000 ms of 1200000 ms with a limit of 600000 ms
        // shows the bar, while 3000 ms hides it.
        if (media.lastModified >= minStartPosition &&
            media.lastModified < media.duration &&
            media.duration > maxLength) {
            this.media = media
            this.seekTo = seekTo
            view.visibility = VISIBLE
            // The video is seeked to the saved position as soon as the bar appears, so the button
            // then offers a restart.
            seekTo.invoke(media.lastModified)
            // 显示动画
            slideIn()
            scheduleAutoHide()
        } else {
            hide(false)
        }
    }

    override fun scheduleAutoHide(){
        // Each call posts a separate hide after hideDelay of 5 s.
        postDelayed({
            hide()
        }, hideDelay)
    }
}
