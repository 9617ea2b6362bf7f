/*
 * Combines two data sources at a fixed byte boundary. Positions below limit are served by source
 * and positions at or past it by tailSource. open splits one request into a head spec and a tail
 * spec and opens whichever are needed. read then fills the caller's buffer from the head and
 * continues into the tail in the same call once the boundary is crossed. position tracks the
 * absolute offset across both.
 */
package app.core;

import android.net.Uri;

import java.io.IOException;

final class LimitedDataSource implements DataSource4 {
    /**
     * Absolute stream offset of the next byte, compared against limit to decide which source
     * serves it.
     */
    private long position;
    private Uri uri;
    private final DataSource4 source;
    private final long limit;
    private final DataSource4 tailSource;
    /**
     * Whether open created a tail spec; without one, reaching the limit means end of input.
     */
    private boolean tailOpen;

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        long position = this.position;
        long limit = this.limit;
        int bytesRead = 0;
        if (position < limit) {
            // Caps the head read at the boundary. For example, limit 100, position 90 and length
            // 30 ask the source for at most 10 bytes.
            int read = this.source.read(buffer, offset, (int) Math.min(length, limit - position));
            bytesRead = read;
            this.position += (long) read;
        }
        if (this.position >= this.limit) {
            if (!this.tailOpen) {
                // With no tail, bytes already read are returned, and -1 only when nothing was
                // read.
                return bytesRead == 0 ? -1 : bytesRead;
            }
            // Continues in the same buffer after the head bytes. In the example, 20 more bytes are
            // asked for at offset + 10.
            int tailRead = this.tailSource.read(buffer, offset + bytesRead, length - bytesRead);
            if (tailRead == -1) {
                // A tail end-of-input still returns the head bytes from this call; -1 only if
                // there were none.
                return bytesRead > 0 ? bytesRead : -1;
            }
            this.position += (long) tailRead;
            bytesRead += tailRead;
        }
        return bytesRead;
    }

    // Bytes below the limit come from the source, the rest from the tail source.
    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        this.uri = dataSpec.uri;
        long start = dataSpec.position;
        long limit = this.limit;
        DataSpec tailSpec = null;
        DataSpec headSpec;
        if (start >= limit) {
            headSpec = null;
        } else {
            long length = dataSpec.length;
            // For example, position 50, length 100 and limit 80 give a head of 30 bytes. An
            // unknown length (-1) also gives 30, reading to the boundary.
            long min = length != -1 ? Math.min(length, limit - start) : limit - start;
            headSpec = new DataSpec(dataSpec.uri, null, start, start, min, null, 0);
        }
        long requestedLength = dataSpec.length;
        // A tail is needed when the length is unknown or the request crosses the limit. If the
        // request ends at or before the limit, only the head is opened.
        if (requestedLength == -1 || dataSpec.position + requestedLength > this.limit) {
            long max = Math.max(this.limit, dataSpec.position);
            long length = dataSpec.length;
            // In the same example, the tail starts at max(80, 50) = 80 with length min(100, 150 -
            // 80) = 70, so the head and tail together cover the 100 bytes. An unknown length stays
            // -1.
            long tailLength = length != -1 ? Math.min(length, (dataSpec.position + length) - this.limit) : -1;
            tailSpec = new DataSpec(dataSpec.uri, null, max, max, tailLength, null, 0);
        }
        long tailOpened = 0;
        long headOpened = headSpec != null ? this.source.open(headSpec) : 0;
        if (tailSpec != null) {
            tailOpened = this.tailSource.open(tailSpec);
        }
        this.position = dataSpec.position;
        this.tailOpen = tailSpec != null;
        // An unknown tail length makes the whole length unknown; otherwise the result is the sum,
        // 30 + 70 in the example.
        if (tailOpened == -1) {
            return -1;
        }
        return headOpened + tailOpened;
    }

    @Override
    public final void close() throws IOException {
        // Closes both sources, whichever of them open actually used.
        this.source.close();
        this.tailSource.close();
    }

    LimitedDataSource(DataSource4 source, int limit, DataSource4 tailSource) {
        this.source = source;
        this.limit = limit;
        this.tailSource = tailSource;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }
}
