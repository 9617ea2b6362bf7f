/*
 * Helpers around MediaWrapper: they build wrappers from media files on disk, fill in missing
 * stored metadata, and match items against the MediaLibraryManager lists. They also parse lyrics,
 * artist, background and playlist JSON, and turn wrappers into display strings, cover models and
 * Song objects. Most are extension functions that read the fields of a single wrapper. A few query
 * MediaLibraryManager or MediaDatabase, and fillMissingInfo writes its changes back through
 * MediaDatabase. The object holds no state of its own, and the plain functions at the end let
 * callers reach the extensions without a receiver.
 */
package com.music.player.media

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.beaglebuddy.mp3.MP3
import com.download.util.DownloadStatus
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.music.player.app.MusicPlayerApplication
import com.music.player.data.Album
import com.music.player.data.Artists
import com.music.player.data.Background
import com.music.player.data.Backgrounds
import com.music.player.data.Lyrics
import com.music.player.data.MediaInfo
import com.music.player.data.Song
import com.music.player.media_info.MediaInfoFetchHelper
import com.music.player.feature.cover.download.cache.CoverCacheManager
import com.music.player.feature.download.CopyrightCheckHelper
import com.music.player.feature.ringtone.soundfile.SoundFile
import com.music.player.module.base.util.isCopyrightDownloadEnabled
import com.dradaza.privatefile.glide.PrivateFileCover
import com.alvatix.glide.AudioCover
import com.brarofen.udid.UDIDUtil
import app.core.AppPrefs
import app.core.Analytics
import app.core.CachedMetadataRetriever
import app.core.CalendarUtils
import app.core.DeviceCapability
import app.core.DownloadStatusChecker
import app.core.FileMediaDataSource
import app.core.FileDeleter as FileNameUtils
import app.core.FileUtils
import app.core.GsonHolder
import app.core.M3pTagReader
import app.core.MediaFileMetadata
import app.core.MediaUtils as MediaNameUtils
import app.core.MediaScanConfig
import app.core.MetadataLoader
import app.core.PlaylistKey
import app.core.ReadableFileStream
import music.download.free.muiscplayer.offline.mp3player.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.Locale

object MediaWrapperUtils {
    /**
     * True if at least one item is a video file, its startPosition does not fall in the period
     * CalendarUtils checks, and it passes isCopyrightRestricted. An empty list gives false.
     */
    fun List<MediaWrapper>.hasUnrestrictedVideo() : Boolean {
        return any { wrapper ->
            wrapper.isVideoFile() && !CalendarUtils.isInCurrentPeriod(wrapper.startPosition) && !wrapper.isCopyrightRestricted()
        }
    }

    /**
     * A null name gives an empty list rather than matching items whose album resolves to null.
     */
    fun List<MediaWrapper>.filterByAlbum(name: String?) : List<MediaWrapper> {
        if (name == null){
            return emptyList()
        }
        val albumList = ArrayList<MediaWrapper>()
        forEach { media ->
            if (MediaNameUtils.getAlbumName(MusicPlayerApplication.getAppContext(), media) == name) {
                albumList.add(media)
            }
        }
        // Sorts by startPosition, highest first: start positions 5, 9 and 2 come out as 9, 5, 2.
        return albumList.sortedWith { o1, o2 -> compareValues(o2.startPosition, o1.startPosition) }
    }

    /**
     * Only wrappers whose URI counts as local get a lookup; all others return null at once.
     */
    fun MediaWrapper.findCopyrightDownload(): MediaWrapper? {
        if (!isLocalUri()) {
            return null
        }
        // The first lookup turns downloadPath into a file URI and asks the library for that exact
        // item; an empty path skips it.
        val medium = if (!TextUtils.isEmpty(downloadPath)) {
            MediaLibraryManager.getInstance().findMediaByUri(Uri.fromFile(File(downloadPath)))
        } else {
            null
        }
        medium?.let {
            return medium
        }

        return MediaLibraryManager.getInstance().getCopyRightDownloadItems(false).find {
            it.displayName == sourceId
        }
    }

    /**
     * Repairs non-local items that lack a parent path, size, duration or, for type 1, a referrer.
     * Each gap is filled from the file itself, and only items that actually changed are returned
     * and written to the database.
     */
    fun Collection<MediaWrapper>.fillMissingInfo(): List<MediaWrapper> {
        val list = filter {
            // Items with a null URI or a local URI are never touched, even if fields are missing.
            it.uri != null && !it.isLocalUri() && (it.parentFilePath.isNullOrBlank() || isMissingReferrer(it) || it.size <= 0 || it.duration <= 0)
        }
        val updateList = list.mapNotNull {
            var updated = false
            if (it.parentFilePath.isNullOrBlank()) {
                val parentPath = FileNameUtils.getParentPath(it.uri?.path)
                if (!parentPath.isNullOrBlank()) {
                    it.setParentFilePath(parentPath)
                    updated = true
                }
            }

            if (it.size <= 0) {
                // File.length() gives 0 for a file that does not exist, so takeIf rejects it and
                // the size stays unset rather than being stored as 0.
                val itemSize = it.uri?.path?.takeIf { path -> path.isNotEmpty() }?.let { path ->
                    File(path).length().takeIf { s ->
                        s > 0
                    }
                }
                if (itemSize != null) {
                    it.size = itemSize
                    updated = true
                }
            }
            if (it.duration <= 0) {
                // Duration is only replaced by a positive value read from the file, so a failed
                // read leaves the item as it was.
                val itemDuration = MediaFileMetadata(it.uri).getDuration()
                if (itemDuration > 0) {
                    it.duration = itemDuration
                    updated = true
                }
            }
            // This branch always marks the item updated. When no referrer is found in the
            // metadata, "unknown" is stored instead, so the item stops matching isMissingReferrer
            // and is not reloaded on the next pass.
            if (isMissingReferrer(it)) {
                val metadata: MediaMetadataCompat? = MetadataLoader.loadMetadata(it.uri?.path, it.playUri)
                it.setSubtitle(metadata?.getString("com.alvatix.metadata.REFERRER_URL"))
                if (it.subtitleUrl.isNullOrBlank()){
                    it.setSubtitle("unknown")
                }
                updated = true
            }

            if (updated) {
                it
            } else {
                null
            }
        }

        // All four columns are passed for every item, whichever field was actually changed.
        MediaDatabase.getInstance().updateMediaFields(updateList, arrayOf("parent_file_path", "file_size", "length", "referrer_url"))
        return updateList
    }

    /**
     * Returns false and leaves the wrapper unchanged when the info is null or hasMeta() says it
     * carries no metadata. Otherwise it overwrites the source id, the original path and the
     * format, and the title only when a non-blank name is given.
     */
    fun MediaWrapper.applyMediaInfo(mediaInfo: MediaInfo?): Boolean {
        if (mediaInfo == null){
            return false
        }

        if (!mediaInfo.hasMeta()){
            return false
        }
        sourceId = mediaInfo.songId
        if (!mediaInfo.songName.isNullOrBlank()) {
            displayTitle = mediaInfo.songName
        }

        // updateAlbum and fillArtistCovers both copy the cover URLs from this wrapper's current
        // album and artists onto the incoming ones before replacing them, so they must run while
        // the old values are still in place.
        updateAlbum(mediaInfo.album)

        fillArtistCovers(this, mediaInfo.artists)

        val path = mediaInfo.externalTmeSingpalId
        originalPath = path
        format = 1
        return true
    }

    /**
     * Copies the list into a new ArrayList before passing it on, so later changes to the caller's
     * list are not seen through this call.
     */
    fun MediaWrapper.setBackgrounds(backgroundList: List<Background>) {
        setBackgrounds(ArrayList(backgroundList))
    }

    /**
     * Same rules as filterByAlbum, with the artist name resolved through MediaNameUtils: null
     * gives an empty list, the match is exact and the result is sorted by startPosition, highest
     * first.
     */
    fun List<MediaWrapper>.filterByArtist(name: String?) : List<MediaWrapper> {
        if (name == null){
            return emptyList()
        }
        val artistList = ArrayList<MediaWrapper>()
        forEach { media ->
            if (MediaNameUtils.getArtistName(MusicPlayerApplication.getAppContext(), media) == name) {
                artistList.add(media)
            }
        }
        return artistList.sortedWith { o1, o2 -> compareValues(o2.startPosition, o1.startPosition) }
    }

    @Throws(IOException::class)
    fun buildMediaWrapper(type: Int, path : String, deepSearchUri : Uri, lastModified : Long) : MediaWrapper? {
        return when (type) {
            0 -> {
                // 视频文件
                val mediaMetadataRetriever = CachedMetadataRetriever()
                mediaMetadataRetriever.setDataSourceSafely(MusicPlayerApplication.getAppContext(), path)
                val durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // A missing or non-numeric duration becomes 0. Width and height below fall back to
                // 0 in the same way.
                val duration = durationStr?.toLongOrNull() ?: 0L
                val album = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
                val title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                val artist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                val objectWidthStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val objectWidth = objectWidthStr?.toIntOrNull() ?: 0
                val objLengthStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                val objLength = objLengthStr?.toIntOrNull() ?: 0
                // The video constructor takes width and height before the -1L argument, which the
                // audio constructor does not have.
                val mediaWrapper = MediaWrapper(
                    0,
                    Uri.fromFile(File(path)),
                    title,
                    album,
                    artist,
                    duration,
                    lastModified,
                    objectWidth,
                    objLength,
                    -1L,
                    File(path).length(),
                    FileNameUtils.getParentPath(path)
                )
                mediaWrapper.setContentUri(deepSearchUri.toString())
                mediaMetadataRetriever.release()
                mediaWrapper
            }

            1 -> {
                // 音频文件
                if (DeviceCapability.supportsMediaDataSource()) {
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    try {
                    FileMediaDataSource(path).use { source ->
                        mediaMetadataRetriever.setDataSource(source)
                        val album = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
                        val title = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                        val artist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                        val durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        // An unparseable duration string is caught and stored as 0 instead of
                        // failing the whole build.
                        val duration = try {
                            durationStr?.toLong() ?: 0L
                        } catch (e: Exception) {
                            0L
                        }
                            val mediaWrapper = MediaWrapper(
                                1,
                                Uri.fromFile(File(path)),
                                title,
                                album,
                                artist,
                                duration,
                                lastModified,
                                -1L,
                                File(path).length(),
                                FileNameUtils.getParentPath(path)
                            )
                            mediaWrapper.setContentUri(deepSearchUri.toString())
                        mediaWrapper
                    }
                    } finally {
                        // The retriever is released in finally, so it is freed even when
                        // setDataSource or a read throws.
                        mediaMetadataRetriever.release()
                    }
                } else {
                    if (FileUtils.isSupportedSpf(path)){
                        parseMp3(path, deepSearchUri, lastModified)
                    }else {
                        null
                    }
                }
            }

            else -> {
                null
            }
        }
    }

    /**
     * Only type 1 items can be missing a referrer; a blank subtitleUrl counts as missing.
     */
    private fun isMissingReferrer(wrapper: MediaWrapper): Boolean {
        return wrapper.type == 1 && wrapper.subtitleUrl.isNullOrBlank()
    }

    @Throws(IOException::class)
    fun parseMp3(path: String, deepSearchUri: Uri, lastModified: Long): MediaWrapper? {
        if (!FileUtils.exists2(path)){
            return null
        }
        return ReadableFileStream(path).use { inputStream ->
            val mp3: MP3 = M3pTagReader(inputStream)
            val title = mp3.getTitle() ?: ""
            val album = mp3.getAlbum() ?: ""
            // Artist prefers the lead performer, then the band, then an empty string.
            val artist = when {
                mp3.getLeadPerformer() != null -> mp3.getLeadPerformer()
                mp3.getBand() != null -> mp3.getBand()
                else -> ""
            }
            // The tag reader gives seconds and the wrapper stores milliseconds: 215 becomes
            // 215000.
            val duration = mp3.getAudioDuration() * 1000L
            val mediaWrapper = MediaWrapper(
                1,
                Uri.fromFile(File(path)),
                title,
                album,
                artist,
                duration,
                lastModified,
                -1L,
                File(path).length(),
                FileNameUtils.getParentPath(path)
            )
            mediaWrapper.setContentUri(deepSearchUri.toString())
            mediaWrapper
        }
    }

    /**
     * True only when the item is none of an audio file, a video file or a local URI.
     */
    fun MediaWrapper.isPureLocal(): Boolean {
        return !isAudioFile() && !isVideoFile() && !isLocalUri()
    }

    fun MediaWrapper.isSoundFile(): Boolean {
        // The extension is lowercased with Locale.US before the lookup, so the result does not
        // depend on the device locale.
        return isPureLocal() && FileUtils.isFileUri(uri) && SoundFile.extensions.contains(FileUtils.getFileExtension(uri.path).lowercase(Locale.US))
    }

    /**
     * Copies the cover URL of the current artist with the same id onto each incoming artist;
     * artists with no match get a null cover. The incoming objects are changed in place and then
     * replace the wrapper's list. A null or empty list leaves the wrapper alone.
     */
    private fun fillArtistCovers(wrapper: MediaWrapper, info: List<Artists>?) {
        if (info.isNullOrEmpty()){
            return
        }
        val list = info.map { artists ->
            val artistCover = wrapper.artists.find { it.id == artists.id }
            artists.coverUrl = artistCover?.coverUrl
            artists
        }
        wrapper.artists = list
    }

    /**
     * Missing keys take the optX defaults, with "meta" for lyricsSource; text that is not valid
     * JSON gives null.
     */
    private fun parseLyrics(lyricInfoJson: String): Lyrics? {
        try {
            val jsonObject = JSONObject(lyricInfoJson)
            return Lyrics(
                id = jsonObject.optLong("id"),
                lyricUrl = jsonObject.optString("lyricUrl"),
                type = jsonObject.optString("type"),
                lyricsSource = jsonObject.optString("lyricsSource", "meta")
            )
        } catch (_: JSONException) {
        }
        return null
    }

    /**
     * Array entries that are not JSON objects are skipped. Null, blank or unparseable input gives
     * an empty list, never null.
     */
    fun parseArtists(artistsJson: String?): ArrayList<Artists> {
        if (artistsJson.isNullOrBlank()) {
            return ArrayList()
        }
        val artists: ArrayList<Artists> = arrayListOf()
        try {
            val jsonArray = JSONArray(artistsJson)
            val length = jsonArray.length()
            for (i in 0..<length) {
                val data = jsonArray.get(i)
                if (data !is JSONObject) {
                    continue
                }
                artists.add(Artists(
                    id = data.optString("id"),
                    artistName = data.optString("artistName")
                ))
            }
        } catch (_: JSONException) {
        }
        return artists
    }

    /**
     * Blank input and a Gson syntax error both give null, and the error is only printed.
     */
    fun parseBackgrounds(backgroundsJson: String?): Backgrounds? {
        if (backgroundsJson.isNullOrBlank()) {
            return null
        }
        var data: Backgrounds? = null
        try {
            data = GsonHolder.getGson().fromJson(backgroundsJson, Backgrounds::class.java)
        }catch (e: JsonSyntaxException){
            e.printStackTrace()
        }
        return data
    }

    /**
     * Blank input returns null before any parsing is tried.
     */
    fun parseLyricsInfo(lyricInfoJson: String?): Lyrics? {
        if (lyricInfoJson.isNullOrBlank()) {
            return null
        }
        return parseLyrics(lyricInfoJson)
    }

    /**
     * Local-URI items show only their artist, or an empty string. Other items get "artist -
     * album", with blank values replaced by the unknown string.
     */
    fun getAudioInfo(media: MediaWrapper?) : String {
        if (media == null) {
            return MusicPlayerApplication.getAppContext().getString(R.string.unknown)
        }
        return if (media.isLocalUri()) {
            media.artistForDisplay ?: ""
        }else {
            val title = media.baseName
            val artist = if (media.artistForDisplay.isNullOrBlank()) {
                MusicPlayerApplication.getAppContext().getString(R.string.unknown)
            } else {
                media.artistForDisplay
            }
            val album = if (media.albumForDisplay.isNullOrBlank()) {
                MusicPlayerApplication.getAppContext().getString(R.string.unknown)
            } else {
                media.albumForDisplay
            }
            // Album is dropped when it equals the artist or the title. Artist "A", album "B",
            // title "T" gives "A - B", and album "T" gives "A". When both are unknown, the two
            // strings are equal, so only the unknown string is shown once.
            if (album != artist && album != title){
                listOf(artist, album).filter { !it.isNullOrBlank() }.joinToString(" - ") { it }
            } else {
                artist
            }
        }
    }

    /** The row subtitle of a song: its artist, with the album for online items. */
    fun getDisplayName(media: MediaWrapper?): String = getAudioInfo(media)

    /**
     * A null URI gives an empty extension instead of a failed call.
     */
    fun MediaWrapper.getFileExtension() : String {
        uri ?: return ""
        return FileNameUtils.getFileExtension(uri.path)
    }

    /**
     * Always returns "title - artist", with the unknown string standing in for a blank artist.
     */
    fun getTitleWithArtist(media: MediaWrapper) : String {
        val artist = if (media.artistForDisplay.isNullOrBlank()) {
            MusicPlayerApplication.getAppContext().getString(R.string.unknown)
        } else {
            media.artistForDisplay
        }
        return "${media.baseName} - $artist"
    }

    /**
     * A non-blank coverArtUrl wins. Otherwise a PrivateFileCover is built with 1 for audio files
     * and 2 for video files, and every other item gets an AudioCover built from its path and
     * duration.
     */
    fun MediaWrapper.getCover() : Any? {
        val coverArtUrl = this.coverArtUrl
        return if (coverArtUrl.isNullOrBlank()){
            if (isAudioFile()){
                PrivateFileCover(uri?.path ?: "", playUri, 1, type)
            }else if (isVideoFile()){
                PrivateFileCover(uri?.path ?: "", playUri, 2, type)
            } else {
                AudioCover(uri?.path, playUri, isAudioType(), duration)
            }
        }else {
            coverArtUrl
        }
    }

    fun MediaWrapper.isAvailableOffline(): Boolean {
        return when {
            isVideoFile() -> true
            isCopyrightDownloadEnabled() && !downloadUrl.isNullOrBlank() -> true
            isCopyrightDownloadEnabled() && isCopyrightSong() -> true
            else -> false
        }
    }

    /**
     * Asks DownloadStatusChecker about this item's URL and file name; every status other than
     * COMPLETED gives false.
     */
    fun MediaWrapper.isDownloadComplete(): Boolean {
        return DownloadStatusChecker.getStatus(downloadUrl, downloadFileName) == DownloadStatus.COMPLETED
    }

    /**
     * Tries the first non-blank coverPath in the list, then the cached cover URL of the first item
     * with a cached cover. Failing both, it returns a PlaylistKey for the whole list, so the
     * result is never null.
     */
    fun List<MediaWrapper>.findCover(): Any? {
        return firstOrNull { !it.coverPath.isNullOrBlank() }?.coverPath
            ?: firstOrNull { CoverCacheManager.INSTANCE.hasCoverCache(it) }?.let { CoverCacheManager.INSTANCE.getCoverUrl(it) }
            ?: PlaylistKey(this)
    }

    fun MediaWrapper.isCopyrightRestricted(): Boolean {
        // A bound UDID that differs from this device's UDID restricts the item before any date
        // check.
        if (!bindUdid.isNullOrEmpty() && UDIDUtil.getUdid(MusicPlayerApplication.getAppContext()) != bindUdid){
            return true
        }

        if (CopyrightCheckHelper.INSTANCE.isFinished()){
            return !isCopyrightValid()
        }else {
            return this.copyrightEndTime > 0 && System.currentTimeMillis() > this.copyrightEndTime
        }
    }

    /**
     * For video files with a sourceId, the sourceId is parsed as a URI and looked up in the
     * library; all other items give null.
     */
    fun MediaWrapper.getSourceMedia(): MediaWrapper? {
        if (isVideoFile() && !TextUtils.isEmpty(sourceId)) {
            return MediaLibraryManager.getInstance().findMediaByUri(Uri.parse(sourceId))
        }
        return null
    }

    /**
     * Finds a local audio item with the same content URI and exactly the same duration, by a
     * linear scan; the first match wins.
     */
    fun MediaWrapper.findLocalAudio(): MediaWrapper? {
        val medias = MediaLibraryManager.getInstance().allLocalAudioItems
        val contentUriString = this.contentUriString
        val duration = this.duration
        return medias.find { it.contentUriString == contentUriString && it.duration == duration }
    }

    /**
     * Matches on the content URI alone, without the duration check that findLocalAudio adds.
     */
    fun findLocalAudioByUri(contentUri: String): MediaWrapper? {
        val medias = MediaLibraryManager.getInstance().allLocalAudioItems
        return medias.find { contentUri == it.contentUriString }
    }

    /**
     * Video counterpart of findLocalAudioByUri, scanning the video list.
     */
    fun findVideoByUri(contentUri: String): MediaWrapper? {
        val medias = MediaLibraryManager.getInstance().videoItems
        return medias.find { contentUri == it.contentUriString }
    }

    /**
     * Same match rule as findLocalAudio (content URI and exact duration), applied to the video
     * list.
     */
    fun MediaWrapper.findVideo(): MediaWrapper? {
        val medias = MediaLibraryManager.getInstance().videoItems
        val contentUriString = this.contentUriString
        val duration = this.duration
        return medias.find { it.contentUriString == contentUriString && it.duration == duration }
    }

    /**
     * Joins the artist ids with the default ", " separator, using "" for null ids, so ids a1,
     * null, a3 give "a1, , a3". An empty or null list gives null.
     */
    fun MediaWrapper.getArtistId() : String? {
        return if (!artists.isNullOrEmpty()) {
            artists.joinToString { it.id ?: "" }
        } else {
            null
        }
    }

    /**
     * Takes the first artist with a non-blank name. It falls back to the artistName field, and
     * treats "<unknown>" or blank as no artist.
     */
    fun MediaWrapper.getArtistName2() : String? {
        val artistName = artists?.firstOrNull { it.artistName.isNotBlank() }?.artistName
        if (!artistName.isNullOrBlank()){
            return artistName
        } else {
            if (this.artistName == "<unknown>" || this.artistName.isNullOrBlank()) {
                return null
            }

            return this.artistName
        }
    }

    /**
     * Like getArtistName2, but joins every non-blank artist name with ", " instead of taking the
     * first.
     */
    fun MediaWrapper.getMediaArtist(): String? {
        val artistName = artists?.mapNotNull { artist ->
            artist.artistName.takeIf { it.isNotBlank() }
        }

        return if (!artistName.isNullOrEmpty()){
            artistName.joinToString { it }
        }else {
            if (this.artistName == "<unknown>" || this.artistName.isNullOrBlank()) {
                return null
            }
            return this.artistName
        }
    }

    /**
     * Prefers the album object's name and falls back to the albumName field; "<unknown>" or blank
     * gives null.
     */
    fun MediaWrapper.getMediaAlbum(): String? {
        val album = this.album
        if (album != null && !album.albumName.isNullOrBlank()){
            return album.albumName
        }else {
            if (this.albumName == "<unknown>" || this.albumName.isNullOrBlank()) {
                return null
            }
            return this.albumName
        }
    }

    /**
     * Stops at the first item that has any artist name. If that name came from the artistName
     * field and the item has no artist with a name, the result is null and later items are not
     * checked.
     */
    fun List<MediaWrapper>.getFirstArtistCoverUrl() : String? {
        val artistAlbum = firstOrNull { !it.getArtistName2().isNullOrBlank() }
        artistAlbum ?: return null
        return artistAlbum.artists?.firstOrNull { it.artistName.isNotBlank() }?.coverUrl
    }

    /** The library items whose server info (lyrics, cover, meta) is to be fetched. */
    fun selectMediaToFetch(medias: Collection<MediaWrapper>): List<MediaWrapper> =
        medias.filter { MediaInfoFetchHelper.getInstance(null).needsMatch(it) }

    /**
     * Logs the scan filter settings, then the database items of type 7 whose keys are missing from
     * this in-memory map, then the hidden local audio, and last the counts of each list.
     */
    fun ArrayMap<String, MediaWrapper>.logMediaResult() {
        val filterConfig = StringBuilder()
            .append("duration:")
            .append(MediaScanConfig.getFilterTimeMs())
            .append(", fileSize:")
            .append(MediaScanConfig.getFilterSizeBytes())
            .append(",")
            .append("audioFolder:")
            .append(AppPrefs.getPrefString("key_scan_filter_folder"))
            .append(",")
            .append("videoFolder:")
            .append(AppPrefs.getPrefString("key_video_scan_filter"))
            .append(",")
            .toString()
        Analytics.log("MediaResult", "filterConfig", filterConfig)
        var map =
            MediaDatabase.getInstance().getMediaMapByType(7)
        if (map == null) {
            map = ArrayMap()
        }
        // The database count is taken before removeAll, so the log shows both the full count and
        // the count left after removing keys held in memory.
        val notFilterCount = map.size
        map.removeAll(this.keys)
        map.values.forEach { mediaWrapper ->
            val log = StringBuilder()
                .append("path:")
                .append(mediaWrapper.uri?.path)
                .append(", duration:")
                .append(mediaWrapper.duration)
                .append(", fileSize:")
                .append(mediaWrapper.size)
                .toString()
            Analytics.log("MediaResult", "FilterByDatabase", log)
        }
        val hideAudios = MediaLibraryManager.getInstance().allHideLocalAudioItems
        hideAudios.forEach { mediaWrapper ->
            val log = StringBuilder()
                .append("path:")
                .append(mediaWrapper.uri?.path)
                .append(", duration:")
                .append(mediaWrapper.duration)
                .append(", fileSize:")
                .append(mediaWrapper.size)
                .toString()
            Analytics.log("MediaResult", "HideAudio", log)
        }
        val log = StringBuilder()
            .append("audio in memory count: ")
            .append(MediaLibraryManager.getInstance().localAudioTracks.size)
            .append(", video in memory count: ")
            .append(MediaLibraryManager.getInstance().videoItems.size)
            .append(", audio hide in memory count: ")
            .append(hideAudios.size)
            .append(", media in memory count: ")
            .append(this.size)
            .append(", media in database count: ")
            .append(notFilterCount)
            .append(", media filter by database count: ")
            .append(map.size)
            .toString()
        Analytics.log("MediaResult", "mediasCount", log)
    }

    /**
     * Keeps at most the first two backgrounds of type "MP4". The earlier selection survives only
     * when its URL matches one of those two, and null URLs never match. Without any MP4 entry, the
     * result is an empty list with no selection.
     */
    fun buildBackgrounds(backgrounds: Backgrounds?, backgroundList: List<Background>): Backgrounds {
        val list = backgroundList.filter { it.type == "MP4" }.take(2)
        if (list.isEmpty()) {
            return Backgrounds(ArrayList(), null)
        }
        var selected: Background? = null
        if (backgrounds?.selectBackground != null) {
            selected = list.firstOrNull { it.url != null && it.url == backgrounds.selectBackground?.url }
        }
        return Backgrounds(list, selected)
    }

    /**
     * A null array gives false; otherwise it does an exact match, so a null artist matches only a
     * null entry.
     */
    fun compareArtist(artist: String?, equalsStr: Array<String>?): Boolean {
        if (equalsStr == null){
            return false
        }
        return equalsStr.any { it == artist }
    }

    /**
     * The current album's cover URL overwrites the incoming album's cover, even with null when the
     * current album has none.
     */
    fun MediaWrapper.updateAlbum(album: Album?) {
        if (album == null) {
            return
        }
        album.coverUrl = this.album?.coverUrl
        this.album = album
    }

    /**
     * Gson parse errors are not caught here, so they reach the caller.
     */
    fun fromSongJson(song: String) : MediaWrapper {
        val binSong =  GsonHolder.getGson().fromJson(song, Song::class.java)
        return binSong.transformToMediaWrapper()
    }

    fun parsePlaylist(playlist: String) : List<MediaWrapper> {
        // The TypeToken keeps the element type, so Gson builds Song objects and not untyped maps.
        val httpSongs = GsonHolder.getGson().fromJson<ArrayList<Song>>(playlist, object : TypeToken<ArrayList<Song>>() {}.type)
        return httpSongs.map { it.transformToMediaWrapper() }
    }

    /**
     * Fills gaps before building the Song. A blank album name makes an Album from the display
     * album and coverPath, and a missing artist list becomes one artist with the display artist
     * name.
     */
    fun MediaWrapper.toSong() : Song{
        val mAlbum = if (this.album?.albumName.isNullOrBlank()) {
            Album(albumName = albumForDisplay, coverUrl = coverPath)
        } else {
            this.album
        }


        val mArtists: List<Artists>
        if (artists.isNullOrEmpty()) {
            mArtists = listOf(Artists(artistName = artistForDisplay ?: ""))
        }else {
            mArtists = artists
        }

        // For local URIs the play URL is the local URI string, then the subtitle URL, then "".
        // Other items store a JSON object holding the location and the referrer URL.
        val locationOrRefer = if (isLocalUri()) {
            localUriString ?: subtitleUrl ?: ""
        }else {
            GsonHolder.getGson().toJson(mapOf<String, String?>(
                "location" to uriString,
                "referrerUrl" to subtitleUrl
            ))
        }

        return Song(
            album = mAlbum,
            artists = mArtists,
            coverUrl = coverArtUrl,
            duration = duration,
            id = displayName ?: "",
            playUrl = locationOrRefer,
            songName = baseName,
            reportMeta = GsonHolder.getGson().toJson(mapOf(
                "reportMeta" to copyright,
                "libraryType" to rank,
                "isEdit" to isAttached(),
                "playCount" to fileModifiedTime,
                "isFavorite" to isInLibrary(),
                "favoriteDate" to progressPositionValue
            ))
        )
    }

    // Kotlin callers call the extensions above as plain functions, the way Java sees them.
    @JvmName("findCoverOf") fun findCover(medias: List<MediaWrapper>): Any? = medias.findCover()
    /**
     * Each wrapper here only forwards to the extension of the same name, with the receiver passed
     * as the first argument.
     */
    @JvmName("findCopyrightDownloadOf") fun findCopyrightDownload(media: MediaWrapper): MediaWrapper? = media.findCopyrightDownload()
    @JvmName("setBackgroundsOf") fun setBackgrounds(media: MediaWrapper, backgroundList: List<Background>) = media.setBackgrounds(backgroundList)
    @JvmName("applyMediaInfoOf") fun applyMediaInfo(media: MediaWrapper, mediaInfo: MediaInfo?): Boolean = media.applyMediaInfo(mediaInfo)
    @JvmName("isDownloadCompleteOf") fun isDownloadComplete(media: MediaWrapper): Boolean = media.isDownloadComplete()
    @JvmName("isCopyrightRestrictedOf") fun isCopyrightRestricted(media: MediaWrapper): Boolean = media.isCopyrightRestricted()
    @JvmName("isAvailableOfflineOf") fun isAvailableOffline(media: MediaWrapper): Boolean = media.isAvailableOffline()
    @JvmName("getFirstArtistCoverUrlOf") fun getFirstArtistCoverUrl(medias: List<MediaWrapper>): String? = medias.getFirstArtistCoverUrl()
    @JvmName("getCoverOf") fun getCover(media: MediaWrapper): Any? = media.getCover()
    @JvmName("toSongOf") fun toSong(media: MediaWrapper): Song = media.toSong()
    @JvmName("getSourceMediaOf") fun getSourceMedia(media: MediaWrapper): MediaWrapper? = media.getSourceMedia()
    @JvmName("findVideoOf") fun findVideo(media: MediaWrapper): MediaWrapper? = media.findVideo()
    @JvmName("findLocalAudioOf") fun findLocalAudio(media: MediaWrapper): MediaWrapper? = media.findLocalAudio()
    @JvmName("fillMissingInfoOf") fun fillMissingInfo(medias: Collection<MediaWrapper>): List<MediaWrapper> = medias.fillMissingInfo()
    /**
     * Plain forwarder to getArtistId under a different name, so it needs no JvmName.
     */
    fun getArtistIds(media: MediaWrapper): String? = media.getArtistId()
    /**
     * This and the two functions below all forward to buildMediaWrapper unchanged, so they use the
     * same type codes, give null for other types and let IOException through.
     */
    fun createMediaWrapper(type: Int, path: String, deepSearchUri: Uri, lastModified: Long): MediaWrapper? =
        buildMediaWrapper(type, path, deepSearchUri, lastModified)

    fun createWrapper(type: Int, path: String, deepSearchUri: Uri, lastModified: Long): MediaWrapper? =
        buildMediaWrapper(type, path, deepSearchUri, lastModified)

    fun buildLocal(type: Int, path: String, deepSearchUri: Uri, lastModified: Long): MediaWrapper? =
        buildMediaWrapper(type, path, deepSearchUri, lastModified)
}
