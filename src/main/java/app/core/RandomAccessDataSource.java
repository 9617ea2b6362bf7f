package app.core;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * Puts a source in the player's terms: open answers how many bytes the data spec asks for from
 * the source's current position, which the caller has seeked to dataSpec.position.
 */
public final class RandomAccessDataSource implements RandomAccessSource {
    private final RandomAccessSource source;

    public RandomAccessDataSource(RandomAccessSource source) {
        this.source = source;
    }

    /** The spec's own length when it gives one, else the bytes from its position to the end. */
    public long open(DataSpec dataSpec) throws IOException {
        return dataSpec.length == C.LENGTH_UNSET ? source.length() - dataSpec.position : dataSpec.length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return source.read(buffer, offset, length);
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int length) throws IOException {
        return source.readAt(position, buffer, offset, length);
    }

    @Override
    public void seek(long position) throws IOException {
        source.seek(position);
    }

    @Override
    public long length() throws IOException {
        return source.length();
    }

    @Override
    public void close() {
        source.close();
    }
}
