/*
 * Supplies tab ids for the Music and Video screens. Music returns the list given to
 * setMusicChildTabs, or a fixed default list while that list is empty; Video returns a fixed list
 * and any other name an empty list. Sorted tabs and the default tab come from MusicTabConfig,
 * loaded lazily on first use.
 */
package com.music.player.config

import app.core.MusicTabConfig

object TabConfig {
    private val musicTabConfig by lazy {
        MusicTabConfig.load()
    }

    private val childTabs = mutableListOf<String>()

    fun getTabs(tab: String) = when (tab) {
        "Music" -> {
            if (childTabs.isEmpty()) {
                listOf(
                    "for_you",
                    "songs",
                    "playlists",
                    "albums",
                    "artists",
                    "folder",
                )
            } else {
                // This is the live list, so a later setMusicChildTabs call changes what earlier
                // callers hold.
                childTabs
            }
        }

        "Video" -> {
            listOf(
                "videos",
                "recent_videos",
                "folders"
            )
        }

        else -> {
            mutableListOf()
        }
    }

    fun getChildTabs(tab: String) = getTabs(tab)

    fun getMusicChildTabs() = getSortedChildTabs()

    fun getDefaultMusicChildTab() = getDefaultTab()

    fun getSortedChildTabs(): List<String> {
        // Values come out ordered by their map keys, not by tab name.
        return musicTabConfig.musicTabs.toSortedMap().values.toList()
    }

    fun setMusicChildTabs(tabs: List<String>) {
        childTabs.clear()
        childTabs.addAll(tabs)
    }

    fun getDefaultTab(): String {
        return musicTabConfig.selectTab
    }

    /** The Music child tab shown first, the one that loads without waiting to be selected. */
    fun getCurrentTab(): String = getDefaultTab()
}
