package app.core;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A tee for {@link DataSource}s.
 *
 * <p>A tee data source writes to a {@link DataSink} as data is read.
 */
public final class TeeDataSource implements DataSource {

    private final DataSource upstream;
    private final DataSink sink;

    private boolean opened;
    private long bytesRemaining;

    /**
     * @param upstream The upstream {@link DataSource} from which data should be read.
     * @param sink     The {@link DataSink} to which data should be written as it's read from upstream.
     */
    public TeeDataSource(DataSource upstream, DataSink sink) {
        this.upstream = NullChecks.checkNotNull(upstream);
        this.sink = NullChecks.checkNotNull(sink);
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        NullChecks.checkNotNull(transferListener);
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // A zero-length open returns before opened is set, so the sink is never opened and close()
        // leaves it alone.
        bytesRemaining = upstream.open(dataSpec);
        if (bytesRemaining == 0) {
            return 0;
        }
        // Example: if upstream reports 1000 bytes for an unbounded spec, the sink sees subrange(0,
        // 1000).
        if (dataSpec.length == -1L && bytesRemaining != -1L) {
            // For unbounded requests we update the dataSpec with the real content length.
            dataSpec = dataSpec.subrange(0, bytesRemaining);
        }
        // Set before sink.open so that close() still closes the sink if sink.open throws.
        opened = true;
        sink.open(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int max) throws IOException {
        // Once a known length is used up, report end of input without calling upstream.
        if (bytesRemaining == 0) {
            return -1;
        }
        int bytesRead = upstream.read(buffer, offset, max);
        if (bytesRead > 0) {
            sink.write(buffer, offset, bytesRead);
            // An unknown length (-1) stays -1; only known lengths count down.
            if (bytesRemaining != -1L) {
                bytesRemaining -= bytesRead;
            }
        }
        return bytesRead;
    }

    @Override
    @Nullable
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        // Upstream closes first. The finally block still closes an opened sink if upstream's close
        // throws, and clearing opened makes a second close skip the sink.
        try {
            upstream.close();
        } finally {
            if (opened) {
                opened = false;
                sink.close();
            }
        }
    }

}
