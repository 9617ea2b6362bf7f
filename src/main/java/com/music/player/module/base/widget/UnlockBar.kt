/*
 * A dismissible bar with two actions. The secondary action opens the unlock play screen, tagged
 * with positionSource. The primary action stores the current time as the tips time for that
 * position and hides the bar. While attached to a window, the bar also listens for an unlock
 * success event and hides itself when one arrives.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.core.EventBusHelper
import app.core.IntentNavigator
import com.music.player.databinding.CardUnlockBarBinding
import com.music.player.eventbus.UnlockPlaySuccessEvent
import com.music.player.module.base.util.UnlockUtil
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UnlockBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: CardUnlockBarBinding =
        CardUnlockBarBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * The click handlers read this when tapped, not when the bar is built, so set it before the
     * user can press either button.
     */
    var positionSource: String? = null

    init {
        initViews()
    }

    private fun initViews() {
        setButtonText()
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.setSecondaryClickListener { view ->
            IntentNavigator.openUnlockPlay(context, "unlock_button", positionSource, null)
        }
        binding.setPrimaryClickListener { view ->
            // 设置取消解锁状态
            UnlockUtil.saveTipsTime(positionSource, System.currentTimeMillis())
            visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers on attach and unregisters before the super detach, so events reach the bar
        // only while it is on screen.
        EventBusHelper.register(this)
    }

    override fun onDetachedFromWindow() {
        EventBusHelper.unregister(this)
        super.onDetachedFromWindow()
    }

    private fun setButtonText() {
        binding.titleView.text = context.getString(R.string.a8a)
    }

    /**
     * Delivered on the main thread because it changes visibility; the event's contents, even null,
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UnlockPlaySuccessEvent?) {
        this@UnlockBar.visibility = View.GONE
    }

    companion object
}
