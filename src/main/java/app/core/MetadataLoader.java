/*
 * Reads tag metadata for mp3 and m4a files into MediaMetadataCompat, picking the reader by the
 * file's extension. Each loader reads the path directly when the file is readable, and otherwise
 * opens the content Uri read-only through the content resolver. Any failure is printed and gives a
 * null result. An opened ParcelFileDescriptor is closed in a finally block.
 */
package app.core;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.alvatix.taskManager.M4ANativeLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.jetbrains.annotations.Nullable;

public class MetadataLoader {

    public static MediaMetadataCompat loadMetadata(String path, Uri uri) {
        // Returns null for an empty path or for any extension other than mp3 or m4a, compared
        // without regard to case.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String ext = FileUtils.getFileExtensionUpper(path);
        if (isMp3(ext)) {
            return loadMp3Metadata(path, uri);
        } else if (isM4a(ext)) {
            return loadM4aMetadata(path, uri);
        }
        return null;
    }

    @Nullable
    public static MediaMetadataCompat loadMp3Metadata(String path, Uri uri) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        MediaMetadataCompat metadataCompat = null;

        ParcelFileDescriptor pfd = null;
        try {
            M3pTagReader tagReader = null;
            // A readable path is preferred, and the Uri is used only when the path can't be read.
            // With neither, the result is null.
            if (new File(path).canRead()) {
                tagReader = new M3pTagReader(path);
            } else if (uri != null) {
                pfd = AppContext.get().getContentResolver().openFileDescriptor(uri, "r", null);
                // The stream wraps the descriptor owned by pfd, which the finally block closes
                // after the tags are read.
                FileInputStream fileInputStream = new FileInputStream(pfd.getFileDescriptor());
                tagReader = new M3pTagReader(fileInputStream);
            }

            if (tagReader != null) {
                metadataCompat = buildMetadata(tagReader);
            } else {
                metadataCompat = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (pfd != null)
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return metadataCompat;
    }

    public static MediaMetadataCompat loadM4aMetadata(String path, Uri uri) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        MediaMetadataCompat metadataCompat = null;

        ParcelFileDescriptor pfd = null;
        try {
            if (new File(path).canRead()) {
                metadataCompat = M4ANativeLib.loadM4aMetadata(path);
            } else if (uri != null) {
                pfd = AppContext.get().getContentResolver().openFileDescriptor(uri, "r", null);
                // detachFd hands ownership of the raw descriptor to the native call, so the later
                // pfd.close() does not close that descriptor.
                metadataCompat = M4ANativeLib.loadM4aMetadataByFd(pfd.detachFd());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (pfd != null)
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return metadataCompat;
    }

    public static MediaMetadataCompat buildMetadata(M3pTagReader tagReader) {
        if (tagReader == null) {
            return null;
        }
        // The result carries a single string: the referrer tag from the reader, under a custom
        // key.
        return new MediaMetadataCompat.Builder()
                .putString("com.alvatix.metadata.REFERRER_URL", tagReader.getTag("M3P-META Referrer URL"))
                .build();
    }

    /** Whether the tags of a file with this extension can be read here (mp3 and m4a). */
    public static boolean isSupported(String ext) {
        return isMp3(ext) || isM4a(ext);
    }

    public static boolean isM4a(String ext) {
        // Lower-cases with the default locale; a null extension gives false.
        return ext != null && (ext.toLowerCase().equals("m4a"));
    }

    public static boolean isMp3(String ext) {
        return ext != null && (ext.toLowerCase().equals("mp3"));
    }
}
