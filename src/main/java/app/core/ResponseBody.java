/*
 * Abstract body over a BufferedSource whose subclasses supply the source, length and media type;
 * create wraps fixed values in an anonymous subclass, and createFromBytes first copies bytes into
 * a Buffer3. Text is decoded with SourceUtils.bomAwareCharset, given the media type's charset or
 * UTF_8 as the default. string reads everything and closes the source, while charStream and
 * byteStream leave closing to the caller or to close().
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Objects;

import javax.annotation.Nullable;

public abstract class ResponseBody implements java.io.Closeable {
    @Nullable private Reader reader;


    /**
     * A body without a media type uses UTF_8; otherwise UTF_8 is the fallback handed to charset().
     */
    private Charset getCharset() {
        MediaType2 contentType = contentType();
        return contentType != null ? contentType.charset(SourceUtils.UTF_8) : SourceUtils.UTF_8;
    }


    public abstract long contentLength();

    @Nullable
    public abstract MediaType2 contentType();

    public abstract BufferedSource source();

    public static ResponseBody create(@Nullable MediaType2 mediaType, long contentLength, BufferedSource source) {
        // A null source throws NullPointerException with the message "source == null"; mediaType
        // may be null.
        Objects.requireNonNull(source, "source == null");
        return new ResponseBody() {
            @Override
            @Nullable
            public MediaType2 contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return contentLength;
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        };
    }

    public static ResponseBody createFromBytes(@Nullable MediaType2 mediaType, byte[] bytes) {
        Buffer3 buffer = new Buffer3().write(bytes);
        // contentLength is bytes.length, so a five-byte array reports 5.
        return create(mediaType, bytes.length, buffer);
    }

    public final Reader charStream() {
        Reader reader = this.reader;
        // Built on the first call and then cached, so all callers share one reader and its read
        // position.
        if (reader == null) {
            reader = new SourceReader(source(), getCharset());
            this.reader = reader;
        }
        return reader;
    }

    public final String string() throws IOException {
        BufferedSource source = source();
        try {
            // The source is closed in finally whether reading succeeds or throws.
            Charset charset = SourceUtils.bomAwareCharset(source, getCharset());
            return source.readString(charset);
        } finally {
            SourceUtils.closeQuietly(source);
        }
    }

    /**
     * Wraps the source lazily: the charset check and the InputStreamReader wait for the first
     * read, so charStream itself consumes no bytes.
     */
    static final class SourceReader extends Reader {
        private boolean closed;
        @Nullable
        private Reader delegate;
        private final BufferedSource source;
        private final Charset charset;

        SourceReader(BufferedSource source, Charset charset) {
            this.source = source;
            this.charset = charset;
        }

        @Override
        public void close() throws IOException {
            closed = true;
            // Once a delegate exists, closing it closes the input stream it wraps; otherwise the
            // source is closed directly.
            if (delegate != null) {
                delegate.close();
            } else {
                source.close();
            }
        }

        @Override
        public int read(char[] buffer, int offset, int count) throws IOException {
            if (closed) {
                throw new IOException("Stream closed");
            }
            Reader reader = delegate;
            if (reader == null) {
                BufferedSource source = this.source;
                Charset charset = SourceUtils.bomAwareCharset(source, this.charset);
                reader = new InputStreamReader(source.inputStream(), charset);
                delegate = reader;
            }
            return reader.read(buffer, offset, count);
        }
    }

    @Override
    public void close() {
        SourceUtils.closeQuietly(source());
    }

    public final InputStream byteStream() {
        return source().inputStream();
    }
}
