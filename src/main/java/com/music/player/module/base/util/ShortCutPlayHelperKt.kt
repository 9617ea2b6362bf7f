/*
 * Shortcut entry points that start playback. Each logs a click with the shortcut-component
 * playlist type and builds a CurrentPlayListUpdateEvent that carries a source tag and, where a
 * list is chosen, its size. It then either leaves the current session alone, reloads the last
 * music playlist, or hands a list to playMedia or playMediaList. Liked songs and recent videos are
 * read inside a main-dispatcher coroutine on EmptyScope, and playback is then started from an io
 * coroutine nested in it. isShortcutIntent tells whether an Activity was opened through a shortcut
 * action.
 */
package com.music.player.module.base.util

import android.app.Activity
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.log.PlaylistLogger
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import app.core.DispatcherSet
import app.core.EmptyScope
import app.core.MediaUtils
import app.core.ShortcutRouter
import app.core.launch
import java.util.Collections

/**
 * The click is logged before the early return, so it is counted even when something is already
 * playing.
 */
fun continuePlay() {
    val event = createEvent("songs")
    PlaylistLogger.reportWithExtras("click_continue_play", event.source, playlistType = componentSource)
    if (PlaybackProvider.isPlaying()) {
        return
    }
    val current = PlaybackProvider.getCurrentMedia()
    // A current item that is not audio has its type set and is replayed with the current queue. A
    // null or audio current item falls back to reloading the last "music" playlist.
    if (current != null && !current.isAudioType) {
        val mediaList = PlaybackProvider.getMediaList()
        current.type = 2
        playMedia(current, mediaList, null, event.setPlaylistCount(mediaList))
    } else {
        PlaybackProvider.loadLastPlaylistWhenConnected("music", true)
    }
}

private fun createEvent(positionSource: String): CurrentPlayListUpdateEvent {
    return CurrentPlayListUpdateEvent().apply {
        source = positionSource
    }
}

fun playLikedSong() {
    val event = createEvent("like")
    PlaylistLogger.reportWithExtras("click_liked_songs", event.source, playlistType = componentSource)
    EmptyScope.launch(DispatcherSet.main()) {
        val favoriteMedia = MediaLibraryManager.getInstance().favoriteAudioItems
        // Sorts favoriteMedia in place, in the reverse of comparator 4's order.
        Collections.sort(favoriteMedia, Collections.reverseOrder<MediaWrapper>(MediaUtils.getComparator(4)))
        val mediaList = PlaybackProvider.getMediaList()
        launch(DispatcherSet.io()) {
            if (favoriteMedia.isNotEmpty()) {
                if (PlaybackProvider.isPlaying()) {
                    // While playing, the favorites restart only if the queue holds an item outside
                    // them. A queue made wholly of favorites, or an empty queue (containsAll of an
                    // empty list is true), leaves playback untouched.
                    if (!favoriteMedia.containsAll(mediaList)) {
                        playMediaList(favoriteMedia, 0, false, 1, event.setPlaylistCount(favoriteMedia))
                    }
                } else {
                    playMediaList(favoriteMedia, 0, false, 1, event.setPlaylistCount(favoriteMedia))
                }
            }
        }
    }
}

fun playRecentVideo() {
    val event = createEvent("recently_video")
    PlaylistLogger.reportWithExtras("click_recently_video", event.source, playlistType = componentSource)
    EmptyScope.launch(DispatcherSet.main()) {
        val allRecentMedia = MediaLibraryManager.getInstance().getRecentlyPlayedItems(0, 0)
        if (allRecentMedia.isNotEmpty()) {
            launch(DispatcherSet.io()) {
                // Only the first recent item has its type changed before the list is played.
                allRecentMedia[0].type = 2
                playMediaList(allRecentMedia, 0, false, 1, event.setPlaylistCount(allRecentMedia))
            }
        }
    }
}

fun shufflePlay() {
    val localAudioTracks = MediaLibraryManager.getInstance().localAudioItems
    val event = createEvent("songs").setPlaylistCount(localAudioTracks)
    PlaylistLogger.reportWithExtras("click_shuffle_play", event.source, playlistType = componentSource)
    // With no local audio, the play mode is reset to 0 and the last playlist is reloaded instead
    // of shuffling.
    if (localAudioTracks.isEmpty()) {
        PlaybackProvider.setAudioPlayMode(0)
        PlaybackProvider.loadLastPlaylistWhenConnected("music", true)
    } else {
        playMediaList(localAudioTracks, 0, false, 0, event)
    }
}

/**
 * Mutates the receiver and returns it, so it can be chained after createEvent.
 */
private fun CurrentPlayListUpdateEvent.setPlaylistCount(list: List<MediaWrapper>): CurrentPlayListUpdateEvent {
    return apply {
        playlistCount = list.size
    }
}

fun Activity?.isShortcutIntent(): Boolean {
    var action = this?.intent?.action
    // A null activity, intent or action yields false.
    return action?.startsWith(ShortcutRouter.getActionPrefix()) ?: false
}

private val componentSource: String
    get() = "shortcut_component"
