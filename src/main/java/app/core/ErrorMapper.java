/*
 * Maps an error by handing it, cast to Throwable, to the listener's onError, then returns
 * u411.Á(null).
 */
package app.core;

import com.google.android.gms.internal.ads.u411;

public final class ErrorMapper implements BundleMapper
{
    public final ResultListener6 listener;

    public ErrorMapper(final ResultListener6 listener) {
        this.listener = listener;
    }
    
    @Override
    public final FutureResult map(final Object error) {
        // Input that is not a Throwable throws ClassCastException before the listener runs.
        this.listener.onError((Throwable)error);
        return u411.Á(null);
    }
}
