/*
 * ByteSource that, on each open, opens the wrapped source and combines it with a fresh reader over
 * the held byte array into a new SplitDataSource, passing the array length along.
 */
package app.core;

public final class ByteSourceFactory implements ByteSource
{
    public final ByteSource source;
    public final byte[] bytes;

    @Override
    public final DataSource3 open() {
        ByteSource source = this.source;
        byte[] bs = this.bytes;
        int value = com.google.android.gms.internal.ads.u2a5.ß;
        DataSource3 opened = source.open();
        ByteArrayDataReader reader = new ByteArrayDataReader(bs);
        return new SplitDataSource(reader, bs.length, opened);
    }

    public ByteSourceFactory(ByteSource source, byte[] bs) {
        super();
        this.source = source;
        this.bytes = bs;
    }
}
