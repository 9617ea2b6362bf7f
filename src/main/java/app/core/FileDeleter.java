package app.core;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * Path helpers of the media files: deleting, names, extensions, parents and file Uris.
 */
public final class FileDeleter {
    private FileDeleter() {
    }

    /** Deletes the file at [path]; false when there is none or it cannot be deleted. */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    public static boolean exists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Uri uri = Uri.parse(path);
        String filePath = "file".equals(uri.getScheme()) ? uri.getPath() : path;
        return filePath != null && new File(filePath).exists();
    }

    /** The last path segment, "" for an empty path. */
    public static String getDisplayName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    /** The extension from the last dot of the name, with the dot (".mp3"); null when there is none. */
    public static String getExtension(String path) {
        String name = getDisplayName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? null : name.substring(dot);
    }

    /** As getExtension, but "" when there is none. */
    public static String getFileExtension(String path) {
        String ext = getExtension(path);
        return ext == null ? "" : ext;
    }

    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path).getParent();
    }

    public static String getParentFolder(String path) {
        return getParentPath(path);
    }

    public static String canonicalPath(String path) {
        if (path == null) {
            return null;
        }
        try {
            return new File(path).getCanonicalPath();
        } catch (IOException e) {
            return new File(path).getAbsolutePath();
        }
    }

    /** Where downloaded songs are saved: the shared Music folder. */
    public static String getBaseDirectory() {
        return FileSystemPaths.ROOT + File.separator + android.os.Environment.DIRECTORY_MUSIC + File.separator;
    }

    /** A file Uri under /sdcard as the same file under the external storage directory, where the library has it. */
    public static Uri normalizeUri(Uri uri) {
        String path = uri.getPath();
        if (path == null || !path.startsWith("/sdcard")) {
            return uri;
        }
        return Uri.fromFile(new File(android.os.Environment.getExternalStorageDirectory().getPath() + path.substring(7)));
    }

    /** A file path as a file:// URL (for image loading), null for an empty path. */
    public static String toUrl(String path) {
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path)).toString();
    }
}
