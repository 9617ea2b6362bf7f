/*
 * Adapts app.core random-access file readers to the ExoPlayer DataSource contract so media can be
 * played from content URIs and local paths. open records the spec, builds a reader chosen from the
 * URI scheme and path, seeks to the requested position and takes the byte count returned by the
 * reader's open. read then draws from that reader while lowering the count, and close releases it.
 * A TransferListener, given at construction or later, is told when a transfer starts, when a read
 * returns bytes, and when it ends. Calls are expected in the order open, read, close.
 */
package com.alvatix.exoplayer.datasource;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.core.HeaderSkippingFileSource;
import app.core.OffsetFileReader;
import app.core.FileDataSource;
import app.core.LarkFileUtils;
import app.core.PrivateFileKt;
import app.core.RandomAccessDataSource;
import app.core.RandomAccessSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import app.core.UriDataSource;

public final class FixedFileDataSource implements DataSource {

    /**
     * Wraps each IOException raised by open and read so callers see a single exception type.
     */
    public static class FileDataSourceException extends IOException {
        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }

    private TransferListener transferListener;
    private RandomAccessSource dataSource;
    private Context context;

    private DataSpec dataSpec;
    private @Nullable
    Uri uri;
    /**
     * Bytes still to deliver for the current spec; when it is zero, read reports end of input with
     * -1.
     */
    private long bytesRemaining;
    /**
     * True only between a successful open and the next close, so onTransferEnd fires once per
     * started transfer.
     */
    private boolean opened;

    public FixedFileDataSource(Context context) {
        this(null, context);
        this.context = context;
    }

    /**
     * Content URIs are read through the Context; any other scheme, including file, falls back to
     * the URI's path component.
     */
    private RandomAccessSource createDataSource(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        String filePath = uri.getPath();
        if ("content".equals(scheme)) {
            return new RandomAccessDataSource(new UriDataSource(context, uri));
        } else {
            return createDataSourceForPath(filePath);
        }
    }

    private RandomAccessSource createDataSourceForPath(String filePath) throws IOException {
        // The checks run in this order and the first match decides the reader; a path matching
        // neither is read as a plain file.
        if (LarkFileUtils.isValidFile(filePath)) {
            return new RandomAccessDataSource(new OffsetFileReader(new File(filePath)));
        } else if (PrivateFileKt.isPrivateFilePath(filePath)) {
            return new RandomAccessDataSource(new HeaderSkippingFileSource(new File(filePath)));
        } else {
            return new RandomAccessDataSource(new FileDataSource(new File(filePath)));
        }
    }

    /**
     * Any exception, not only IOException, leads to the scheme check in the catch block, and the
     * reader from createDataSource is wrapped once more before being returned.
     */
    private RandomAccessSource createDataSourceForSpec(DataSpec dataSpec)
            throws IOException {
        try {
            RandomAccessSource source = createDataSource(dataSpec.uri);
            return new RandomAccessDataSource(source);
        } catch (Exception e) {
            // Without a scheme the URI string is treated as a plain file path
            if (!TextUtils.isEmpty(dataSpec.uri.getScheme())) {
                throw e;
            } else {
                return createDataSourceForPath(dataSpec.uri.toString());
            }
        }
    }


    public FixedFileDataSource(TransferListener listener, Context context) {
        transferListener = listener;
        this.context = context;
    }

    @Override
    public @Nullable
    Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        // uri is cleared before the reader is closed, so getUri reports null even if closing
        // throws; the finally block still drops the reader and ends the transfer in that case.
        uri = null;
        try {
            if (dataSource != null) {
                dataSource.close();
            }
        } finally {
            dataSource = null;
            if (opened) {
                opened = false;
                if (transferListener != null) {
                    transferListener.onTransferEnd(this, dataSpec, false);
                }
            }
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
        // A zero-length request returns 0 before the end-of-input check, even when no bytes
        // remain.
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return -1;
        } else {
            try {
                // When the remaining count is known, the request is capped to it: with 100 bytes
                // left and readLength 4096, at most 100 bytes are asked of the reader.
                if (bytesRemaining != -1) {
                    readLength = (int) Math.min(bytesRemaining, readLength);
                }
                int bytesRead = dataSource.read(buffer, offset, readLength);
                // Only positive counts are subtracted and reported, so a -1 end signal from the
                // reader is passed through unchanged.
                if (bytesRead > 0) {
                    bytesRemaining -= bytesRead;
                    if (transferListener != null) {
                        transferListener.onBytesTransferred(this, dataSpec, false, bytesRead);
                    }
                }
                return bytesRead;
            } catch (IOException e) {
                throw new FileDataSourceException(e);
            }
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        try {
            this.dataSpec = dataSpec;
            uri = dataSpec.uri;
            dataSource = createDataSourceForSpec(dataSpec);
            // The seek to dataSpec.position happens before the reader's open, which then supplies
            // the number of bytes left to read.
            dataSource.seek(dataSpec.position);
            bytesRemaining = ((RandomAccessDataSource) dataSource).open(dataSpec);
            // A negative count from the reader is rejected as an EOFException whose message
            // records position, requested length, file length and the count.
            if (bytesRemaining < 0) {
                throw new EOFException("dataSpec.position: " + dataSpec.position
                        + ", dataSpec.length: " + dataSpec.length + ", file length: "
                        + dataSource.length() + ", bytesRemaining: " + bytesRemaining);
            }
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
        // opened and onTransferStart are reached only after every step above succeeded, so a
        // failed open never triggers onTransferEnd in close.
        opened = true;
        if (transferListener != null) {
            transferListener.onTransferStart(this, dataSpec, false);
        }
        return bytesRemaining;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        this.transferListener = transferListener;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // This source has no response headers; an empty map is returned every time.
        return Collections.emptyMap();
    }
}
