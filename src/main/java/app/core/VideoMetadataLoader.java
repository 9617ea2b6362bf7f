/*
 * Answers metadata requests for the path given to setSource, loading on the first getMetadata
 * call. It looks up the MediaStore external video row whose DATA equals the path and copies it
 * through readCursor; for paths FileUtils.isSpfPath accepts, or when no row matches, it reads the
 * file with CachedMetadataRetriever and finds the content URI separately. Once loaded is true,
 * later calls reuse the fields.
 */
package app.core;

public class VideoMetadataLoader implements MediaSource2 {
    private String path;
    private String duration;
    private String artist;
    private String album;
    private String title;
    private String width;
    private String height;
    private String uri;
    /**
     * Set before the retriever fallback and at the end of readCursor; it stays false if the query
     * throws, so the next call tries again.
     */
    private boolean loaded = false;

    /**
     * extractMetadata gives null for keys the file lacks, so fields may stay null; uri changes
     * only when findMediaUri finds a row.
     */
    private void readRetriever(android.media.MediaMetadataRetriever retriever) {
        duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
        artist = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST);
        album = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM);
        title = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_TITLE);
        width = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        height = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        android.net.Uri mediaUri = findMediaUri(path);
        if (mediaUri != null) {
            uri = mediaUri.toString();
        }
    }

    private void loadFromRetriever() {
        CachedMetadataRetriever retriever = new CachedMetadataRetriever();
        // Exceptions from either step are reported and can stop the copy partway; the retriever is
        // released on every path.
        try {
            retriever.setDataSourceSafely(AppContext.getContext(), path);
            readRetriever(retriever);
        } catch (Exception e) {
            AppLog.reportCaught(e);
        } finally {
            retriever.release();
        }
    }

    private void queryMediaStore() {
        android.content.ContentResolver contentResolver = AppContext.getContext().getContentResolver();
        android.net.Uri videoUri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        android.database.Cursor cursor = null;
        try {
            // The path is bound as a selection argument, not joined into the SQL.
            cursor = contentResolver.query(
                videoUri,
                new String[] {
                    android.provider.MediaStore.MediaColumns.DATA,
                    android.provider.MediaStore.MediaColumns.DURATION,
                    android.provider.MediaStore.MediaColumns.ARTIST,
                    android.provider.MediaStore.MediaColumns.ALBUM,
                    android.provider.MediaStore.MediaColumns.TITLE,
                    android.provider.MediaStore.MediaColumns.HEIGHT,
                    android.provider.MediaStore.MediaColumns.WIDTH,
                    android.provider.MediaStore.MediaColumns.RESOLUTION,
                    android.provider.MediaStore.MediaColumns._ID,
                },
                android.provider.MediaStore.MediaColumns.DATA + " = ?",
                new String[] { path },
                null
            );
            // These paths always use the retriever, whatever the query found; loaded is set first
            // so a failing fallback is not retried.
            if (FileUtils.isSpfPath(path)) {
                loaded = true;
                loadFromRetriever();
                return;
            }
            // A null cursor or no matching row also falls back; with several matches only the
            // first row is read.
            if (cursor == null || !cursor.moveToFirst()) {
                loaded = true;
                loadFromRetriever();
                return;
            }
            readCursor(cursor);
        } catch (SecurityException e) {
        } catch (Exception e) {
            // A SecurityException is dropped unreported; in both cases loaded stays false and the
            // fields keep their earlier values.
            AppLog.reportCaught(e);
        } finally {
            // Also runs after the early returns, once the fallback has finished.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Gives the content URI of the first matching row, or null for no match or a null cursor;
     * query exceptions propagate to loadFromRetriever's handler.
     */
    private android.net.Uri findMediaUri(String filePath) {
        android.content.ContentResolver contentResolver = AppContext.getContext().getContentResolver();
        String[] projection = { android.provider.MediaStore.MediaColumns._ID };
        String selection = android.provider.MediaStore.MediaColumns.DATA + " = ?";
        String[] selectionArgs = { filePath };
        android.database.Cursor cursor = null;
        android.net.Uri result = null;
        try {
            cursor = contentResolver.query(
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            );
            if (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.MediaColumns._ID));
                result = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return result;
    }

    private void fillDuration(android.net.Uri uri) {
        try {
            // If the parsed duration is zero or less it is read again from the file; any exception
            // leaves duration unchanged.
            long value = DurationParser.parse(duration);
            if (value <= 0L) {
                android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
                try {
                    retriever.setDataSource(AppContext.getContext(), uri);
                    duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                } finally {
                    retriever.release();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getMetadata(int field) {
        // Checked on every call, so a missing file gives "" even after metadata was cached.
        if (!FileUtils.exists2(path)) {
            return "";
        }
        if (!loaded) {
            queryMediaStore();
        }
        // Fields can be null when no source supplied them; keys not listed give "".
        switch (field) {
            case android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST:
                return artist;
            case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return width;
            case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return height;
            case android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM:
                return album;
            case android.media.MediaMetadataRetriever.METADATA_KEY_TITLE:
                return title;
            case android.media.MediaMetadataRetriever.METADATA_KEY_DURATION:
                return duration;
            case 45:
                // content URI of the video
                return uri;
            default:
                return "";
        }
    }

    /**
     * Copies the cursor's current row, so the caller must position it on a row first.
     */
    public void readCursor(android.database.Cursor cursor) {
        duration = CursorUtils.getString(cursor, cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.DURATION));
        artist = CursorUtils.getString(cursor, cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.ARTIST));
        album = CursorUtils.getString(cursor, cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.ALBUM));
        title = CursorUtils.getString(cursor, cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.TITLE));
        height = CursorUtils.getString(cursor, cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.HEIGHT));
        width = CursorUtils.getString(cursor, cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.WIDTH));
        long id = CursorUtils.getLong(cursor, cursor.getColumnIndex(android.provider.MediaStore.MediaColumns._ID));
        uri = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString();
        // RESOLUTION is used only when width or height is empty, and then it sets both:
        // "1920x1080" gives 1920 and 1080.
        if (android.text.TextUtils.isEmpty(width) || android.text.TextUtils.isEmpty(height)) {
            String resolution = CursorUtils.getString(cursor, cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.RESOLUTION));
            if (!android.text.TextUtils.isEmpty(resolution) && resolution.contains("x")) {
                String[] split = resolution.split("x");
                width = split[0];
                height = split[1];
            }
        }
        // The path is parsed as a URI so fillDuration can reread a missing duration from the file.
        fillDuration(android.net.Uri.parse(path));
        loaded = true;
    }

    /**
     * Nothing to free: each retriever and cursor is released in the method that opened it.
     */
    @Override
    public void release() {
    }

    @Override
    public void setSource(String path, android.net.Uri uri) throws IllegalArgumentException {
        this.path = path;
    }
}
