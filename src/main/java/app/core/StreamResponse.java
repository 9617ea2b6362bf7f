package app.core;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * A single stream response.
 */
public final class StreamResponse {

    private final int statusCode;

    private final List<Header2> headers;

    @Nullable
    private final byte[] data;

    private final int contentLength;

    @Nullable
    private final InputStream stream;

    /**
     * Creates a new StreamResponse with the given status code and headers and no body.
     *
     * @param statusCode The status code.
     * @param headers    The headers.
     */
    public StreamResponse(int statusCode, List<Header2> headers) {
        // -1 marks an unknown length, and a null stream means getStream returns null.
        this(statusCode, headers, /* contentLength= */ -1, /* stream= */ null);
    }

    /**
     * Creates a new StreamResponse with the given status code, headers, content length and
     * {@link InputStream}.
     *
     * @param statusCode The status code.
     * @param headers    The headers.
     * @param stream     The {@link InputStream} of the response body.
     */
    public StreamResponse(int statusCode,
                          List<Header2> headers, int contentLength, InputStream stream) {
        this.statusCode = statusCode;
        // The caller's list is stored without being copied.
        this.headers = headers;
        this.contentLength = contentLength;
        this.stream = stream;
        // Every constructor leaves data null, so getStream yields either the stream or null.
        this.data = null;
    }

    /**
     * Returns the body of the response, or {@code null} if there is none.
     */
    @Nullable
    public final InputStream getStream() {
        if (stream != null) {
            // Every caller gets the same stream, so reading it consumes the body for all of them.
            return stream;
        }
        if (data != null) {
            return new ByteArrayInputStream(data);
        }
        return null;
    }

    /**
     * Returns the content length, or -1 when none was given.
     */
    public final int getContentLength() {
        return contentLength;
    }

    /**
     * An unmodifiable list of the response headers.
     */
    public final List<Header2> getHeaders() {
        // This is a read-only view of the stored list, so changes the original owner makes to that
        // list still show through.
        return Collections.unmodifiableList(headers);
    }

    /**
     * The status code.
     */
    public final int getStatusCode() {
        return statusCode;
    }
}
