/*
 * Builds web search URLs and routes searches to the in-app online search screen, along with small
 * search helpers exposed to Java as SearchHelper. openGoogleSearchGuide picks Google or YouTube
 * from remote config and routes a scheme request carrying the URL and query. It then records the
 * query in history and reports a click event.
 */
@file:JvmName("SearchHelper")

package app.core

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.music.player.app.MusicPlayerApplication
import com.music.player.config.OnlineSearchConfig
import com.music.player.config.TabConfig
import com.music.player.log.SearchLogger
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * A non-blank searchFrom label is put in front of the keyword, e.g. label "songs" and keyword
 * "jazz" give q="songs jazz"; Uri.Builder encodes each parameter.
 */
private fun buildGoogleSearchUrl(keyword: String, searchFrom: String?): String {
    return Uri.parse("https://www.google.com/search").buildUpon()
        .appendQueryParameter(
            "q",
            if (searchFrom.isNullOrBlank()) keyword else "$searchFrom $keyword"
        )
        .appendQueryParameter("utm_source", "tunebox")
        .toString()
}

/**
 * The base URL already carries app=m, so theme, search_query and utm_source are appended after it.
 */
private fun buildYoutubeSearchUrl(theme: String, keyword: String): String {
    return Uri.parse("https://m.youtube.com/results?app=m").buildUpon()
        .appendQueryParameter("theme", theme)
        .appendQueryParameter("search_query", keyword)
        .appendQueryParameter("utm_source", "tunebox")
        .toString()
}

/**
 * Returns a localized label only for "Video" or a child tab of "Music"; any other source yields
 * null, which leaves the Google query without a prefix.
 */
fun getSearchFromLabel(searchFrom: String): String? {
    val resId = when {
        "Video" == searchFrom -> R.string.a97
        TabConfig.getChildTabs("Music").contains(searchFrom) -> R.string.uy
        else -> null
    }
    return resId?.let { MusicPlayerApplication.getContext().getString(it) }
}

fun openGoogleSearchGuide(
    context: Context, query: String, searchFrom: String,
    positionSource: String
) {
    // The Google branch uses the source label; the YouTube branch ignores searchFrom and passes a
    // theme instead.
    val url = if (OnlineSearchConfig.config.isGoogleSearch()) {
        buildGoogleSearchUrl(query, getSearchFromLabel(searchFrom))
    } else {
        buildYoutubeSearchUrl(
            // 101 为浅色主题
            if (ThemeManager.getThemeMode(context) == 101)
                "light" else "dark",
            query
        )
    }
    // The bundle hands the target screen the built URL, the raw query and mini_player_key set to
    // false.
    val request = "musicplayermp3app://search/search_online_media".toRequestBuilder()
        .setBundle(Bundle().apply {
            putString("url", url)
            putString("query", query)
            putBoolean("mini_player_key", false)
        })
        .build()
    SchemeUtils.route(request, context)
    // History and logging run after the route is requested and use the raw query, not the labelled
    // one.
    AppPrefs.addSearchHistory(query)
    SearchLogger.report(
        "google_search_guide_button_click", query,
        searchFrom = searchFrom, positionSource = positionSource
    )
}

/**
 * A null context does nothing; a null provider passes null as the hot-word argument.
 */
fun showMessage(context: Context?, defaultHotWordsProvider: NoArgFunction<String>?) {
    if (context != null) {
        IntentNavigator.openHotSearch(context, defaultHotWordsProvider?.invoke())
    }
}

/**
 * The getter reads the config on every access, so no value is cached here.
 */
val isSearchRecommendEnabled: Boolean
    get() = ConfigManager.getInstance().getBoolean("show_search_recommend")
