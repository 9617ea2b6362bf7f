/*
 * Describes the music tab setup, the selected tab and a position-to-tab-name map, read through
 * Gson from the music_tabs_config entry, with a built-in default when the store returns null.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class MusicTabConfig(
    @SerializedName("select_tab")
    val selectTab: String,
    @SerializedName("music_tabs_order")
    val musicTabs: Map<Int, String>
) {
    companion object {
        /**
         * For the default, Songs is selected and six tabs are numbered 1 to 6. mapOf keeps
         * insertion order, so iteration yields keys 1, 2, 3, 5, 6, 4, and code that wants numeric
         * order must sort by key.
         */
        fun load(): MusicTabConfig {
            return ConfigStore.get("music_tabs_config", MusicTabConfig::class.java)
                ?: MusicTabConfig(
                    "songs", mapOf(
                        1 to "for_you",
                        2 to "songs",
                        3 to "playlists",
                        5 to "albums",
                        6 to "artists",
                        4 to "folder"
                    )
                );
        }
    }
}
