package com.music.player.media;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.music.player.data.Album;
import com.music.player.data.Artists;
import com.music.player.data.Background;
import com.music.player.data.Backgrounds;
import com.music.player.data.Lyrics;
import com.music.player.feature.scan.MediaScanner;
import com.alvatix.exoplayer.MediaFormatChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.core.AppLog;
import app.core.DeviceCapability;
import app.core.FileDeleter;
import app.core.FileUtils;
import app.core.FormatUtils;
import app.core.GsonHolder;
import app.core.MediaFileMetadata;
import app.core.MediaUtils;
import app.core.SupportedFormats;

/**
 * Most title, uri and path getters below fall back from one field to the next rather than return
 * one stored value, so changing a field can change several getters at once.
 */
public class MediaWrapper implements Parcelable, Cloneable {

    /**
     * getDisplayName falls back to sourceId when this is empty.
     */
    private String displayNameRaw;
    /**
     * Set from metadata key 0 in parseTags or by a constructor. It is third in the getBaseName
     * order and is the first place resolveTypeFromExtension looks for an extension.
     */
    protected String mediaTitle;
    /**
     * Second in the getBaseName and getNonEmptyTitle order, after displayTitle; within this class
     * only the Parcel constructor assigns it.
     */
    protected String tagTitle;
    private String artistName;
    /**
     * getArtists refills this list from artistsJson while it is empty, and setArtists keeps
     * artistsJson in step with it.
     */
    private List<Artists> artists;
    private String artistsJson;
    /**
     * Filled from metadata key 2 in parseTags and read back by getCapitalizedTitle; getTitle()
     * does not return this field.
     */
    private String title;
    private Album album;
    private String coverUrl;
    /**
     * Stays 0 when the track tag is missing or is not a plain integer.
     */
    private int trackNumber;
    /**
     * getDurationText caches this text, and setDuration does not clear it, so text computed
     * earlier stays after a later duration change.
     */
    private String durationText;

    /**
     * Each setter keeps only one of backgrounds or backgroundsJson; getBackgrounds parses the JSON
     * into this field on first use.
     */
    @Nullable
    private Backgrounds backgrounds;

    @Nullable
    private String backgroundsJson;

    /**
     * Raw location; resolveUri builds uri from it while uri is null.
     */
    private String path;
    private Uri uri;
    /**
     * getFileName caches the uri's last path segment here, and getRawFileName reads the field
     * without deriving it.
     */
    private String fileName;
    private String ownerName;
    private String fileKey;
    private long duration = 0;

    // -1 unknown, 0 video, 1 audio, 3 directory, 4 and 5 app-specific formats
    private int type;
    private int width;
    private int height;
    private int bitrate;

    /**
     * Written to the parcel as a Parcelable bitmap.
     */
    private Bitmap thumbnail;

    private int rank;

    /**
     * Bit set changed by addFlags and removeFlags and tested by hasFlag. writeToParcel has a
     * parameter with the same name, which is why it writes this.flags.
     */
    private int flags = 0;

    /**
     * The MediaStore constructors fill this from positionInList.
     */
    private long startPosition = 0;

    private long fileModifiedTime = 0L;
    private boolean inLibrary = false;
    private long progressPosition;

    /**
     * The metadata constructors set this to true only when the shared media scanner is idle at
     * that moment.
     */
    private boolean needsRescan = false;

    /**
     * Online id. It is also the getDisplayName fallback, and parseTags reads it from metadata key
     * 28.
     */
    private String sourceId;

    private String albumKey;
    /**
     * getLyrics parses this lazily into lyrics; setLyrics rewrites it from the object.
     */
    private String lyricsJson;
    private Lyrics lyrics;
    private String category;
    private String genre;
    private String copyright;
    private long lastModified = 0;
    /**
     * Byte length read with File.length in loadFromFile, which gives 0 for a missing file.
     */
    private long size = 0L;

    /**
     * parseTags fills this from metadata key 25; setReferrerUrl also stores a referrer here.
     */
    private String subtitle;
    /**
     * Contains info about copyrights.
     */
    private MediaCopyRightInfo copyrightInfo;
    private boolean attached;
    private String albumName;

    /**
     * MediaStore uri as a string. getRemoteUrl returns it, and writeToParcel sends it through
     * getContentUriString so that a uri derived from mediaStoreId is carried along.
     */
    private String contentUri;
    /**
     * -1 means no MediaStore id; getContentUri builds a uri from this only when it is not -1.
     */
    private long mediaStoreId = -1;

    /**
     * equals caches Uri.fromFile(path) here when it compares a path against another item's uri.
     */
    @Nullable
    private Uri fileUri;

    private String parentFilePath;

    /**
     * 1 means lossless, per isLosslessFormat.
     */
    private int format;

    /**
     * Highest priority in getBaseName and getNonEmptyTitle.
     */
    private String displayTitle;

    /**
     * 1 is tested by isLocalType and 2 by isRemoteType.
     */
    private int sourceType;

    private String thumbnailPath;

    private String originalPath;

    /**
     * Holds "lastModified,size" as written by setValidationSnapshot. The default empty string
     * makes getValidationSnapshotLongs return null.
     */
    private String validationSnapshot = "";

    /**
     * -1 until a validation version is recorded.
     */
    private int validationVersion = -1;

    private int validationStatus = MediaFormatChecker.MediaValidationStatus.UNKNOWN.getValue();

    /**
     * Not written to the parcel, so a copy made through CREATOR starts unselected.
     */
    private boolean selected = false;

    /**
     * Not parcelled either; a parcelled copy starts at 0.
     */
    private long playCount = 0;

    // Cached content Uri derived from contentUri/mediaStoreId.
    @Nullable
    private Uri contentUriCache;

    /**
     * Keeps only the path. uri stays null until getUri calls resolveUri, and type keeps its
     * default 0 because no type resolution runs here.
     */
    public MediaWrapper(String path) {
        this.album = new Album();
        this.artists = new ArrayList<>();
        this.copyrightInfo = new MediaCopyRightInfo();
        this.path = path;
    }

    /**
     * Requires a non-null uri, then runs loadFromFile with no metadata. That sets type to -1 and
     * lets resolveTypeFromExtension pick the type from the uri's extension, since mediaTitle is
     * still null.
     */
    public MediaWrapper(Uri uri) {
        this.album = new Album();
        this.artists = new ArrayList<>();
        this.copyrightInfo = new MediaCopyRightInfo();
        Objects.requireNonNull(uri, "uri was null");
        this.uri = uri;
        loadFromFile(null);
    }

    public MediaWrapper(MediaFileMetadata media) {
        this(media, false);
    }

    /**
     * Create a new MediaWrapper
     *
     * @param media The media metadata
     */
    public MediaWrapper(MediaFileMetadata media, boolean typeOnly) {
        this.album = new Album();
        this.artists = new ArrayList<>();
        this.copyrightInfo = new MediaCopyRightInfo();
        if (media == null)
            throw new NullPointerException("media was null");
        uri = media.getFileUri();
        // typeOnly picks loadTypeFromMedia, which maps only the media type, over loadFromFile,
        // which also reads duration, size, parent path and tags.
        if (typeOnly) {
            loadTypeFromMedia(media);
        } else {
            loadFromFile(media);
        }
    }

    /**
     * MediaStore-backed item. positionInList goes into startPosition, and the id later lets
     * getContentUri derive a content uri.
     */
    public MediaWrapper(
            int type,
            Uri uri,
            String title,
            String album,
            String artist,
            long length,
            long positionInList,
            int width,
            int height,
            long mediaStoreId,
            long size,
            String parentFilePath) {
        this.album = new Album();
        this.artists = new ArrayList<>();
        this.copyrightInfo = new MediaCopyRightInfo();
        this.type = type;
        this.uri = uri;
        this.mediaTitle = title;
        this.albumName = album;
        this.artistName = artist;
        setDuration(length);
        this.startPosition = positionInList;
        this.width = width;
        this.height = height;
        this.mediaStoreId = mediaStoreId;
        this.size = size;
        this.parentFilePath = parentFilePath;
    }

    /**
     * Same as the constructor above without width and height, which stay 0.
     */
    public MediaWrapper(
            int type,
            Uri uri,
            String title,
            String album,
            String artist,
            long length,
            long positionInList,
            long mediaStoreId,
            long size,
            String parentFilePath) {
        this.album = new Album();
        this.artists = new ArrayList<>();
        this.copyrightInfo = new MediaCopyRightInfo();
        this.type = type;
        this.uri = uri;
        this.mediaTitle = title;
        this.albumName = album;
        this.artistName = artist;
        setDuration(length);
        this.startPosition = positionInList;
        this.mediaStoreId = mediaStoreId;
        this.size = size;
        this.parentFilePath = parentFilePath;
    }

    public MediaWrapper(String sourceId, Uri uri, String title, String coverUrl, int type, MediaCopyRightInfo info,
            String copyright) {
        this.album = new Album();
        this.artists = new ArrayList<>();
        this.copyrightInfo = new MediaCopyRightInfo();
        this.sourceId = sourceId;
        this.uri = uri;
        this.mediaTitle = title;
        this.type = type;
        this.coverUrl = coverUrl;
        this.copyrightInfo = info;
        this.copyright = copyright;
    }

    public MediaWrapper(String sourceId, Uri uri, String title, String coverUrl, String artist, String album,
            long duration, String albumKey, int type, String copyright) {
        this.album = new Album();
        this.artists = new ArrayList<>();
        this.copyrightInfo = new MediaCopyRightInfo();
        this.sourceId = sourceId;
        this.uri = uri;
        this.mediaTitle = title;
        this.albumName = album;
        this.artistName = artist;
        this.duration = duration;
        this.albumKey = albumKey;
        this.type = type;
        this.coverUrl = coverUrl;
        this.copyright = copyright;
    }

    public MediaWrapper(String sourceId, Uri uri, String title, String coverUrl, String artist, String album,
            long duration, String albumKey, int type) {
        this.album = new Album();
        this.artists = new ArrayList<>();
        this.copyrightInfo = new MediaCopyRightInfo();
        this.sourceId = sourceId;
        this.uri = uri;
        this.mediaTitle = title;
        this.albumName = album;
        this.artistName = artist;
        this.duration = duration;
        this.albumKey = albumKey;
        this.type = type;
        this.coverUrl = coverUrl;
    }

    /**
     * Online item carrying a subtitle (also used as the referrer) and no duration.
     */
    public MediaWrapper(String sourceId, Uri uri, String title, String coverUrl, String artist, String album,
            int type, String copyright, String subtitle) {
        this.album = new Album();
        this.artists = new ArrayList<>();
        this.copyrightInfo = new MediaCopyRightInfo();
        this.sourceId = sourceId;
        this.uri = uri;
        this.mediaTitle = title;
        this.albumName = album;
        this.artistName = artist;
        this.type = type;
        this.coverUrl = coverUrl;
        this.copyright = copyright;
        this.subtitle = subtitle;
    }

    /**
     * Fills the item from scanned metadata: duration and its text, file size, parent directory,
     * width and height for video, and tags. Media type 1 maps to type 0 and media type 0 to type
     * 1. Any other value leaves -1, which becomes 3 for a directory or is otherwise resolved from
     * the extension. With null metadata only the extension step runs.
     */
    private void loadFromFile(MediaFileMetadata media) {
        type = -1;
        if (media != null) {
            setDuration(media.getDuration());
            durationText = FormatUtils.formatTime(duration);
            // File.length gives 0 rather than failing when the file does not exist.
            size = new File(media.getFileUri().getPath()).length();
            parentFilePath = FileDeleter.getParentPath(media.getFileUri().getPath());

            switch (media.getMediaType()) {
                case 1:
                    width = media.getWidth();
                    height = media.getHeight();
                    type = 0;
                    break;
                case 0:
                    type = 1;
                    break;
                default:
            }
            // Overwrites mediaTitle, artistName, albumName, contentUri, sourceId and more from the
            // tags, then releases meta.
            parseTags(media);
            if (type == -1 && media.isDirectory2())
                type = 3;
            // Marks the item for a later rescan only when no scan is running at construction time.
            if (!MediaScanner.Companion.getInstance().isScanning()) {
                needsRescan = true;
            }
        }
        // Runs even when media is null, and returns at once if a type was already set above.
        resolveTypeFromExtension();
    }

    /**
     * Lighter form of loadFromFile. It maps the media type the same way and sets needsRescan, but
     * reads no tags, size or duration, so mediaTitle stays null and the extension fallback uses
     * the uri.
     */
    private void loadTypeFromMedia(MediaFileMetadata media) {
        type = -1;
        if (media != null) {
            switch (media.getMediaType()) {
                case 1:
                    type = 0;
                    break;
                case 0:
                    type = 1;
                    break;
                default:
                    break;
            }
            if (type == -1 && media.isDirectory2())
                type = 3;
            if (!MediaScanner.Companion.getInstance().isScanning()) {
                needsRescan = true;
            }
        }
        resolveTypeFromExtension();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof MediaWrapper)) return false;
        final MediaWrapper mw = (MediaWrapper)obj;

        if (getRawFileName() != null && mw.getRawFileName() != null && !getRawFileName().equals(mw.getRawFileName()))
            return false;
        if (getPath2() != null && mw.getPath2() != null)
            return getPath2().equals(mw.getPath2());
        else if (getRemoteUrl() != null && mw.getRemoteUrl() != null && getRemoteUrl().equals(mw.getRemoteUrl()))
            return true;

        if ((getPath2() == null && mw.getPath2() == null) && uri != null && mw.uri != null)
            return uri.equals(mw.uri);

        if (getPath2() != null && mw.uri != null) {
            if (uri != null)
                return uri.equals(mw.uri);
            if (fileUri == null)
                fileUri = Uri.fromFile(new File(getPath2()));
            return fileUri.equals(mw.uri);
        } else if (uri != null && mw.getPath2() != null) {
            if (mw.uri != null)
                return uri.equals(mw.uri);
            if(mw.fileUri == null)
                mw.fileUri = Uri.fromFile(new File(mw.getPath2()));
            return mw.fileUri.equals(uri);
        }

        return false;
    }

    @Override
    public Object clone() {
        Object rep = null;
        try{
            rep = super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return rep;
    }

    public static final Creator<MediaWrapper> CREATOR = new Creator<MediaWrapper>() {
        @Override
        public MediaWrapper createFromParcel(Parcel in) {
            return new MediaWrapper(in);
        }

        @Override
        public MediaWrapper[] newArray(int size) {
            return new MediaWrapper[size];
        }
    };

    /**
     * The write order here is the read order in MediaWrapper(Parcel). Adding, removing or moving a
     * field must change both together, or every later value is read into the wrong field. getUri
     * and getContentUriString are used instead of the raw fields, so a uri resolved from path and
     * a content uri derived from the id are carried across. Fields not written, such as
     * backgrounds, bitrate, rank, mediaStoreId, selected and playCount, come back at their
     * defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayNameRaw);
        dest.writeString(mediaTitle);
        dest.writeString(tagTitle);
        dest.writeString(artistName);
        // Each Artists element is parcelled, and the reader rebuilds them with Artists' class
        // loader.
        dest.writeList(artists);
        dest.writeString(title);
        dest.writeParcelable(album, flags);
        dest.writeString(coverUrl);
        dest.writeInt(trackNumber);
        dest.writeString(durationText);
        dest.writeString(path);
        dest.writeParcelable(getUri(), flags);
        dest.writeString(fileName);
        dest.writeLong(lastModified);
        dest.writeString(ownerName);
        dest.writeString(fileKey);
        dest.writeLong(duration);
        dest.writeInt(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeParcelable(thumbnail, flags);
        dest.writeInt(this.flags);
        dest.writeLong(startPosition);
        dest.writeLong(fileModifiedTime);
        // Booleans go as one byte, 1 for true, and are read back as "not 0".
        dest.writeByte((byte) (inLibrary ? 1 : 0));
        dest.writeLong(progressPosition);
        dest.writeByte((byte) (needsRescan ? 1 : 0));
        dest.writeString(sourceId);
        dest.writeString(albumKey);
        dest.writeString(category);
        dest.writeString(genre);
        dest.writeString(copyright);
        dest.writeString(subtitle);
        dest.writeByte((byte) (attached ? 1 : 0));
        dest.writeString(albumName);
        dest.writeParcelable(copyrightInfo, flags);
        dest.writeString(getContentUriString());
        dest.writeLong(size);
        dest.writeString(parentFilePath);
        dest.writeParcelable(lyrics, flags);
        dest.writeInt(format);
        dest.writeString(displayTitle);
        dest.writeInt(sourceType);
        dest.writeString(thumbnailPath);
        dest.writeString(originalPath);
        dest.writeInt(validationStatus);
        dest.writeString(validationSnapshot);
        dest.writeInt(validationVersion);
    }

    protected MediaWrapper(Parcel in) {
        this.album = new Album();
        this.artists = new ArrayList<>();
        this.copyrightInfo = new MediaCopyRightInfo();
        displayNameRaw = in.readString();
        mediaTitle = in.readString();
        tagTitle = in.readString();
        artistName = in.readString();
        in.readList(artists, Artists.class.getClassLoader());
        title = in.readString();
        album = in.readParcelable(Album.class.getClassLoader());
        coverUrl = in.readString();
        trackNumber = in.readInt();
        durationText = in.readString();
        path = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        fileName = in.readString();
        lastModified = in.readLong();
        ownerName = in.readString();
        fileKey = in.readString();
        duration = in.readLong();
        type = in.readInt();
        width = in.readInt();
        height = in.readInt();
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        flags = in.readInt();
        startPosition = in.readLong();
        fileModifiedTime = in.readLong();
        inLibrary = in.readByte() != 0;
        progressPosition = in.readLong();
        needsRescan = in.readByte() != 0;
        sourceId = in.readString();
        albumKey = in.readString();
        category = in.readString();
        genre = in.readString();
        copyright = in.readString();
        subtitle = in.readString();
        attached = in.readByte() != 0;
        albumName = in.readString();
        copyrightInfo = in.readParcelable(MediaCopyRightInfo.class.getClassLoader());
        contentUri = in.readString();
        size = in.readLong();
        parentFilePath = in.readString();
        lyrics = in.readParcelable(Lyrics.class.getClassLoader());
        format = in.readInt();
        displayTitle = in.readString();
        sourceType = in.readInt();
        thumbnailPath = in.readString();
        originalPath = in.readString();
        validationStatus = in.readInt();
        validationSnapshot = in.readString();
        validationVersion = in.readInt();
    }

    /**
     * Check the file extension to resolve type if it is unknown.
     */
    public void resolveTypeFromExtension() {
        // Acts only while type is -1. The extension, with its dot, is taken from the last dot of
        // mediaTitle. When mediaTitle has no dot, it is taken from the uri string with any query
        // cut off, and in that case getUri must return a non-null uri. English lower-casing turns
        // "Song.MP3" into ".mp3". The extension is checked against the video, audio and two
        // app-specific sets in that order, giving type 0, 1, 4 or 5; no match leaves -1.
        if (type != -1) {
            return;
        }
        String title = null;
        int end = mediaTitle != null ? mediaTitle.lastIndexOf(".") : -1;
        if (end != -1) {
            title = mediaTitle.substring(end).toLowerCase(Locale.ENGLISH);
        } else {
            int queryIndex = getUri().toString().indexOf('?');
            String url = queryIndex == -1 ? getUri().toString() : getUri().toString().substring(0, queryIndex);
            end = url.lastIndexOf(".");
            if (end != -1) {
                title = url.substring(end).toLowerCase(Locale.ENGLISH);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            if (SupportedFormats.VIDEO_EXTENSIONS.contains(title)) {
                type = 0;
            } else if (SupportedFormats.AUDIO_EXTENSIONS.contains(title)) {
                type = 1;
            } else if (SupportedFormats.LMF_EXTENSIONS.contains(title)) {
                type = 4;
            } else if (SupportedFormats.SPF_EXTENSIONS.contains(title)) {
                type = 5;
            }
        }
    }

    public void resolveUri() {
        // Builds uri from path only once. It does nothing when uri is already set or path is null
        // or empty.
        if (uri != null || TextUtils.isEmpty(path)) {
            return;
        }
        uri = DeviceCapability.toUri(path);
    }

    /**
     * Prefers the album's cover over the item's own coverUrl, the reverse of getCoverArtUrl.
     */
    public String getCoverPath() {
        String coverPath = album.getCoverUrl();
        return !TextUtils.isEmpty(coverPath) ? coverPath : this.getCoverUrl();
    }

    public String getArtistsJson() {
        // Gives an empty string rather than null for no artists, and setArtists stores that string
        // as artistsJson.
        if (artists.isEmpty()) {
            return "";
        }
        return GsonHolder.getGson().toJson(this.artists);
    }

    public List<Artists> getArtists() {
        // Parses artistsJson only while the list is null or empty, and the parsed list replaces
        // the field.
        if (artists == null || artists.isEmpty()){
            if (artistsJson != null) {
                artists = MediaWrapperUtils.INSTANCE.parseArtists(artistsJson);
            }
        }
        return artists;
    }

    @Nullable
    public Backgrounds getBackgrounds() {
        // The parse runs on first access and again only after setBackgroundsJson clears the parsed
        // form.
        if (backgrounds == null && !TextUtils.isEmpty(backgroundsJson)) {
            backgrounds = MediaWrapperUtils.INSTANCE.parseBackgrounds(backgroundsJson);
        }
        return backgrounds;
    }

    public String getBackgroundsJson() {
        // Stored JSON wins. Otherwise the parsed backgrounds are serialized, or null is returned
        // when there are none.
        if (!TextUtils.isEmpty(backgroundsJson)) {
            return backgroundsJson;
        }
        return backgrounds != null ? GsonHolder.getGson().toJson(backgrounds) : null;
    }

    public int getBitrate() {
        return this.bitrate;
    }

    public Uri getPlayUri() {
        // Uses the MediaStore content uri when shouldUseContentUri passes, and otherwise the plain
        // uri from getUri.
        return shouldUseContentUri() ? getContentUri() : getUri();
    }

    public String getCoverArtUrl() {
        // Own coverUrl first, then the album's cover.
        if (!TextUtils.isEmpty(coverUrl)) {
            return coverUrl;
        }
        return album.getCoverUrl();
    }

    public String getDownloadFrom() {
        if (TextUtils.isEmpty(copyrightInfo.getDownloadFrom()) && getUri() != null
                && !TextUtils.isEmpty(getUri().getPath())) {
            if (getUri().getPath().contains("larkplayer")) {
                return "larkplayer";
            } else if (getUri().getPath().contains("alvatix")) {
                return "alvatix";
            }
        }
        return copyrightInfo.getDownloadFrom();
    }

    public String getDownloadPath() {
        // The fallback joins the base directory and getLmfFileName with nothing between them.
        return !TextUtils.isEmpty(copyrightInfo.getDownloadPath()) ? copyrightInfo.getDownloadPath()
                : (FileDeleter.getBaseDirectory() + getLmfFileName());
    }

    public String getDownloadUrl() {
        // Turns a null download url into an empty string.
        return copyrightInfo.getDownloadUrl() == null ? "" : copyrightInfo.getDownloadUrl();
    }

    public String getFileName() {
        if (fileName == null && getUri() != null) {
            fileName = getUri().getLastPathSegment();
        }
        return fileName;
    }

    public String getFileNameWithoutExt() {
        String fileName = getFileName();
        if (fileName == null) {
            return "";
        }
        int lastDotPos = fileName.lastIndexOf(".");
        // A name with no dot, or whose only dot is at index 0 such as ".nomedia", is returned
        // whole. Otherwise the text before the last dot is passed through
        // FileUtils.stripSpfSuffix.
        if (lastDotPos <= 0) {
            return fileName;
        }
        return FileUtils.stripSpfSuffix(fileName.substring(0, lastDotPos));
    }


    public int getMediaKind() {
        // 1 when isAudioFile, else 2 when isVideoFile, else 0. Both checks test the uri path with
        // FileUtils, not the type field.
        return isAudioFile() ? 1 : isVideoFile() ? 2 : 0;
    }

    public String getCapitalizedTitle() {
        // Upper-cases the first character and lower-cases the rest in the default locale, so
        // "rOCK" becomes "Rock". Strings of length 0 or 1 come back unchanged.
        if (title == null) {
            return null;
        }
        else if ( title.length() > 1) {
            return Character.toUpperCase(title.charAt(0)) + title.substring(1).toLowerCase(Locale.getDefault());
        } else {
            return title;
        }
    }



    public String getDisplayName() {
        return !TextUtils.isEmpty(displayNameRaw) ? displayNameRaw : sourceId;
    }


    public String getDurationText() {
        // Formats the duration once and caches the text.
        if (durationText == null) {
            durationText = FormatUtils.formatTime(duration);
        }
        return durationText;
    }

    /**
     * Returns the uri as a string.
     * Warning: Uri-encoded!
     */
    public String getUriString() {
        final Uri uri = getUri();
        return uri == null ? null : uri.toString();
    }

    public String getLyricsJson() {
        // Serializes the current lyrics object and ignores any stored lyricsJson; null lyrics give
        // null.
        if (lyrics == null) {
            return null;
        }
        return GsonHolder.getGson().toJson(this.lyrics);
    }

	public Lyrics getLyrics() {
        // Parses lyricsJson only while no lyrics object is held.
        if (lyrics == null && lyricsJson != null) {
            lyrics = MediaWrapperUtils.INSTANCE.parseLyricsInfo(lyricsJson);
        }
        return lyrics;
    }

    public Uri getContentUri() {
        // Computed once, then cached. contentUri is parsed if set. Otherwise mediaStoreId is
        // appended to the external audio collection when type is 1, and to the external video
        // collection for every other type; for example type 1 and id 42 give the audio media uri
        // ending in /42. A null result is not cached, so later calls check again.
        if (contentUriCache == null) {
            if (contentUri != null) {
                contentUriCache = Uri.parse(contentUri);
            } else if (mediaStoreId != -1) {
                if (type == 1) {
                    contentUriCache = ContentUris
                            .withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaStoreId);
                } else {
                    contentUriCache = ContentUris
                            .withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaStoreId);
                }
            }
        }
        return contentUriCache;
    }

    /** A MediaStore uri is known for the item or can be derived from its MediaStore id. */
    public boolean hasContentUri() {
        return getContentUri() != null;
    }

    /** Keeps the derived MediaStore uri in contentUri (see getContentUriString). */
    public void ensureContentUri() {
        getContentUriString();
    }

    public String getContentUriString() {
        // Writes the derived uri back into contentUri, so getRemoteUrl and the parcel see it
        // afterwards.
        if (contentUri == null) {
            Uri uri = getContentUri();
            if (uri != null) {
                contentUri = uri.toString();
            }
        }
        return contentUri;
    }

    public String getParentFilePath() {
        // When the parent path is unset or empty, it is derived from the uri path and cached. If
        // it is still null, the case is reported and an empty string is returned instead of null.
        if (TextUtils.isEmpty(parentFilePath) && getUri() != null) {
            parentFilePath = FileDeleter.getParentPath(getUri().getPath());
        }
        if (parentFilePath == null) {
            if (getUri() != null) {
                AppLog.reportException("MediaWrapper getParentFilePath == null",
                        new NullPointerException("parent path == null, file path:" + getUri().getPath()), "scan");
            }
            return "";
        }
        return parentFilePath;
    }

    public String getSubtitleUrl() {
        // For an http uri (isLocalUri) this returns the uri itself; otherwise it returns the
        // stored subtitle, with an empty one turned into null.
        if (isLocalUri()) {
            return getUri().toString();
        }
        return !TextUtils.isEmpty(this.subtitle) ? this.subtitle : null;
    }

    public String getBaseName() {
        // Returns the first non-empty of displayTitle, tagTitle and mediaTitle. Otherwise the name
        // comes from the file name: for category "web_search" only the stored field is used, so
        // getFileName does not derive a name from the uri. The extension and suffix are stripped
        // as in getFileNameWithoutExt.
        if (!TextUtils.isEmpty(displayTitle)) {
            return displayTitle;
        }
        if (!TextUtils.isEmpty(tagTitle)) {
            return tagTitle;
        }
        if (!TextUtils.isEmpty(mediaTitle)) {
            return mediaTitle;
        }
        String fileName = "web_search".equals(getCategory()) ? this.fileName : getFileName();
        if (fileName == null) {
            return "";
        }
        int end = fileName.lastIndexOf(".");
        if (end <= 0) {
            return fileName;
        } else {
            return FileUtils.stripSpfSuffix(fileName.substring(0, end));
        }
    }

    public String getNonEmptyTitle() {
        // Same order as getBaseName without the file-name fallback, giving "" when all three are
        // empty.
        if (!TextUtils.isEmpty(displayTitle)) {
            return displayTitle;
        }
        if (!TextUtils.isEmpty(tagTitle)) {
            return tagTitle;
        }
        if (!TextUtils.isEmpty(mediaTitle)) {
            return mediaTitle;
        }
        return "";
    }

    public Uri getUri() {
        // Resolves the uri from path on demand. A null result is reported but still returned, so
        // callers must handle null.
        resolveUri();
        if (uri == null) {
            AppLog.reportCaughtWithTag(new IllegalStateException("mediaWrapper lost uri:" + getPath2()), "scan");
        }
        return uri;
    }

    public String getLocalUriString() {
        // Null unless isLocalUri accepts the uri.
        return isLocalUri() ? getUri().toString() : null;
    }

    @Nullable
    public long[] getValidationSnapshotLongs() {
        // Splits the "lastModified,size" text, and exactly two parts must parse as longs.
        // "1234,2048" gives [1234, 2048]. The default empty string splits into one part and gives
        // null. A part that is not a number is reported and gives null.
        if (validationSnapshot == null) {
            return null;
        }
        String[] result = validationSnapshot.split(",");
        if (result.length == 2) {
            try {
                return new long[] { Long.parseLong(result[0]), Long.parseLong(result[1]) };
            } catch (NumberFormatException e) {
                AppLog.reportCaughtWithMessage("getValidationCheckFileSnapshot", e);
                return null;
            }
        } else {
            return null;
        }
    }

    public Boolean isArtistOrAlbumUnknown() {
        // 当歌手或专辑为空或者包含unknown时，都认为是未知的
        return TextUtils.isEmpty(getArtistForDisplay()) || getArtistForDisplay().toLowerCase().contains("unknown") ||
                (TextUtils.isEmpty(getAlbumForDisplay()) || getAlbumForDisplay().toLowerCase().contains("unknown")) ? true : false;
    }

    public boolean isVideoFile() {
        // Decided only by FileUtils.isLmfFile on the uri path, independently of the type field.
        return (getUri() != null
                && !TextUtils.isEmpty(getUri().getPath())
                && FileUtils.isLmfFile(getUri().getPath()));
    }

    public boolean isNonMediaFile() {
        // Decided only by FileUtils.isSpfExtension on the uri path.
        return (getUri() != null
                && !TextUtils.isEmpty(getUri().getPath())
                && FileUtils.isSpfExtension(getUri().getPath()));
    }

    public boolean isAudioFile() {
        // Decided only by FileUtils.isSpfAny on the uri path.
        return (getUri() != null
                && !TextUtils.isEmpty(getUri().getPath())
                && FileUtils.isSpfAny(getUri().getPath()));
    }

    public boolean isValidationPending() {
        // Unknown and the two "_VALID" check results count as still pending; every other status
        // does not.
        return validationStatus == MediaFormatChecker.MediaValidationStatus.UNKNOWN.getValue() ||
                validationStatus == MediaFormatChecker.MediaValidationStatus.SIMPLIFY_CHECK_VALID.getValue() ||
                validationStatus == MediaFormatChecker.MediaValidationStatus.FORMAT_CHECK_VALID.getValue();
    }

    /**
     * On api 30 and above, content uri is used when one is available.
     *
     * @return true if should use content uri ones after self check.
     */
    public boolean shouldUseContentUri() {
        // The first test needs API 30 or higher and an item that neither isVideoFile nor
        // isNonMediaFile accepts, the same test as isScopedStorage. After that the item also needs
        // a content uri from getContentUri that FileUtils.isContentUri accepts.
        boolean result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isVideoFile() && !isNonMediaFile();
        if (result) {
            // If shouldUseContentUri() return true but contentUri returns null, return false.
            // contentUri may be cached.
            contentUriCache = getContentUri();
            result = result && contentUriCache != null && FileUtils.isContentUri(contentUriCache);
        }
        return result;
    }

    public void setArtists(List<Artists> artistList) {
        // Null clears the current list in place, which also empties any list a caller got earlier
        // from getArtists, and drops the JSON. A non-null list is stored by reference and
        // serialized into artistsJson.
        if (artistList == null) {
            artists.clear();
            artistsJson = null;
        } else {
            artists = artistList;
            artistsJson = getArtistsJson();
        }
    }

    public void setBackgrounds(@Nullable List<Background> backgroundInfos) {
        // The stored JSON is cleared first so that getBackgroundsJson serializes the new value.
        // The new list goes to buildBackgrounds together with the current backgrounds.
        backgroundsJson = null;
        if (backgroundInfos == null) {
            backgrounds = null;
        } else {
            backgrounds = MediaWrapperUtils.INSTANCE.buildBackgrounds(backgrounds, backgroundInfos);
        }
    }

    public void setBackgroundsJson(String json) {
        // Dropping the parsed form makes getBackgrounds parse this JSON on its next call.
        backgroundsJson = json;
        backgrounds = null;
    }

    public void setLyrics(Lyrics lyrics) {
        // Keeps lyricsJson in step; null lyrics make lyricsJson null.
        this.lyrics = lyrics;
        lyricsJson = getLyricsJson();
    }

    /** The name the lyrics provider uses for the lyrics. */
    public Lyrics getLyricsInfo() { return getLyrics(); }
    public void setLyricsInfo(Lyrics lyrics) { setLyrics(lyrics); }

    public void setContentUri(String contentUri) {
        // Does not clear contentUriCache, so a content uri already derived keeps coming back from
        // getContentUri.
        setContentUriAndRefresh(contentUri, false);
    }

    public void setContentUriAndRefresh(String contentUri, boolean refreshContentUri) {
        // With refreshContentUri the cache is cleared and rebuilt from the new string at once.
        this.contentUri = contentUri;
        if (refreshContentUri) {
            contentUriCache = null;
            getContentUri();
        }
    }

    public void parseTags(MediaFileMetadata meta) {
        // Reads tags by metadata key, trimmed. Keys 0, 1, 4 and 2 fill mediaTitle, artistName,
        // albumName and title. Key 25 fills subtitle, 27 the download source, 30 contentUri, 28
        // sourceId and 29 the unlock way. Any non-empty value under key 26 sets unlock-download to
        // true; nothing here sets it to false. meta is released at the end.
        mediaTitle = getTitle(meta, 0, true);
        artistName = getTitle(meta, 1, true);
        albumName = getTitle(meta, 4, true);
        title = getTitle(meta, 2, true);
        subtitle = getTitle(meta, 25, true);
        if (!TextUtils.isEmpty(getTitle(meta, 26, true))) {// 非空则能下载
            copyrightInfo.setUnlockDownload(true);
        }
        copyrightInfo.setDownloadFrom(getTitle(meta, 27, true));
        contentUri = getTitle(meta, 30, true);
        sourceId = getTitle(meta, 28, true);
        copyrightInfo.setDownloadUnlockWay(getTitle(meta, 29, true));
        // Read untrimmed, so " 3" fails to parse and trackNumber keeps its previous value.
        String trackNumberStr = getTitle(meta, 5, false);
        if (!TextUtils.isEmpty(trackNumberStr)) {
            try {
                trackNumber = Integer.parseInt(trackNumberStr);
            } catch (NumberFormatException ignored) {
            }
        }
        meta.release();
    }

    private static String getTitle(MediaFileMetadata meta, int key, boolean trim) {
        // Returns null when the key has no value, and trims only when asked.
        String tags = meta.getMetadata(key);
        if (tags != null) {
            tags = trim ? tags.trim() : tags;
        }
        return tags;
    }

    public void addFlags(int flags) {
        // ORs bits in: flags 0b01 with addFlags(0b10) become 0b11. hasFlag is true when any bit of
        // the mask is set.
        this.flags |= flags;
    }

    public String getAlbumKey() {
        return this.albumKey;
    }

    public Album getAlbum() {
        return album;
    }

    public String getAction() {
        return album.getAction();
    }

    public String getDisplayArtist() {
        return getArtistForDisplay();
    }

    public String getAlbumForDisplay() {
        // Delegates to MediaWrapperUtils, which decides from this item's fields.
        return MediaWrapperUtils.INSTANCE.getMediaAlbum(this);
    }

    public String getArtistForDisplay() {
        return MediaWrapperUtils.INSTANCE.getMediaArtist(this);
    }

    public String getPlaceholder(){
        return null;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getHeight() {
        return height;
    }

    public String getBindUdid() {
        return copyrightInfo.getBindUDID();
    }

    public String getComposerLyricist() {
        return copyrightInfo.getComposerLyricist();
    }

    public long getCopyrightEndTime() {
        return copyrightInfo.getCopyrightEndTime();
    }

    public long getCopyrightStartTime() {
        return copyrightInfo.getCopyrightStartTime();
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getRotation() {
        return 0;
    }

    public String getLmfFileName() {
        // Sanitized base name plus ".lmf"; "Song" gives "Song.lmf" when sanitizing leaves it
        // unchanged.
        return FileUtils.sanitizeFileName(getBaseName()) + ".lmf";
    }

    // Web media is media played from an http uri (isLocalUri); its referrer is kept in the subtitle
    // field (column referrer_url).
    public boolean isWebMedia() {
        return isLocalUri();
    }

    public String getReferrerUrl() {
        // For an http uri this returns the uri itself through getSubtitleUrl; otherwise it returns
        // the stored subtitle.
        return getSubtitleUrl();
    }

    public void setReferrerUrl(String referrerUrl) {
        setSubtitle(referrerUrl);
    }

    // The name the download was enqueued under (DownloadUtil.realDownload), which its status is read by.
    public String getDownloadFileName() {
        return getLmfFileName();
    }

    public String getDownloadTaskId() {
        return copyrightInfo.getDownloadTaskId();
    }

    public String getDownloadUnlockWay() {
        return copyrightInfo.getDownloadUnlockWay();
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public long getProgressPositionValue() {
        return progressPosition;
    }

    public String getRawFileName() {
        // Unlike getFileName, this never derives the name from the uri.
        return fileName;
    }

    public long getSize() {
        return size;
    }

    public int getSourceType() {
        return sourceType;
    }

    public long getPlayCount() {
        return playCount;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    /**
     * Returns the raw location string.
     */
    public String getPath2() {
        return path;
    }

    public String getIsrc() {
        return copyrightInfo.getIsrc();
    }

    public long getStartPosition() {
        return startPosition;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getRank() {
        return rank;
    }

    public int getWidth() {
        return width;
    }

    public int getFormat() {
        return format;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getRemoteUrl() {
        // Same string as the content uri field; equals treats matching values as the same item.
        return contentUri;
    }

    public String getPlaceholderPath(){
        return null;
    }

    public String getSourceId() {
        return sourceId;
    }

    /** The online id under the name the database code uses. */
    public String getId2() { return getSourceId(); }

    /** An online item's action link, which the online constructors keep in albumKey. */
    public String getActionText() { return getAlbumKey(); }

    @Override
    public int hashCode(){
        // Hashes the resolved uri, or falls back to identity when there is none.
        if (getUri() == null) {
            return super.hashCode();
        }
        return getUri().hashCode();
    }

    public long getFileModifiedTime() {
        return fileModifiedTime;
    }

    public String getProducer() {
        return copyrightInfo.getProducer();
    }

    public String getCopyright() {
        return copyright;
    }

    public String getSender() {
        return copyrightInfo.getSender();
    }

    /**
     * Get the raw display name.
     * Notice: in most case, should not use this method, use {@link #getDisplayName()} or {@link #getBaseName()} instead.
     */
    @Deprecated
    public String getDisplayNameRaw() {
        return displayNameRaw;
    }

    public String getCategory() {
        return category;
    }

    public String getGenre() {
        return genre;
    }

    public String getFileKey() {
        return fileKey;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public int getTrackNumber() {
        return trackNumber;
    }

    public int getType() {
        return type;
    }

    public String getUpc() {
        return copyrightInfo.getUpc();
    }

    public String getValidationSnapshotText() {
        return validationSnapshot;
    }

    public int getValidationVersion() {
        return validationVersion;
    }

    public int getValidationStatus() {
        return validationStatus;
    }

    public boolean hasFlag(int mask) {
        // True when any bit of mask is set, not only when all of them are.
        return (this.flags & mask) != 0;
    }

    public boolean isRemoteType() {
        return this.sourceType == 2;
    }

    public boolean isAudioType() {
        return getType() == 1;
    }

    public boolean isCopyrightValid() {
        return copyrightInfo.getCopyrightIsValid();
    }

    public boolean isCopyrightSong() {
        return copyrightInfo.isCopyrightSong();
    }

    public boolean isAttached() {
        return attached;
    }

    public boolean isInLibrary() {
        return inLibrary;
    }

    public boolean isFreeDownload() {
        return copyrightInfo.isFreeDownload();
    }

    public boolean isLocalType() {
        return sourceType == 1;
    }

    public boolean isLosslessFormat() {
        return format == 1;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isNeedsRescan() {
        return needsRescan;
    }

    public boolean isUnlockDownload() {
        return copyrightInfo.isUnlockDownload();
    }

    public boolean isSupportedFormat() {
        return !isVideoFile() || !MediaWrapperUtils.INSTANCE.isCopyrightRestricted(this);
    }

    public boolean isVideoType() {
        return getType() == 0;
    }

    public boolean isLocalUri() {
        // True when MediaUtils.isHttpUri accepts the uri; isWebMedia, getSubtitleUrl and
        // getLocalUriString all branch on this.
        return MediaUtils.isHttpUri(getUri());
    }

    public boolean isScopedStorage() {
        // Same test as the first step of shouldUseContentUri, without the content uri check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !isVideoFile() && !isNonMediaFile();
    }

    public void removeFlags(int mask) {
        this.flags &= ~mask;
    }

    public void setAlbumKey(String key) {
        this.albumKey = key;
    }

    public void setAlbum(Album album) {
        // Ignores null, so album cannot become null through this setter.
        if (album == null){
            return;
        }
        this.album = album;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setBindUdid(String udid) {
        copyrightInfo.setBindUDID(udid);
    }

    public void setComposerLyricist(String transcriptionLyricists) {
        copyrightInfo.setComposerLyricist(transcriptionLyricists);
    }

    public void setCopyrightEndTime(long copyrightEndTime) {
        copyrightInfo.setCopyrightEndTime(copyrightEndTime);
    }

    public void setCopyrightValid(boolean isValid) {
        copyrightInfo.setCopyrightIsValid(isValid);
    }

    public void setCopyrightSong(boolean isCopyrightSong) {
        copyrightInfo.setCopyrightSong(isCopyrightSong);
    }

    public void setCopyrightStartTime(long copyrightStartTime) {
        copyrightInfo.setCopyrightStartTime(copyrightStartTime);
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDownloadFrom(String downloadFrom) {
        copyrightInfo.setDownloadFrom(downloadFrom);
    }

    public void setDownloadPath(String path) {
        copyrightInfo.setDownloadPath(path);
    }

    public void setDownloadTaskId(String downloadTaskId) {
        copyrightInfo.setDownloadTaskId(downloadTaskId);
    }

    public void setDownloadUnlockWay(String downloadWay) {
        copyrightInfo.setDownloadUnlockWay(downloadWay);
    }

    public void setDownloadUrl(String url) {
        copyrightInfo.setDownloadUrl(url);
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setInLibrary(boolean inLibrary) {
        this.inLibrary = inLibrary;
    }

    void setProgressPosition(long progressPosition) {
        this.progressPosition = progressPosition;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFreeDownload(boolean freeDownload) {
        copyrightInfo.setFreeDownload(freeDownload);
    }

    public String getTitle() {
        // The shown title (rows read media.title); the field "title" holds the genre (see getCapitalizedTitle).
        return getBaseName();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public void setNeedsRescan(boolean needsRescan) {
        this.needsRescan = needsRescan;
    }

    public void setIsrc(String isrc) {
        copyrightInfo.setIsrc(isrc);
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setParentFilePath(String parentFilePath) {
        this.parentFilePath = parentFilePath;
    }

    public void setFileModifiedTime(long fileModifiedTime) {
        this.fileModifiedTime = fileModifiedTime;
    }

    public void setProducer(String producer) {
        copyrightInfo.setProducer(producer);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setSender(String sender) {
        copyrightInfo.setSender(sender);
    }

    /**
     * Set the raw display name.
     * Notice: in most case, should not use this method, use {@link #setMediaTitle(String)} instead.
     */
    @Deprecated
    public void setDisplayNameRaw(String displayNameRaw) {
        this.displayNameRaw = displayNameRaw;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnlockDownload(boolean unlockDownload) {
        copyrightInfo.setUnlockDownload(unlockDownload);
    }

    public void setUpc(String upc) {
        copyrightInfo.setUpc(upc);
    }

    public void setValidationSnapshot(long lastModified, long size) {
        // Example: (1234, 2048) stores "1234,2048", which getValidationSnapshotLongs reads back.
        this.validationSnapshot = lastModified + "," + size;
    }

    public void setValidationSnapshotText(String validationSnapshot) {
        // Text set here must have the same "a,b" form for getValidationSnapshotLongs to parse it.
        this.validationSnapshot = validationSnapshot;
    }

    public void setValidationVersion(int version) {
        this.validationVersion = version;
    }

    public void setValidationStatus(int status) {
        this.validationStatus = status;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Shows only the media title.
        return "MediaWrapper{" +
                "mTitle='" + mediaTitle + '\'' +
                '}';
    }
}
