/*
 * Callbacks for changes to a media list and its playback. Every method has an empty default body,
 * so implementers override only the events they need.
 */
package app.core

import com.music.player.media.MediaWrapper

interface MediaListener {
    fun onMediaAdded(media: MediaWrapper, index: Int) { }
    fun onMediaRemoved(media: MediaWrapper, index: Int) { }
    fun onMediaMoved(media: MediaWrapper, toPosition: Int) { }
    fun onMediaStateChanged(media: MediaWrapper, position: Int, isPlaying: Boolean) { }
    fun onMediaSelected(media: MediaWrapper, position: Int) { }
}
