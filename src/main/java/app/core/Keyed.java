/*
 * Self-typed comparable contract for items exposing a key, priority and enabled flag.
 */
package app.core;

import com.google.android.gms.internal.auth.zzhe;

public interface Keyed<T extends Keyed<T>> extends Comparable<T> {
    zzhe getKey();
    int getPriority();
    boolean isEnabled();
}
