package com.music.player.data

import android.net.Uri
import androidx.annotation.Keep
import com.music.player.media.MediaCopyRightInfo
import com.music.player.media.MediaRepository
import com.music.player.media.MediaWrapper

/**
 * Represents a song entity
 * @param album Album information for the song
 * @param artists List of artists associated with the song
 * @param coverUrl The URL to the song's cover image
 * @param duration Duration of the song
 * @param id The unique identifier of the song
 * @param lyrics List of lyrics for the song
 * @param playUrl The URL used for playback; a song the server offers only for download has none
 * @param songName The display name of the song
 */
@Keep
data class Song(
    val album: Album? = null,
    val artists: List<Artists>? = arrayListOf(),
    val coverUrl: String? = null,
    val duration: Long? = 0,
    val id: String,
    val lyrics: List<Lyrics>? = arrayListOf(),
    val playUrl: String?,
    val copyrightSign: CopyrightSign? = null,
    val songName: String? = null,
    val status: String? = null,
    val reportMeta: String? = null,
) {

    fun transformToMediaWrapper(): MediaWrapper {
        // The lookup by play URI comes first and the lookup by id is the fallback. A song whose
        // URL changed can still reuse its stored wrapper through its id.
        var mediaWrapper = MediaRepository.getInstance().findMediaByUri(playUrl?.let { Uri.parse(it) })
        if (null == mediaWrapper) {
            mediaWrapper = MediaRepository.getInstance().findMediaExact(this.id)
        }
        mediaWrapper?.apply {
            this.downloadUrl = this@Song.copyrightSign?.compressedEncryptedUrl96k
            this.composerLyricist = this@Song.copyrightSign?.composerLyricist?.joinToString()
            this.copyright = this@Song.reportMeta
            this.producer = this@Song.copyrightSign?.producer?.joinToString()
            this.isCopyrightValid = this@Song.copyrightSign?.copyright == true
            this.copyrightStartTime = this@Song.copyrightSign?.startTime ?: 0
            this.copyrightEndTime = this@Song.copyrightSign?.endTime ?: 0
            this.isCopyrightSong = this@Song.copyrightSign != null
            this.isrc = this@Song.copyrightSign?.isrc
            this.upc = this@Song.copyrightSign?.copyrightAlbum?.upc
            this.sender = this@Song.copyrightSign?.sender
        }

        // A new wrapper is built only when neither lookup found one.
        if (null == mediaWrapper) {
            val copyrightInfo =  MediaCopyRightInfo(
                    isCopyrightSong = this@Song.copyrightSign != null,
                    copyrightIsValid = this@Song.copyrightSign?.copyright == true,
                    downloadUrl = this@Song.copyrightSign?.compressedEncryptedUrl96k,
                    composerLyricist = this@Song.copyrightSign?.composerLyricist?.joinToString(),
                    producer = this@Song.copyrightSign?.producer?.joinToString(),
                    copyrightStartTime = this@Song.copyrightSign?.startTime ?: 0,
                    copyrightEndTime = this@Song.copyrightSign?.endTime ?: 0,
                    isrc = this@Song.copyrightSign?.isrc,
                    sender = this@Song.copyrightSign?.sender,
                    upc = this@Song.copyrightSign?.copyrightAlbum?.upc,
            )
            mediaWrapper = MediaWrapper(this@Song.id, this@Song.playUrl?.let { Uri.parse(it) }, this@Song.songName, this@Song.coverUrl, 1, copyrightInfo, this@Song.reportMeta)
            mediaWrapper.apply {
                this.album = this@Song.album
                this.artists = this@Song.artists
                // A null duration becomes 0.
                this.duration = this@Song.duration ?: 0
                //重置album key
                this.albumKey = ""
                this.rank = 1
            }
        }
        return mediaWrapper
    }
}
