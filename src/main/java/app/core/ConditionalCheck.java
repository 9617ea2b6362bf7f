/*
 * Base for two-stage validation of a ByteReader2: subclasses define the header and body checks,
 * which read the same reader in turn, and may use the TrackOutput2 given at construction.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbu;

abstract class ConditionalCheck {

    protected final TrackOutput2 output;

    protected ConditionalCheck(TrackOutput2 output) {
        this.output = output;
    }

    protected abstract boolean checkHeader(ByteReader2 data) throws zzbu;

    protected abstract boolean checkBody(ByteReader2 data, long size) throws zzbu;

    // The body is only checked when the header check passes.
    public final boolean check(ByteReader2 data, long size) throws zzbu {
        return checkHeader(data) && checkBody(data, size);
    }
}
