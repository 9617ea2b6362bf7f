/*
 * Finds the file path behind a Uri by its scheme and, for document Uris, by the provider
 * authority. Storage and "raw:" download ids are turned into paths directly from the document id.
 * Other download ids, media documents and plain content Uris are looked up through getDataColumn.
 * Any exception thrown while resolving is reported and gives null, like every case that cannot be
 * mapped.
 */
package app.core;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Finds the file path behind a Uri: file Uris give their path, documents of the external storage,
 * downloads and media providers are mapped to their file, other content Uris are read through
 * their _data column. Null when no path can be found.
 */
public final class UriPathResolver {
    private UriPathResolver() {
    }

    public static String getPath(Context context, Uri uri) {
        // A null context or Uri gives null before any lookup.
        if (context == null || uri == null) {
            return null;
        }
        try {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            // Document Uris also use the content scheme, so they must be taken before the generic
            // content branch below.
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String authority = uri.getAuthority();
                if ("com.android.externalstorage.documents".equals(authority)) {
                    // The document id is split at its first colon only, so "primary:Music/a:b.mp3"
                    // gives "primary" and "Music/a:b.mp3", giving the external storage directory +
                    // "/Music/a:b.mp3". Any volume other than primary, or an id without a colon,
                    // gives null.
                    String[] split = docId.split(":", 2);
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                }
                if ("com.android.providers.downloads.documents".equals(authority)) {
                    // A "raw:" id already holds the path, so "raw:/storage/x.mp3" gives
                    // "/storage/x.mp3".
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    if (TextUtils.isDigitsOnly(docId)) {
                        // A numeric id is the row id in the public downloads table, whose _data
                        // column holds the path.
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        return getDataColumn(context, contentUri, null, null);
                    }
                    return null;
                }
                if ("com.android.providers.media.documents".equals(authority)) {
                    // An id such as "audio:42" picks the audio table and queries its row with _id
                    // 42; an unknown type or an id without a colon gives null.
                    String[] split = docId.split(":", 2);
                    Uri contentUri;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        return null;
                    }
                    return split.length > 1
                            ? getDataColumn(context, contentUri, "_id=?", new String[]{split[1]}) : null;
                }
                return null;
            }
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Any other content Uri is asked for its _data column directly.
                return getDataColumn(context, uri, null, null);
            }
        } catch (Exception e) {
            AppLog.reportCaught(e);
        }
        return null;
    }

    /**
     * Queries only the _data column and reads it from the first row; no row, a null cursor or a
     * failing query gives null, and the cursor is closed in every case.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return CursorUtils.getString(cursor, cursor.getColumnIndex("_data"));
            }
        } catch (Exception e) {
            // a provider without a _data column: no path
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return null;
    }
}
