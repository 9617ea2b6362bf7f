/*
 * Holds one saved download-progress row read from a cursor and turns it into a ByteRange.
 */
package app.core;

import android.database.Cursor;

public class DownloadRecord {
    private final int breakpointId;
    private final long contentLength;
    private final long currentOffset;
    private final long startOffset;

    public DownloadRecord(Cursor cursor) {
        // The cursor must already be on a row; the values are copied out, so the record stays
        // usable after the cursor moves.
        this.breakpointId = cursor.getInt(cursor.getColumnIndex("breakpoint_id"));
        this.startOffset = cursor.getLong(cursor.getColumnIndex("start_offset"));
        this.contentLength = cursor.getLong(cursor.getColumnIndex("content_length"));
        this.currentOffset = cursor.getLong(cursor.getColumnIndex("current_offset"));
    }

    public int getBreakpointId() {
        return this.breakpointId;
    }

    public ByteRange toByteRange() {
        // ByteRange throws IllegalArgumentException if the stored offsets or length fail its
        // checks.
        return new ByteRange(this.startOffset, this.contentLength, this.currentOffset);
    }
}
