/*
 * Declares where a track's format, sample bytes and per-sample metadata are sent. Bytes arrive
 * either from a ParsableByteArray or from an ExtractorInput.
 */
package app.core;

import com.google.android.gms.internal.ads.zzasw;

import java.io.IOException;

public interface TrackOutput3 {
    void format(zzasw format);

    void sampleData(ParsableByteArray data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset, ByteArrayKey cryptoData);

    int sampleReader(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException, InterruptedException;
}
