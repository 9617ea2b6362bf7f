/*
 * Base for database rows. It carries the row id between a record and the _id column.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class DatabaseRecord {
    /**
     * A value of -1 means the record has no stored row yet.
     */
    protected long rowId = -1L;

    protected DatabaseRecord() {
        super();
    }

    public void toContentValues(ContentValues contentValues) {
        // With no row id, _id is left out of the values, so an insert lets the database assign
        // one.
        if (this.rowId == -1L) {
            return;
        }

        contentValues.put("_id", this.rowId);
    }

    public void readFrom(Cursor cursor) {
        // This throws IllegalArgumentException if the cursor has no _id column.
        this.rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }
}
