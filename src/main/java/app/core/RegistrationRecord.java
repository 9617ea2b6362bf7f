/*
 * Bundles three values fixed at construction, a holder, an integer request code and an api
 * reference, as public final fields with no further logic.
 */
package app.core;

public final class RegistrationRecord {
    public final com.google.android.gms.common.api.internal.ud8 holder;
    public final int requestCode;
    public final com.google.android.gms.common.api.ua3<?> api;

    public RegistrationRecord(com.google.android.gms.common.api.internal.ud8 holder, int requestCode, com.google.android.gms.common.api.ua3<?> api) {
        this.holder = holder;
        this.requestCode = requestCode;
        this.api = api;
    }
}
