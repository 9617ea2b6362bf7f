package app.core

import android.app.Activity
import com.music.player.ads.config.AdConfigManager
import com.music.player.feature.ads.popup.ExitInterstitialPopupFragment
import java.lang.ref.WeakReference

/**
 * The main screen's state for leaving the app with back: STATE_READY once the screen has come to
 * rest in front (set on resume and after the start-up work), STATE_STOPPED once it is hidden, and
 * no state while it is paused. A back press on a ready screen first offers the exit ad popup; only
 * when none is shown does the screen go to the background (flagged here as left by the user).
 */
class AppStateManager private constructor() {
    private var activityRef: WeakReference<Activity>? = null
    private var state = STATE_NONE

    /** Set when the user sent the app to the background with back; cleared when the screen is ready again. */
    @Volatile
    var isLeftByUser = false
        private set

    val isStateSet: Boolean
        get() = state != STATE_NONE && activityRef?.get() != null

    fun setState(activity: Activity, state: Int) {
        activityRef = WeakReference(activity)
        this.state = state
        if (state == STATE_READY) isLeftByUser = false
    }

    fun clearState() {
        activityRef = null
        state = STATE_NONE
    }

    /**
     * True when the ready screen is this activity and the exit popup was shown on it; the popup
     * carries the "exit" ad, so it is offered only while that ad position is configured.
     */
    fun checkState(activity: Activity): Boolean =
        state == STATE_READY && activityRef?.get() === activity &&
            AdConfigManager.getInstance().getAdConfigByAdPos("exit") != null &&
            ExitInterstitialPopupFragment.show(activity)

    fun setFlag(leftByUser: Boolean) {
        isLeftByUser = leftByUser
    }

    companion object {
        const val STATE_NONE = -1
        const val STATE_READY = 0
        const val STATE_STOPPED = 1

        private val instance = AppStateManager()

        @JvmStatic
        fun getInstance(): AppStateManager = instance
    }
}
