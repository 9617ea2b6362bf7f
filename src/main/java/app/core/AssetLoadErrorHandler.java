/*
 * Error fallback for asset loading: logs the incoming value as an Exception, then returns the
 * future that u411.Á gives for null.
 */
package app.core;

public final class AssetLoadErrorHandler implements FutureTransform
{
    @Override
    public final AdFuture apply(final Object o) {
        ErrorLogger.logError("Error during loading assets.", (Exception)o);
        return com.google.android.gms.internal.ads.u411.Á(null);
    }

    public AssetLoadErrorHandler(final Object o) {
    }
}
