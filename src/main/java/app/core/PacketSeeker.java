/*
 * Declares callbacks for reporting a seek point, skipping input to a position, and seeking.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbu;

import java.io.IOException;

interface PacketSeeker {
    void onSeekPoint(int index, long position) throws zzbu;

    boolean skipTo(ExtractorInput2 extractorInput2, long position) throws IOException;

    void seek(long position);
}
