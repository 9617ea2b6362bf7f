/*
 * Provider3 that always provides the same u2a4 value given at construction.
 */
package app.core;

import com.google.android.gms.internal.ads.u2a4;

public final class ValueWrapper2 implements Provider3 {
    public final u2a4 value;

    public ValueWrapper2(u2a4 value, byte[] bytes) {
        this.value = value;
    }

    @Override
    public final Object provide() {
        return this.value;
    }
}
