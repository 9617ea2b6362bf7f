/*
 * Reads and caches metadata for one media file located by a URI. The constructor resolves
 * document-tree URIs to a file URI, then passes the new object to the ScanListener obtained from
 * the application context. The getters take a MediaSource2 reader from metadataReaderFactory on
 * first use and cache what they read: a 31-slot string array for indexed values, and
 * sentinel-initialised fields for duration, media type, width and height. Cache checks and stores
 * happen under the object lock, but reader calls happen outside it. release() frees the reader.
 */
package app.core;

import android.net.Uri;

import androidx.core.provider.DocumentsContractCompat;

import com.music.player.app.MusicPlayerApplication;

import java.io.File;

import javax.inject.Inject;

public class MediaFileMetadata {
    @Inject
    DocumentHandlerRegistry metadataReaderFactory;

    /**
     * Set only when the constructor receives a tree URI, otherwise null.
     */
    private Uri treeUri = null;
    private Uri fileUri = null;
    private MediaSource2 metadataReader = null;
    /**
     * Set on the first getMetadataReader call even if the factory returns null, so the factory is
     * asked at most once per object.
     */
    private boolean metadataLoaded = false;
    private int scanAttempts = 0;
    /**
     * One slot for each index from 0 to 30. A null slot means not cached, so an index whose lookup
     * gives null is looked up again on every call.
     */
    private final String[] metadataCache = new String[31];
    private MediaTrack[] tracks = null;
    /**
     * -1 means not read yet. Once read, a failed parse is cached as 0.
     */
    private long duration = -1;
    /**
     * 0 means unknown for both width and height. A failed parse or a stored 0 leaves it at 0, so
     * the reader is asked again on the next call.
     */
    private int width;
    private int height;
    private int trackCountCache = -1;
    /**
     * -1 means not detected yet. Detection can itself return -1, and in that case it runs again on
     * every call.
     */
    private int mediaTypeCache = -1;
    private boolean loaded = false;

    public MediaFileMetadata(Uri uri) {
        // A tree URI is kept as treeUri and resolved through the document tree into fileUri. Any
        // other URI is used directly.
        if (DocumentsContractCompat.isTreeUri(uri)) {
            treeUri = uri;
            Uri resolved = DocumentTreeResolver.INSTANCE.resolve(AppContextProvider.get(), uri);
            fileUri = DeviceCapability.toFileUri(resolved);
        } else {
            fileUri = uri;
        }
        ((ScanListener) ComponentProvider2.get(MusicPlayerApplication.getContext())).onScanComplete(this);
    }

    /**
     * Remembers the factory's answer, null included, so the factory is asked at most once.
     */
    private MediaSource2 getMetadataReader() {
        if (metadataLoaded) {
            return metadataReader;
        } else {
            metadataLoaded = true;
            return metadataReader = metadataReaderFactory.getHandler(this);
        }
    }

    private int detectMediaType() {
        // The normalised path is matched by prefix, so a value such as "audio/mpeg" gives 0,
        // "video/..." gives 1, "text/..." gives 2, and null or anything else gives -1.
        String mime = CoverLoader.normalize(getFileUri().getPath());
        if (mime == null) {
            return -1;
        } else if (mime.startsWith("audio")) {
            return 0;
        } else if (mime.startsWith("video")) {
            return 1;
        } else {
            return mime.startsWith("text") ? 2 : -1;
        }
    }

    // Maps a metadata index to the reader's key; unsupported indexes yield null.
    private String getMetadataString(int index) {
        int key;
        MediaSource2 reader = getMetadataReader();
        if (reader == null) {
            // With no reader this returns an empty string, not null. getMetadata caches it, so
            // that index is not tried again.
            return "";
        } else {
            Throwable cause;
            switch (index) {
                // Indexes 0 and 21 share a key, so getMetadata(21) asks the reader for key 7.
                case 0:
                case 21:
                    key = 7;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                case 6:
                case 7:
                case 9:
                case 10:
                case 14:
                case 19:
                case 20:
                    // These indexes are reported under the "scan" tag and return null without
                    // asking the reader. A null result is not a cache hit, so every call reports
                    // again.
                    cause = new IllegalAccessError("Meta not support:" + index);
                    AppLog.reportCaughtWithTag(cause, "scan");
                    return null;
                case 4:
                    key = 1;
                    break;
                case 5:
                    key = 0;
                    break;
                case 8:
                    key = 5;
                    break;
                case 11:
                    key = 21;
                    break;
                case 12:
                case 15:
                    // Indexes 12 and 15 return null without asking the reader or reporting
                    // anything.
                    return null;
                case 13:
                    key = 4;
                    break;
                case 17:
                    key = 10;
                    break;
                case 18:
                    key = 24;
                    break;
                case 22:
                    key = 11;
                    break;
                case 23:
                    key = 13;
                    break;
                case 24:
                    key = 14;
                    break;
                case 25:
                    key = 35;
                    break;
                case 26:
                    key = 41;
                    break;
                case 27:
                    key = 42;
                    break;
                case 28:
                    key = 43;
                    break;
                case 29:
                    key = 44;
                    break;
                case 30:
                    key = 45;
                    break;
                default:
                    // Index 16 and any unlisted index go to the reader with key -1.
                    key = -1;
                    break;
            }

            return reader.getMetadata(key);
        }
    }

    public long getDuration() {
        synchronized (this) {
            if (duration != -1L) {
                return duration;
            }
        }

        // Without a reader this returns 0 and caches nothing. Otherwise it parses key 9 as a long,
        // and a null or non-numeric value is logged and cached as 0.
        long result = 0L;
        MediaSource2 reader = getMetadataReader();
        if (reader == null) {
            return 0L;
        } else {
            try {
                result = Long.parseLong(reader.getMetadata(9));
            } catch (NumberFormatException e) {
                ScanTracker.INSTANCE.reportError(e.toString(), "fetch_meta");
                Analytics.logEvent("ScanError", "getDuration", e.toString());
            }

            synchronized (this) {
                duration = result;
                return result;
            }
        }
    }

    public int getHeight() {
        MediaSource2 reader = getMetadataReader();
        if (reader != null && height == 0) {
            try {
                // Reads reader key 19 directly, bypassing getMetadataString, where index 19 is
                // unsupported. getWidth reads key 18 in the same way.
                height = Integer.parseInt(reader.getMetadata(19));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return height;
    }

    public String getMetadata(int index) {
        String result;
        // Any index outside 0 to 30 returns null before the cache is touched.
        if (index >= 0 && index < 31) {
            synchronized (this) {
                if (metadataCache[index] != null) {
                    return metadataCache[index];
                }
            }

            // The lookup runs outside the lock, so two threads may both query the reader, and the
            // last one to store its result wins.
            result = getMetadataString(index);

            synchronized (this) {
                metadataCache[index] = result;
                return result;
            }
        } else {
            return null;
        }
    }

    public int getMediaType() {
        synchronized (this) {
            if (mediaTypeCache != -1) {
                return mediaTypeCache;
            }
        }

        int detected = detectMediaType();
        synchronized (this) {
            return mediaTypeCache = detected;
        }
    }

    public int getWidth() {
        MediaSource2 reader = getMetadataReader();
        if (reader != null && width == 0) {
            try {
                width = Integer.parseInt(reader.getMetadata(18));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return width;
    }

    public boolean isDirectory2() {
        String path = getFileUri().getPath();
        // new File throws NullPointerException if the URI has no path.
        File dir = new File(path);
        return dir.isDirectory();
    }

    /**
     * metadataLoaded stays true, so after release getMetadataReader returns null and uncached
     * getters fall back to their defaults.
     */
    public void release() {
        MediaSource2 reader = metadataReader;
        if (reader != null) {
            reader.release();
            metadataReader = null;
        }
    }

    public synchronized Uri getFileUri() {
        return fileUri;
    }

    public Uri getTreeUri() {
        return treeUri;
    }

    /**
     * Callback that the constructor invokes with each new instance.
     */
    public interface ScanListener {
        void onScanComplete(MediaFileMetadata metadata);
    }

    public static abstract class MediaTrack {
    }
}
