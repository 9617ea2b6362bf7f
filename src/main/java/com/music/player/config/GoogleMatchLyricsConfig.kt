/*
 * Describes how lyrics are matched from a web search: user agent, search key, whether the artist
 * is included, extraction patterns, replacement patterns and a timeout, all mapped by Gson. The
 * companion keeps a config key, a nullable config slot and a DEFAULT_CONFIG with enable true and
 * time_out 5.
 */
package com.music.player.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GoogleMatchLyricsConfig(
    @SerializedName("enable")
    val enable: Boolean?,

    @SerializedName("user_agent")
    val user_agent: String,

    @SerializedName("search_key")
    val search_key: String,

    @SerializedName("need_artist")
    val need_artist: Boolean,

    @SerializedName("regex_string")
    val regex_string: List<String>?,

    @SerializedName("replace_string")
    val replace_string: List<String>?,

    @SerializedName("time_out")
    val time_out: Long?
) {
    companion object {
        private const val GOOGLE_MATCH_LYRICS_CONFIG = "google_match_lyrics_config"
        private var config: GoogleMatchLyricsConfig? = null

        /**
         * Each pattern matches lazily from an opening marker to the nearest closing marker, and
         * (.|\n) lets the match span line breaks.
         */
        private val DEFAULT_LYRICS_REGEX = listOf(
            "<div class=\"hwc\">(.|\\n)+?<span class=\"hwc\">",
            "<div class=\"BNeawe tAd8D AP7Wnd\">(.|\\n)+?</div></div></div></div></div><div class=\"nXE3Ob\">"
        )

        /**
         * These patterns match closing div, span and a tags, as well as opening tags of those
         * kinds with any attributes.
         */
        private val DEFAULT_REPLACE_PREFIX = listOf(
            "</div>",
            "</span>",
            "</a>",
            "<div(.|\\n)+?>",
            "<span(.|\\n)+?>",
            "<a(.|\\n)+?>",
        )

        private const val NEED_ARTIST = false
        private const val SEARCH_KEY = "lyrics"
        private const val DEFAULT_UA = "Mozilla/5.0"

        private val DEFAULT_CONFIG = GoogleMatchLyricsConfig(
            enable = true,
            user_agent = DEFAULT_UA,
            search_key = SEARCH_KEY,
            need_artist = NEED_ARTIST,
            regex_string = DEFAULT_LYRICS_REGEX,
            replace_string = DEFAULT_REPLACE_PREFIX,
            time_out = 5L
        )

    }
}
