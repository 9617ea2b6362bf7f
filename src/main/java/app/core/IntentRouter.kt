package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dradaza.scheme.api.Request
import com.music.player.main.MainActivity

/**
 * The "main/<tab>" links: the main screen opens on that tab, named as its tabs are ("Music", "Video"); a
 * "target_child_tab" parameter picks the tab inside it. Activities above it are finished.
 */
class IntentRouter : DefaultLauncher() {

    override fun buildIntent(context: Context, request: Request): Intent? {
        val tab = Uri.parse(request.baseUrl).lastPathSegment?.replaceFirstChar(Char::titlecase) ?: return null
        return Intent(context, MainActivity::class.java).apply {
            putExtras(request.toBundle())
            putExtra("target_tab", tab)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
}
