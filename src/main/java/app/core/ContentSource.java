/*
 * Declares a readable source that writes itself to a u5d7 output, exposes its signal slices and
 * signal data, and reports its bytes and size.
 */
package app.core;

import com.google.android.gms.internal.ads.u5d7;
import com.google.android.gms.internal.ads.zzgpw;

import java.io.IOException;

public interface ContentSource extends ReadableSource {

    void writeTo(u5d7 output) throws IOException;

    SignalSlice getSignalsWithoutLimit();

    SignalSlice getSignalsWithLimit();

    zzgpw getSignalData();

    byte[] getBytes();

    int getSize();
}
