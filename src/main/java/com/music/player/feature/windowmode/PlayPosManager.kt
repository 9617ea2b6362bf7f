/*
 * Picks at most one Popup from a shared list to show and closes the rest. Views add and remove
 * themselves, and each change calls refresh(). refresh() picks the first ready player while the
 * current media is local, shows it through updateCurrent and closes the others. When the chosen
 * player is newly shown while playback runs, or while a continue-play request is pending, play2 is
 * called at once and again 500 ms later. Event-bus subscribers record continue-play requests and
 * cancel that delayed play when mobile play is turned off.
 */
package com.music.player.feature.windowmode

import app.core.AppLog
import app.core.ComponentContract
import app.core.ComponentProvider2
import app.core.EnterExitTimer
import app.core.EventBusHelper
import app.core.EventBusUtils as EventPoster
import app.core.Popup
import com.music.player.app.MusicPlayerApplication
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.MobilePlayEvent
import com.music.player.eventbus.MusicPlayEvent
import com.music.player.media.MediaWrapper
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

public class PlayPosManager private constructor() {
    private var exitTimer: EnterExitTimer? = null

    /**
     * Set from MusicPlayEvent and reset the next time updateCurrent starts playback.
     */
    private var continuePlay: Boolean = false
    /**
     * Weak reference to the popup last shown, compared with the new choice in updateCurrent.
     */
    private var currentRef: WeakReference<Popup>? = null
    private val tag: String = "PlayPosManager"

    init {
        (ComponentProvider2.get(MusicPlayerApplication.getContext()) as ComponentContract).inject(this)
        // The list starts with FloatPlayPos. Players added later go in front of it.
        players.add(FloatPlayPos)
        EventBusHelper.register(this)
    }

    private fun updateCurrent(current: Popup?) {
        val lastPc: Popup? = this.currentRef?.get()
        // Same popup already showing: nothing changes, and a pending delayed play keeps running.
        if (lastPc == current && current != null && !current.isHidden()) {
            return
        }
        // Any other change cancels the pending delayed play before switching.
        this.exitTimer?.cancel()
        AppLog.logDebug(this.tag, "last:" + lastPc + " --- current:" + current)
        if (current == null) {
            this.currentRef = null
            return
        }
        current.show()
        this.currentRef = WeakReference(current)
        AppLog.logDebug(this.tag, "playing:" + PlaybackProvider.isPlaying())
        // Example: a MusicPlayEvent with continue-play set, then refresh picks a shown view. play2
        // runs now and again after 500 ms, and the flag is cleared.
        if (current.isShowing && (PlaybackProvider.isPlaying() || this.continuePlay)) {
            this.continuePlay = false
            PlaybackProvider.play2()
            this.exitTimer = EnterExitTimer(null, 500L, {
                PlaybackProvider.play2()
                this.exitTimer = null
            }).also { it.start() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: MusicPlayEvent) {
        // Overwritten on each event, so a later false event drops an earlier pending request.
        this.continuePlay = event.isContinuePlay
        if (event.isContinuePlay) {
            val current: MediaWrapper? = PlaybackProvider.getCurrentMedia()
            if (current != null && current.isLocalUri()) {
                PlaybackProvider.play2()
            }
        }
    }

    public fun addPlayer(playPosView: Popup?) {
        if (playPosView == null) {
            return
        }
        AppLog.logDebug(this.tag, "add:" + playPosView)
        // New players go to the front, so the most recently added ready player wins in refresh.
        if (!players.contains(playPosView)) {
            players.add(0, playPosView)
        }
        refresh()
    }

    public fun refresh() {
        // The media check does not depend on p. With no media or non-local media, nothing is
        // picked, updateCurrent(null) clears the reference, and every player is closed.
        val purePosView: Popup? = players.firstOrNull { p: Popup -> p.isReady() && PlaybackProvider.getCurrentMedia()?.isLocalUri() == true }
        updateCurrent(purePosView)
        // Closing every other player keeps at most one visible.
        for (p: Popup in players) {
            if (p != purePosView) {
                p.close()
            }
        }
    }

    public fun hideAll() {
        for (p: Popup in players) {
            p.hide()
        }
    }

    public fun isAnyShowing(): Boolean {
        // Every player's state is checked.
        return players.any { p: Popup -> PlaybackProvider.getCurrentMedia()?.isLocalUri() == true && p.isShowing }
    }

    public fun removePlayer(playPosView: Popup?) {
        if (playPosView == null) {
            return
        }
        AppLog.logDebug(this.tag, "remove:" + playPosView)
        players.remove(playPosView)
        refresh()
    }

    public fun notifyMobilePlay(enabled: Boolean) {
        for (p: Popup in players) {
            p.onMobilePlay()
        }
        // Popups react first, and the event is posted 1000 ms later. When it is disabled, this
        // manager's subscriber cancels the delayed play.
        EnterExitTimer(null, 1000L, { EventPoster.post(MobilePlayEvent(enabled)) }).start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: MobilePlayEvent) {
        if (!event.enabled) {
            this.exitTimer?.cancel()
            this.exitTimer = null
        }
    }

    public companion object {
        private val holder: PlayPosManager by lazy { PlayPosManager() }
        /**
         * Held in the companion, so closeAll works without creating the instance.
         */
        private val players: MutableList<Popup> = ArrayList()

        public fun getInstance(): PlayPosManager {
            return holder
        }

        /**
         * Closes players without removing them, so they stay registered.
         */
        public fun closeAll() {
            if (!players.isEmpty()) {
                for (next: Popup in players) {
                    next.close()
                }
            }
        }
    }
}
