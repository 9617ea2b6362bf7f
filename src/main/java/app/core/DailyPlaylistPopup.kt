/*
 * Shows a full-width popup at the bottom of the screen that offers two actions: play the
 * recommended playlist or dismiss it with "not now". `build` must be called first, because
 * `popupWindow` stays null until then and every other call quietly does nothing. Each click
 * dismisses the popup and sends an analytics event. Only the play action runs the listener set
 * through `setOnPlayListener`.
 */
package app.core

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import music.download.free.muiscplayer.offline.mp3player.R

class DailyPlaylistPopup {

    /**
     * Inflates a fresh layout on every call and replaces the popup's content, so calling `build`
     * again resets the views.
     */
    private fun setupView(activity: Activity) {
        val layoutView = LayoutInflater.from(activity).inflate(R.layout.i4, null)
        val tvRecommendedPlaylists = layoutView.findViewById<TextView>(R.id.aeh)
        tvRecommendedPlaylists.setOnClickListener { view ->
            onPlayClicked(view)
        }
        val tvNotNow = layoutView.findViewById<TextView>(R.id.ad1)
        tvNotNow.setOnClickListener { view ->
            onNotNowClicked(view)
        }
        popupWindow?.apply {
            contentView = layoutView
            // With outside touches enabled and a background drawable set, a touch outside the
            // popup dismisses it.
            isOutsideTouchable = true
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            animationStyle = R.style.kl
        }
    }

    /**
     * Null until `build` runs, and the same window is reused by every later `build`.
     */
    private var popupWindow: PopupWindow? = null
    private var onPlayListener: NoArgFunction<UnitObject>? = null

    private fun onPlayClicked(view: View) {
        // The listener runs before the popup is dismissed.
        onPlayListener?.invoke()
        dismiss()
        trackEvent("daily_playlist_start_play")
    }

    private fun onNotNowClicked(view: View) {
        dismiss()
        trackEvent("daily_playlist_not_now")
    }

    /**
     * Every click is sent under the event name "Click", with the action name passed through
     * `fromJsonString`.
     */
    private fun trackEvent(eventName: String) {
        AnalyticsEvent.create().setEventName("Click").fromJsonString(eventName).send()
    }

    fun build(activity: Activity): DailyPlaylistPopup {
        popupWindow = popupWindow ?: PopupWindow(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        setupView(activity)
        return this
    }

    /**
     * Returns false before `build` has been called.
     */
    fun isShowing(): Boolean = this.popupWindow?.isShowing ?: false

    fun showAtBottom(anchor: View) {
        popupWindow?.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    /**
     * Passing null removes the listener, so a later play click only dismisses the popup and logs
     * the event.
     */
    fun setOnPlayListener(listener: NoArgFunction<UnitObject>?) {
        onPlayListener = listener
    }
}
