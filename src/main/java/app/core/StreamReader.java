/*
 * Base for readers that keep parsed stream header fields as public state and supply seek points,
 * chunks by position and sub-readers by index.
 */
package app.core;

import java.io.IOException;

public abstract class StreamReader {
    public boolean headerRead;
    public int format;
    public long startOffset;
    public long endOffset;
    public int frameCount;
    public int sampleRate;
    public int channelCount;
    public int bitDepth;
    public int flags;

    public abstract TimeRange seekPoints(long j, int i) throws IOException;

    public abstract Chunk readChunk(long j) throws IOException;

    public abstract BaseReader getReader(int i) throws IOException;
}
