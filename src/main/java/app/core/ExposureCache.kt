package app.core

import android.os.Parcelable
import com.music.player.media.MediaWrapper
import com.music.v4.gui.model.RemoteContent

/**
 * What the component rows of a remote page keep while they are off screen: each row's scroll state
 * under its page source and title (kept in [ParcelCache], so clear() drops them and stops further
 * saves until a row calls enable()), and the song a row started, waiting for the play event.
 */
object ExposureCache {

    /** The song picked in a leaderboard row, with the row's source key and content. */
    class PendingPosition(val sourceKey: String, val content: RemoteContent, val media: MediaWrapper) {
        val source: String get() = sourceKey
        val playlist: RemoteContent get() = content
        val mediaWrapper: MediaWrapper get() = media
    }

    @Volatile
    private var position: PendingPosition? = null

    /** The page that loads now; rows without a source of their own save under it. */
    @Volatile
    private var currentSource: String? = null

    private fun key(source: String?, title: String?) = "${source ?: currentSource}_$title"

    fun enable() = ParcelCache.enable()

    fun setSource(source: String?) {
        currentSource = source
    }

    fun putItem(source: String?, title: String?, state: Parcelable?) =
        ParcelCache.putParcelable(key(source, title), state)

    fun getItem(source: String?, title: String?): Parcelable? = ParcelCache.getParcelable(key(source, title))

    fun removeItem(source: String?, title: String?) {
        ParcelCache.takeParcelable(key(source, title))
    }

    fun putSnapshot(source: String?, title: String?, state: Parcelable?) = putItem(source, title, state)

    fun getSnapshot(source: String?, title: String?): Parcelable? = getItem(source, title)

    fun removeSnapshot(source: String?, title: String?) = removeItem(source, title)

    fun setPosition(sourceKey: String, content: RemoteContent, media: MediaWrapper) {
        position = PendingPosition(sourceKey, content, media)
    }

    fun getPosition(): PendingPosition? = position

    fun clearPosition() {
        position = null
    }

    /** Drops the pending song and every saved state. */
    fun clear() {
        position = null
        ParcelCache.clear()
    }

    /** A page going away drops what was saved while it was the loading page (or any page for null). */
    fun clear(source: String?) {
        if (source == null || source == currentSource) {
            clear()
            currentSource = null
        }
    }
}
