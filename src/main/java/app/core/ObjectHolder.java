/*
 * Immutable holder for one u299 instance in a public final field.
 */
package app.core;

public final class ObjectHolder {
    public final com.google.android.gms.internal.ads.u299 value;

    public ObjectHolder(com.google.android.gms.internal.ads.u299 object) {
        this.value = object;
    }
}
