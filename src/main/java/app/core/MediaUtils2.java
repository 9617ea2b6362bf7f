/*
 * Helpers that turn an incoming intent's data URI into something playable, plus small preference
 * and stream utilities. resolveUri branches on the URI. Non-content URIs are returned as they are,
 * and attachments from two mail hosts are copied into the download folder. Media-authority URIs go
 * to MediaUtils. Other content URIs are mapped to a readable file path through UriPathResolver,
 * then through getDataColumnPath, which uses getMediaType to choose a media store table.
 * closeQuietly releases the cursor and streams on every exit of the copy.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import okhttp3.MediaType;

public class MediaUtils2 {
    @TargetApi(9)
    public static boolean applyOrCommit(SharedPreferences.Editor editor) {
        if (DeviceCapability.supportsApply()) {
            editor.apply();
            return true;
        }
        return editor.commit();
    }

    /**
     * Looks the file up by title in the external video or audio media store table, using the file
     * name up to its first dot, and returns the first match's _data column. Returns null for a
     * null or slash-free path, a type other than video or audio, no match, or any exception;
     * exceptions are printed and reported to AppLog. Example: a name clip.mp4 that maps to a video
     * type is searched in the video table with title clip.
     */
    private static String getDataColumnPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path) || !path.contains("/")) {
            return null;
        }
        int slashIndex = path.lastIndexOf(47);
        String fileName = slashIndex != -1 ? path.substring(slashIndex + 1) : null;
        MediaType mediaType = getMediaType(fileName);
        if (mediaType == null) {
            return null;
        }
        try {
            if (mediaType.type().equals("video")) {
                String[] projection = {"_data", "title"};
                Cursor videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "title = ? ", new String[]{fileName.substring(0, fileName.indexOf("."))}, "title");
                try {
                    if (videoCursor != null && videoCursor.moveToFirst()) {
                        return videoCursor.getString(videoCursor.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    // The cursor is closed even when the match is returned from inside the try.
                    CursorUtils.closeQuietly(videoCursor);
                }
            } else if (mediaType.type().equals("audio")) {
                Cursor audioCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"title", "_data"}, "title = ? ", new String[]{fileName.substring(0, fileName.indexOf("."))}, null);
                try {
                    if (audioCursor != null && audioCursor.moveToFirst()) {
                        return audioCursor.getString(audioCursor.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    CursorUtils.closeQuietly(audioCursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.reportCaught(e);
        }
        return null;
    }

    @Nullable
    public static Uri resolveUri(Context context, Intent intent) {
        Uri data = intent.getData();
        Uri uri;
        if (data != null && TextUtils.equals(data.getScheme(), "content")) {
            // Attachments from these two hosts are copied to a local file, and that file's URI is
            // returned instead of the content URI.
            if (data.getHost().equals("com.fsck.k9.attachmentprovider") || data.getHost().equals("gmail-ls")) {
                // Mail attachments are copied into the download folder first
                Cursor cursor = null;
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    // Only the display name is queried; it becomes the name of the local copy.
                    cursor = context.getContentResolver().query(data, new String[]{"_display_name"}, null, null, null);
                    if (cursor == null) {
                        return null;
                    }
                    cursor.moveToFirst();
                    String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    cursor.close();
                    new StringBuilder().append("Getting file ").append(displayName).append(" from content:// URI");
                    inputStream = context.getContentResolver().openInputStream(data);
                    if (inputStream == null) {
                        Log.e("Tunebox/Util", "Could't get inputstream from " + displayName);
                        return null;
                    }
                    // Only the last path segment is used so the copy stays inside the download folder
                    String fileName = displayName != null ? new File(displayName).getName() : null;
                    // FileOutputStream truncates, so an existing file of the same name in the
                    // download folder is replaced.
                    outputStream = new FileOutputStream(FileSystemPaths.ROOT + "/Download/" + fileName);
                    // Copies in 1 KB chunks until read returns a negative count at end of stream.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    return DeviceCapability.fromPath(FileSystemPaths.ROOT + "/Download/" + fileName);
                } catch (Exception e) {
                    Log.e("Tunebox/Util", "Couldn't download file from mail URI");
                    return null;
                } finally {
                    CursorUtils.closeQuietly(cursor);
                    closeQuietly(inputStream);
                    closeQuietly(outputStream);
                }
            }
            if (TextUtils.equals(data.getAuthority(), "media")) {
                uri = MediaUtils.resolveFileUri(data);
            } else {
                // The media store lookup is only a fallback for when the resolver yields no path.
                String path = UriPathResolver.getPath(context, data);
                if (TextUtils.isEmpty(path)) {
                    path = getDataColumnPath(context, data);
                }
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    // Only an existing, readable file is turned into a file URI. Otherwise the
                    // content URI is kept as it came.
                    if (file.exists() && file.canRead()) {
                        return Uri.fromFile(file);
                    }
                }
                if (data.getScheme().equals("content")) {
                    return data;
                }
                try {
                    ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(data, "r");
                    if (descriptor == null) {
                        Log.e("Tunebox/Util", "File descriptor is null");
                        return null;
                    }
                    if (DeviceCapability.hasFileDescriptorApi()) {
                        uri = DeviceCapability.fromLocation("fd://" + descriptor.getFd());
                    } else {
                        // Cut the descriptor number out of the descriptor's text form
                        String descriptorText = descriptor.getFileDescriptor().toString();
                        uri = DeviceCapability.fromLocation("fd://" + descriptorText.substring(15, descriptorText.length() - 1));
                    }
                } catch (Exception e) {
                    Log.e("Tunebox/Util", "Couldn't understand the intent");
                    return null;
                }
            }
        } else {
            uri = intent.getData();
        }
        return uri;
    }

    /**
     * Returns null for null or empty names. '#' characters are removed before the extension
     * lookup, and names with no known type fall back to application/octet-stream.
     */
    public static MediaType getMediaType(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(fileName.replace("#", ""));
        if (contentTypeFor == null) {
            return MediaType.parse("application/octet-stream");
        }
        return MediaType.parse(contentTypeFor);
    }

    /**
     * Returns true only when a non-null stream closed without an IOException. A null stream or a
     * failed close gives false, and nothing is thrown.
     */
    public static boolean closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return true;
            } catch (IOException unused) {
            }
        }
        return false;
    }
}
