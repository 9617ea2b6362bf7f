/*
 * An immutable holder that groups a track's format, its sample source, a byte array, its track
 * entries and a block size.
 */
package app.core;

final class TrackHolder {
    public final byte[] data;
    public final MediaFormat2 format;
    public final TrackEntry[] tracks;
    public final int blockSize;
    public final SampleSource source;

    public TrackHolder(MediaFormat2 format, SampleSource source, byte[] data, TrackEntry[] tracks, int blockSize) {
        this.format = format;
        this.source = source;
        this.data = data;
        this.tracks = tracks;
        this.blockSize = blockSize;
    }
}
