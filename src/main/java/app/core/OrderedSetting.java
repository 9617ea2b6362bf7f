/*
 * Comparable setting contract exposing a value, enabled flag and version.
 */
package app.core;

import com.google.android.gms.internal.measurement.zznb;

public interface OrderedSetting extends Comparable {
    zznb getValue();

    boolean isEnabled();

    int version();
}
