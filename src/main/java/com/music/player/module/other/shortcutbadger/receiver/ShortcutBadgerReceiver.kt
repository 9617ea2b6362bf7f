/*
 * Turns show and hide badge broadcasts into calls to ShortcutBadgerProvider's setBadgeVisible,
 * passing along an integer index carried as an extra. The companion builds the PendingIntents that
 * fire these broadcasts and the IntentFilter needed to receive them. Both use the same private
 * action strings and extra key, so senders and the registration must go through this companion to
 * match.
 */
package com.music.player.module.other.shortcutbadger.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.core.AppLog
import app.core.PendingIntentFactory
import com.music.player.app.MusicPlayerApplication
import com.music.player.module.other.shortcutbadger.presenter.ShortcutBadgerProvider

class ShortcutBadgerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing intent or missing extra yields -1, which is forwarded unchanged to the
        // provider.
        val index = intent?.getIntExtra(SHOW_INDEX_KEY, -1) ?: -1
        AppLog.logDebug("ShortcutBadgerReceiver", "${intent?.action} index=$index")
        // Any other action, including a null intent, is ignored.
        when (intent?.action) {
            BROADCAST_ACTION_SHOW -> ShortcutBadgerProvider.instance.setBadgeVisible(true, index)
            BROADCAST_ACTION_HIDE -> ShortcutBadgerProvider.instance.setBadgeVisible(false, index)
        }
    }

    companion object {
        private const val BROADCAST_ACTION_SHOW = "ShortcutBadgerReceiver.Show"
        private const val BROADCAST_ACTION_HIDE = "ShortcutBadgerReceiver.Hide"
        private const val SHOW_INDEX_KEY = "extra_index"

        /**
         * The index is the extra and also the request code given to
         * PendingIntentFactory.getBroadcast.
         */
        fun createHideIntent(index: Int): PendingIntent? {
            // The intent carries only an action and no component, so it reaches a receiver only
            // through an action match such as the filter from createFilter.
            val intent = Intent().apply {
                action = BROADCAST_ACTION_HIDE
                putExtra(SHOW_INDEX_KEY, index)
            }
            return PendingIntentFactory.getBroadcast(
                MusicPlayerApplication.getAppContext(), index, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        fun createShowIntent(index: Int): PendingIntent? {
            val intent = Intent().apply {
                action = BROADCAST_ACTION_SHOW
                putExtra(SHOW_INDEX_KEY, index)
            }
            return PendingIntentFactory.getBroadcast(
                MusicPlayerApplication.getAppContext(), index, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        /**
         * Holds both actions, so one registration handles show and hide.
         */
        fun createFilter(): IntentFilter = IntentFilter().apply {
            addAction(BROADCAST_ACTION_SHOW)
            addAction(BROADCAST_ACTION_HIDE)
        }
    }

}
