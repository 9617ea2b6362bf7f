package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dradaza.scheme.api.Request
import com.music.player.main.MainActivity
import com.music.player.main.MineFragment
import com.music.player.module.base.activity.ContainerActivity
import com.music.v4.gui.fragment.TrendingFragment

/**
 * The "main/<tab>" links: the main screen opens on that tab, named as its tabs are ("Music", "Video"); a
 * "target_child_tab" parameter picks the tab inside it. Activities above it are finished. "main/discover"
 * opens the trending page (TrendingFragment), "main/me" the Me page (MineFragment).
 */
class IntentRouter : DefaultLauncher() {

    override fun buildIntent(context: Context, request: Request): Intent? {
        val tab = Uri.parse(request.baseUrl).lastPathSegment?.replaceFirstChar(Char::titlecase) ?: return null
        // the main screen has no Discover tab: its trending page opens on its own
        if (tab == "Discover") return ContainerActivity.buildIntentForFragment(context, TrendingFragment().apply { arguments = request.toBundle() })
        // nor a Me tab: the Me page opens on its own, as the header's avatar opens it
        if (tab == "Me") return ContainerActivity.buildIntentForFragment(context, MineFragment())
        return Intent(context, MainActivity::class.java).apply {
            putExtras(request.toBundle())
            putExtra("target_tab", tab)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
}
