package app.core;

import java.io.InputStream;

/**
 * A body backed by an input stream.
 */
public final class InputStreamBody extends ContentBody
{

    private final InputStream stream;
    /**
     * Stays -1 until setContentLength is called, and getContentLength returns it unchanged.
     */
    private long contentLength = -1;
    private boolean chunked;

    public InputStreamBody(String url, InputStream stream)
    {
        super(url);
        // A null stream fails here, at construction, not on first read.
        this.stream = Preconditions.checkNotNull(stream);
    }

    @Override
    public boolean isChunked()
    {
        return chunked;
    }


    /**
     * Sets the cacheable flag through the parent class and returns this body.
     */
    public InputStreamBody withCacheable(boolean cacheable)
    {
        // The cast needs the parent setter to return this same instance, or it throws
        // ClassCastException.
        return (InputStreamBody) super.setCacheable(cacheable);
    }

    /**
     * Sets the length returned by getContentLength(). This value isn't checked.
     */
    public InputStreamBody setContentLength(long contentLength)
    {
        this.contentLength = contentLength;
        return this;
    }

    @Override
    public InputStream getStream()
    {
        return stream;
    }

    @Override
    public InputStreamBody setUrl(String url)
    {
        return (InputStreamBody) super.setUrl(url);
    }

    public InputStreamBody setChunked(boolean chunked)
    {
        this.chunked = chunked;
        return this;
    }

    @Override
    public long getContentLength()
    {
        return contentLength;
    }

}
