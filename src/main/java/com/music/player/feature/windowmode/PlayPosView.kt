/*
 * A FrameLayout acting as a Popup. It hosts one provider's root view plus a PlaybackControlPanel,
 * and PlayPosManager shows or closes it. Whether the root view is visible decides isShowing. show
 * paints a black background and close a transparent one. Attach, detach and visibility callbacks
 * go to an AttachHelper, which registers the view with the manager when visible and removes and
 * closes it otherwise. setupViewProvider must run before show, close or isShowing, because
 * controller and root are lateinit.
 */
package com.music.player.feature.windowmode

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.core.AttachHelper
import app.core.PlaybackControlPanel
import app.core.Popup
import app.core.PlayerViewProvider

public class PlayPosView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Popup {
    /**
     * Only ready views are picked by PlayPosManager.refresh. FullScreenPlayer sets this to true.
     */
    private var ready: Boolean = false

    /**
     * Called from seekTo. FullScreenPlayer uses it to pass seeks to its listeners.
     */
    public var seekChangeListener: Function1<Long, Unit>? = null

    private lateinit var controller: PlaybackControlPanel

    private lateinit var root: View

    // Registers with the manager while visible, unregisters and closes otherwise
    private val attachHelper: AttachHelper = AttachHelper(this) { visible: Boolean ->
        if (visible) {
            // addPlayer calls refresh, which may show this view and start playback.
            PlayPosManager.getInstance().addPlayer(this)
        } else {
            PlayPosManager.getInstance().removePlayer(this)
            // Once removed, refresh no longer closes this view, so it is closed here.
            close()
        }
    }

    public override fun close() {
        this.controller.hide()
        this.root.setVisibility(View.GONE)
        setBackgroundColor(Color.TRANSPARENT)
    }

    public override val isShowing: Boolean get() {
        return this.root.getVisibility() == View.VISIBLE
    }

    public override fun isReady(): Boolean {
        return this.ready
    }

    public fun setReadyStatus(ready: Boolean) {
        this.ready = ready
    }

    public override fun isHidden(): Boolean {
        return !isShowing
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachHelper.onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attachHelper.onDetach()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        attachHelper.onVisibilityChanged(changedView, visibility)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        attachHelper.onWindowVisibilityChanged(visibility)
    }

    public fun setupViewProvider(provider: PlayerViewProvider) {
        // Replaces any earlier content, so calling this again swaps providers.
        removeAllViews()
        addView(provider.rootView)
        this.controller = PlaybackControlPanel(provider, this)
        this.root = provider.rootView
    }

    public override fun show() {
        this.root.setVisibility(View.VISIBLE)
        setBackgroundColor(Color.BLACK)
        this.controller.show()
    }

    /**
     * Seeking only reports the position to the listener. Nothing is moved here.
     */
    public override fun seekTo(progress: Long) {
        this.seekChangeListener?.invoke(progress)
    }
}
