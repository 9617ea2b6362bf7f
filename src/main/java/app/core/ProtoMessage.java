/*
 * Contract for a serializable message: it writes itself to an output, reports its serialized size,
 * exposes its parser and creates builders.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzjb;

import java.io.IOException;

public interface ProtoMessage extends ProtoBase {
    void writeTo(com.google.android.gms.internal.measurement.u14e output) throws IOException;

    int getSerializedSize();

    zzjb getParser();

    ProtoBuilder newBuilderForType();

    ProtoBuilder toBuilder();
}
