/*
 * A bar that tapped starts the audio player for the stored media and logs a resume event; its
 * close button hides it. It inflates its own layout into itself and finds its child views once at
 * construction. The RxJava subscription is cancelled when the view leaves the window.
 */
package com.music.player.gui.audio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.LPImageView

import kotlin.jvm.JvmOverloads

import music.download.free.muiscplayer.offline.mp3player.R

import app.core.AppLog
import app.core.IntentNavigator

import rx.Subscription

class LastWatchedBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * With a non-null root, inflate attaches the layout to this view and returns the root, so
     * rootView is this bar and hide() collapses the whole bar.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.ks, this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppLog.logDebug(TAG, "Update when attach to window")
    }

    /**
     * Cancels any pending subscription so it cannot outlive the view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AppLog.logDebug(TAG, "onDetachedFromWindow")
        subscription?.unsubscribe()
        subscription = null
    }

    fun hide() {
        AppLog.logDebug(TAG, "hide")
        rootView.visibility = View.GONE
        visible = false
    }

    fun play() {
        AppLog.logDebug(TAG, "play")
        // Without a set media the tap does nothing. The category is set before the media is passed
        // to the player and the logger.
        if (::media.isInitialized) {
            media.category = "videos"
            IntentNavigator.startAudioPlayerUri(context, media.uri)
            MediaPlayLogger.reportSimple("resume_last_play", "videos", media)
        }
    }

    private var visible = true
    private lateinit var media: MediaWrapper
    private var subscription: Subscription? = null
    /**
     * Kotlin runs property initializers and init blocks in textual order. rootView is ready before
     * these lookups, and they finish before the listeners are set below.
     */
    private var titleView: TextView = rootView.findViewById(R.id.aex)
    private var subtitleView: TextView = rootView.findViewById(R.id.aem)
    private var closeView: ImageView = rootView.findViewById(R.id.sb)
    private var coverView: LPImageView = rootView.findViewById(R.id.sh)
    private var progressBar: ProgressBar = rootView.findViewById(R.id.xx)

    init {
        setOnClickListener { play() }
        closeView.setOnClickListener { hide() }
    }

    companion object {
        private const val TAG = "LastWatchedBar"
    }
}
