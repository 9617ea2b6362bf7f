/*
 * Resolves intents that carry a PlaylistItem in the "origin" extra by opening that playlist, and
 * builds intents from a Request's bundle.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.music.player.module.base.util.PlayListUtils
import com.music.v4.gui.mixlist.viewholder.PlaylistItem
import com.dradaza.scheme.api.Request

class PlaylistOriginHandler : IntentResolver {
    override fun canHandle(context: Context, intent: Intent): Boolean {
        val playlistItem = intent.extras?.getParcelable("origin") as? PlaylistItem
        if (context is Activity && playlistItem != null) {
            PlayListUtils.navigateToPlaylist(playlistItem, context)
        }
        // Returns true for every intent, whether or not it held a playlist or the context was an
        // Activity.
        return true
    }

    override fun buildIntent(context: Context, request: Request): Intent {
        return Intent().apply {
            putExtras(request.toBundle())
        }
    }
}
