/*
 * Filters server-driven components and their contents down to known types and to actions that
 * DeepLinkRouter supports, and builds analytics params for a playlist click. A component is kept
 * only when its type is one of four known kinds and it has contents. Each of the four content
 * filters keeps contents of one alternate type with a supported action. Every filter returns a new
 * mutable list, which is empty when the source is null or empty.
 */
package app.core

import com.music.v4.gui.fragment.AbsComponentsFragment
import com.music.v4.gui.model.RemoteComponent
import com.music.v4.gui.model.RemoteComponents
import com.music.v4.gui.model.RemoteContent

/**
 * Builds LogParams for a playlist click, then merges the content's reportMeta into them through
 * mergeJson. The playlist name falls back to artistName when title is null.
 */
fun RemoteContent.buildPlaylistClick(
    source: String?,
    type: String,
    index: String,
    componentTitle: String
): LogParams = LogParams(
    "Playlist",
    "click_playlist",
    HashMap<String, Any>().apply { for ((key, value) in mapOf(
        "position_source" to source,
        "playlist_name" to (title ?: artistName),
        "playlist_type" to type,
        "position" to index,
        "title" to componentTitle,
        "url" to DeepLinkRouter.buildUrl(action),
        "banner_id" to id
    )) if (value != null) put(key, value) }
).apply { mergeJson(this@buildPlaylistClick.reportMeta) }

fun RemoteComponent.filterFirstContents(): List<RemoteContent> =
    mutableListOf<RemoteContent>().also { list ->
        if (!contents.isNullOrEmpty()) {
            list.addAll(contents.filter { it.isFirstContentType() })
        }
    }

fun RemoteComponent.filterSecondContents(): List<RemoteContent> =
    mutableListOf<RemoteContent>().also { list ->
        if (!contents.isNullOrEmpty()) {
            list.addAll(contents.filter { it.isSecondContentType() })
        }
    }

fun RemoteComponent.filterThirdContents(): List<RemoteContent> =
    mutableListOf<RemoteContent>().also { list ->
        if (!contents.isNullOrEmpty()) {
            list.addAll(contents.filter { it.isThirdContentType() })
        }
    }

fun RemoteComponents.filterPlayableComponents(): List<RemoteComponent> =
    mutableListOf<RemoteComponent>().also { list ->
        if (!components.isNullOrEmpty()) {
            list.addAll(components.filter {
                // Plain and is not short-circuiting, so hasContents runs even for unknown types.
                // The result is the same as with &&.
                it.hasKnownComponentType() and it.hasContents()
            })
        }
    }

fun RemoteComponent.filterFourthContents(): List<RemoteContent> =
    mutableListOf<RemoteContent>().also { list ->
        if (!contents.isNullOrEmpty()) {
            list.addAll(contents.filter { it.isFourthContentType() })
        }
    }

fun RemoteComponent.hasKnownComponentType(): Boolean {
    return type == AbsComponentsFragment.getArtistType() ||
            type == AbsComponentsFragment.getBannerType() ||
            type == AbsComponentsFragment.getChartPlaylistType() ||
            type == AbsComponentsFragment.getPlaylistType()
}

fun String.isKnownComponentType(): Boolean {
    // Checks the same four types as hasKnownComponentType, but against a bare string. The list is
    // rebuilt on each call.
    return this in listOf(
        AbsComponentsFragment.getArtistType(),
        AbsComponentsFragment.getBannerType(),
        AbsComponentsFragment.getChartPlaylistType(),
        AbsComponentsFragment.getPlaylistType()
    )
}

fun buildSourceKey(source: String?, componentSource: String): String {
    // A null source falls back to trending, so buildSourceKey(null, "home") gives "trending_home".
    return (source ?: "trending") + "_" + componentSource
}

fun RemoteComponent.hasContents(): Boolean {
    return !contents.isNullOrEmpty()
}

fun RemoteContent.isFirstContentType(): Boolean {
    // Both checks must pass, so a content item of the right type is still dropped if its action is
    // unsupported.
    return contentType == AbsComponentsFragment.getArtistTypeAlt() && DeepLinkRouter.isSupported(action)
}

fun RemoteContent.isSecondContentType(): Boolean {
    return contentType == AbsComponentsFragment.getBannerTypeAlt() && DeepLinkRouter.isSupported(action)
}

fun RemoteContent.isThirdContentType(): Boolean {
    return contentType == AbsComponentsFragment.getChartPlaylistTypeAlt() && DeepLinkRouter.isSupported(action)
}

fun RemoteContent.isFourthContentType(): Boolean {
    return contentType == AbsComponentsFragment.getPlaylistTypeAlt() && DeepLinkRouter.isSupported(action)
}
