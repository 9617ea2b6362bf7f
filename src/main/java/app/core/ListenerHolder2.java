/*
 * Holds a listener and a string key. Two holders are equal when the listener is the same object
 * and the keys have equal values.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class ListenerHolder2<L> {
    private L listener;
    private String key;

    @Override
    @KeepForSdk
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListenerHolder2)) {
            return false;
        }
        ListenerHolder2 otherHolder = (ListenerHolder2) o;
        // The listener is compared with == and hashed with identityHashCode, so equals and
        // hashCode agree. A null key makes both methods throw NullPointerException.
        return this.listener == otherHolder.listener && this.key.equals(otherHolder.key);
    }

    @Override
    @KeepForSdk
    public int hashCode() {
        return (System.identityHashCode(this.listener) * 31) + this.key.hashCode();
    }
}
