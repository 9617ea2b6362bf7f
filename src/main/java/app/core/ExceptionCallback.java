/*
 * Delivers a stored exception to a listener as an error event, built with code 12, the exception's
 * message and a null third argument.
 */
package app.core;

import com.google.android.gms.internal.ads.zzdmo;

public final class ExceptionCallback implements AdListenerCallback {
    public final zzdmo exception;

    public ExceptionCallback(zzdmo exception) {
        this.exception = exception;
    }

    @Override
    public final void zza(Object obj) {
        ((AdEventListener3) obj).onAdEvent(ErrorFactory.create(12, this.exception.getMessage(), null));
    }
}
