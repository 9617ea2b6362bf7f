/*
 * Carries a failed future and its throwable. accept hands them to a listener that must be a
 * ConsentReceiver, passing onFailure the future's request cast to zzfib, its URI and the
 * throwable.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfib;

public final class ThrowableReporter implements AdListenerCallback {
    public final FutureWrapper future;
    public final Throwable throwable;

    public ThrowableReporter(final FutureWrapper future, final Throwable throwable) {
        this.future = future;
        this.throwable = throwable;
    }

    @Override
    public final void accept(final Object listener) {
        final FutureWrapper wrapper = this.future;
        final Throwable throwable = this.throwable;
        final ConsentReceiver consentReceiver = (ConsentReceiver) listener;
        final Object data = wrapper.getRequest();
        final String uri = wrapper.getUri();

        final zzfib request = (zzfib) data;
        consentReceiver.onFailure(request, uri, throwable);
    }
}
