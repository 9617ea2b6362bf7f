/*
 * Shows or hides the ad's close control based on the global option flag from AdConfigManager, and
 * turns a tap on it into a PlayerCloseAdsEvent posted on EventBus so other parts of the player can
 * react.
 */
package com.music.player.feature.ads.adview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.core.EventBus
import com.music.player.ads.config.AdConfigManager
import com.music.player.eventbus.PlayerCloseAdsEvent
import music.download.free.muiscplayer.offline.mp3player.R

class ClosableAdView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AdView(context, attrs, defStyleAttr) {
    /**
     * When the container is missing from the layout, both the visibility change and the click
     * hookup are skipped.
     */
    override fun setupCloseButton() {
        val closeContainer: FrameLayout? = findViewById(R.id.ey)
        val oldCloseContainer: FrameLayout? = findViewById(R.id.a1k)

        val isShowClose = AdConfigManager.getInstance().isGlobalOptionOn
        closeContainer?.visibility = if (isShowClose) VISIBLE else GONE
        closeContainer?.setOnClickListener {
            onCloseClicked(it)
        }
    }


    private fun onCloseClicked(view: View) {
        EventBus.post(PlayerCloseAdsEvent())
    }
}
