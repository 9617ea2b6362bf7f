/*
 * Source of writable and readable SQLite database handles.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseProvider {
    SQLiteDatabase getWritableDatabase();

    SQLiteDatabase getReadableDatabase();
}
