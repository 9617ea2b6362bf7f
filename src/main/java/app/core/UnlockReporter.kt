/*
 * Builds and sends analytics events named "Unlock" for the download and play unlock flows. Each
 * public report method starts an AnalyticsEvent with its own action and the shared counters. It
 * then merges media and playlist fields through two helpers, which return the same builder they
 * were given, and finally sends the event. Null media or playlist inputs add no fields. The two
 * play reports attach media, download and playlist fields only for one exact play type.
 */
package app.core

import com.music.player.eventbus.CurrentPlayListUpdateEvent
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils
import com.music.player.module.base.util.UnlockUtil

object UnlockReporter {

    /** A play started by a plain media click; suffixed variants of the type do not count. */
    private fun isUnlockPlayType(unlockPlayType: String?): Boolean = unlockPlayType == "click_media_larkplayer"

    private fun addMediaProperties(report: EventBuilder, mediaWrapper: MediaWrapper?): EventBuilder {
        if (mediaWrapper == null) {
            return report
        }
        val writtenBy = mediaWrapper.composerLyricist
        val songId = mediaWrapper.displayName
        val baseName = mediaWrapper.baseName
        val artistId = with(MediaWrapperUtils) { mediaWrapper.getArtistId() }
        val artist = mediaWrapper.artistForDisplay
        val album = mediaWrapper.album
        val albumId = album?.id
        val albumName = mediaWrapper.albumForDisplay
        val referrerUrl = mediaWrapper.subtitleUrl
        report.setProperty("written_by", writtenBy)
                .setProperty("song_id", songId)
                .setProperty("name", baseName)
                .setProperty("artist_id", artistId)
                .setProperty("artist", artist)
                .setProperty("album_id", albumId)
                .setProperty("album", albumName)
                .setProperty("referrer_url", referrerUrl)
                .setProperty("isrc", mediaWrapper.isrc)
                .setProperty("sender", mediaWrapper.sender)
                .setProperty("upc", mediaWrapper.upc)
                .setProperty("release_time", mediaWrapper.copyrightStartTime)
                .setProperty("off_time", mediaWrapper.copyrightEndTime)
        return report
    }

    /**
     * Adds the playlist id, name and count from the update event. A null event adds nothing and
     * the builder comes back as is.
     */
    private fun addPlaylistProperties(report: EventBuilder, event: CurrentPlayListUpdateEvent?): EventBuilder {
        if (event == null) {
            return report
        }
        val playlistId = event.playlistId
        val playlistName = event.playlistName
        val playlistCount = event.playlistCount
        report.setProperty("playlist_id", playlistId)
                .setProperty("playlist_name", playlistName)
                .setProperty("playlist_count", playlistCount)
        return report
    }

    /**
     * Download start records the coin count and the operation and position sources, then adds any
     * media and playlist fields.
     */
    fun reportUnlockDownloadStart(currentMediaWrapper: MediaWrapper?, coinCount: Int?, operationSource: String?, positionSource: String?, playListInfo: CurrentPlayListUpdateEvent?) {
        var report = AnalyticsEvent().setEventName("Unlock")
                .setEventAction("unlock_download_start")
                .setProperty("coin_count", coinCount)
                .setProperty("operation_source", operationSource)
                .setProperty("position_source", positionSource)
        // Both helpers return the builder they were passed, so reassigning report keeps a single
        // event that collects both field groups before send.
        report = addMediaProperties(report, currentMediaWrapper)
        report = addPlaylistProperties(report, playListInfo)
        report.send()
    }

    /**
     * Same fields as download start, plus the unlock ways that were used.
     */
    fun reportUnlockDownloadOk(currentMediaWrapper: MediaWrapper?, coinCount: Int?, operationSource: String?, positionSource: String?, unlockWays: String?, playListInfo: CurrentPlayListUpdateEvent?) {
        var report = AnalyticsEvent().setEventName("Unlock")
                .setEventAction("unlock_download_ok")
                .setProperty("coin_count", coinCount)
                .setProperty("operation_source", operationSource)
                .setProperty("position_source", positionSource)
                .setProperty("unlock_ways", unlockWays)
        report = addMediaProperties(report, currentMediaWrapper)
        report = addPlaylistProperties(report, playListInfo)
        report.send()
    }

    fun reportUnlockPlayStart(currentMediaWrapper: MediaWrapper?, coinCount: Int?, positionSource: String?, unlockPlayType: String?, playListInfo: CurrentPlayListUpdateEvent?) {
        // unlock_type stores the normalized form, while the check below tests the raw argument.
        val report = AnalyticsEvent().setEventName("Unlock")
                .setEventAction("unlock_play_start")
                .setProperty("coin_count", coinCount)
                .setProperty("position_source", positionSource)
                .setProperty("unlock_type", UnlockUtil.normalizeUnlockPlayType(unlockPlayType))

        // For any other type, or for null, the event still goes out with only the coin count, the
        // position source and the normalized unlock_type.
        if (isUnlockPlayType(unlockPlayType)) {
            // is_copyright takes the media's video flag and download_time its start position. With
            // null media all three values are null.
            val downloadReport = report.setProperty("is_copyright", currentMediaWrapper?.isVideoFile)
                .setProperty("download_source", currentMediaWrapper?.downloadFrom)
                .setProperty("download_time", currentMediaWrapper?.startPosition)
            // The returned builder is not kept. The chain starts from report, and report is what
            // gets sent below.
            addPlaylistProperties(addMediaProperties(downloadReport, currentMediaWrapper), playListInfo)
        }

        report.send()
    }

    /**
     * Mirrors play start but adds unlock_ways. The same exact type check decides whether media,
     * download and playlist fields are attached.
     */
    fun reportUnlockPlayOk(currentMediaWrapper: MediaWrapper?, coinCount: Int?, positionSource: String?, unlockPlayType: String?, unlockWays: String?, playListInfo: CurrentPlayListUpdateEvent?) {
        val report = AnalyticsEvent().setEventName("Unlock")
                .setEventAction("unlock_play_ok")
                .setProperty("coin_count", coinCount)
                .setProperty("position_source", positionSource)
                .setProperty("unlock_type", UnlockUtil.normalizeUnlockPlayType(unlockPlayType))
                .setProperty("unlock_ways", unlockWays)

        // The raw type is compared here, not the normalized value already written as unlock_type.
        if (isUnlockPlayType(unlockPlayType)) {
            // These are the same media-derived download fields as in play start, so both play
            // events stay comparable for qualifying plays.
            val downloadReport = report.setProperty("is_copyright", currentMediaWrapper?.isVideoFile)
                .setProperty("download_source", currentMediaWrapper?.downloadFrom)
                .setProperty("download_time", currentMediaWrapper?.startPosition)
            addPlaylistProperties(addMediaProperties(downloadReport, currentMediaWrapper), playListInfo)
        }

        report.send()
    }

}
