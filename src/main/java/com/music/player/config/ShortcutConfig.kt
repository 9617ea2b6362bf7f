/*
 * Publishes up to four dynamic launcher shortcuts, chosen and ordered by an id-to-rank map read
 * from ConfigStore under "shortcut_config". setDynamicShortcuts launches a coroutine on
 * Dispatchers.Default that reads the map and passes it to buildShortcuts. buildShortcuts sorts the
 * entries by rank and turns each known id into a shortcut through createShortcut. Each shortcut
 * opens RedirectActivity with an action taken from ShortcutRouter. Exceptions inside the coroutine
 * are reported through AppLog instead of propagating.
 */
package com.music.player.config

import android.content.Context
import android.content.Intent

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import app.core.AppLog
import app.core.ConfigStore
import app.core.ShortcutRouter

import com.google.gson.reflect.TypeToken

import com.music.player.main.RedirectActivity

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import music.download.free.muiscplayer.offline.mp3player.R

object ShortcutConfig {

    private const val KEY_CONFIG = "shortcut_config"

    /**
     * Upper bound on published shortcuts, applied only after sorting and after unknown or unrouted
     * ids are dropped.
     */
    private const val SHUFFLE_ALL_MAX_COUNT = 4

    private fun createShortcut(context: Context, id: String, rank: Int): ShortcutInfoCompat? {
        val (label, iconRes, action) = when (id) {
            "shuffle_all" -> Triple(
                context.getString(R.string.a3t),
                R.drawable.uj,
                ShortcutRouter.shuffleAction
            )

            "continue_play" -> Triple(
                context.getString(R.string.eb),
                R.drawable.sm,
                ShortcutRouter.continuePlayAction
            )

            "play_recent_video" -> Triple(
                context.getString(R.string.a0s),
                R.drawable.td,
                ShortcutRouter.recentVideoAction
            )

            "play_liked_song" -> Triple(
                context.getString(R.string.rr),
                R.drawable.q3,
                ShortcutRouter.likedSongAction
            )

            else -> return null
        }
        // A known id whose ShortcutRouter action is null yields no shortcut rather than one with
        // an intent that has no action.
        if (action == null) return null

        val builder = ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(label)
            .setLongLabel(label)
            .setRank(rank)
            .setIcon(IconCompat.createWithResource(context, iconRes))

        val intent = Intent(context, RedirectActivity::class.java).apply {
            this.action = action
        }

        return builder.setIntent(intent).build()
    }

    private fun buildShortcuts(context: Context, config: Map<String, Int>): List<ShortcutInfoCompat>? {
        // Null here is treated by setDynamicShortcuts like an empty list, so existing shortcuts
        // are left as they are.
        if (config.isEmpty()) return null

        // Example: {continue_play=2, shuffle_all=1, foo=0} sorts to foo, shuffle_all,
        // continue_play; foo maps to null and is dropped, leaving shuffle_all (rank 1) then
        // continue_play (rank 2); take runs last, so dropped ids use up no slots.
        return config
            .toList()
            .sortedBy { it.second }
            .mapNotNull { (id, index) -> createShortcut(context, id, index) }
            .take(SHUFFLE_ALL_MAX_COUNT)
    }

    fun setDynamicShortcuts(context: Context) {
        val handler = CoroutineExceptionHandler { _, throwable ->
            AppLog.reportCaughtWithMessage("setDynamicShortcuts", throwable)
        }
        CoroutineScope(Dispatchers.Default + handler).launch {
            // A null result from ConfigStore becomes an empty map, so no shortcuts are set.
            val config =
                ConfigStore.get<HashMap<String, Int>>(KEY_CONFIG, object : TypeToken<HashMap<String, Int>>() {}.type)
                    ?: emptyMap()

            val shortcuts = buildShortcuts(context, config)
            if (!shortcuts.isNullOrEmpty()) {
                ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
            }
        }
    }
}
