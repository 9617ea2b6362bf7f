package app.core;

import android.database.Cursor;

/**
 * Reads cursor columns without throwing: a missing column (index -1) or an unreadable value gives
 * null for strings and 0 for numbers. closeQuietly closes a cursor that may be null.
 */
public final class CursorUtils {
    private CursorUtils() {
    }

    public static String getString(Cursor cursor, int index) {
        if (cursor == null || index < 0) {
            return null;
        }
        try {
            return cursor.getString(index);
        } catch (Exception e) {
            return null;
        }
    }

    public static long getLong(Cursor cursor, int index) {
        if (cursor == null || index < 0) {
            return 0L;
        }
        try {
            return cursor.getLong(index);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static int getInt(Cursor cursor, int index) {
        if (cursor == null || index < 0) {
            return 0;
        }
        try {
            return cursor.getInt(index);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            // nothing to do: the cursor is gone either way
        }
    }

    public static void closeSafely(Cursor cursor) {
        closeQuietly(cursor);
    }
}
