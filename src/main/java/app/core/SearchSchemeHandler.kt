package app.core

import android.content.Context
import android.content.Intent
import com.dradaza.scheme.api.Request
import com.music.player.module.base.activity.ContainerActivity
import com.music.v4.gui.fragment.SearchContentFragment

/**
 * The "search/search_pager" link: the search screen opens on its result pages, searching the
 * link's "query" parameter.
 */
class SearchSchemeHandler : IntentResolver {

    override fun buildIntent(context: Context, request: Request): Intent? {
        val fragment = SearchContentFragment().apply {
            arguments = request.toBundle().apply { putString("search_tag", "search_pager") }
        }
        return ContainerActivity.buildIntentForFragment(context, fragment)
    }

    override fun canHandle(context: Context, intent: Intent): Boolean =
        ContainerActivity.launchIntent(context, intent)
}
