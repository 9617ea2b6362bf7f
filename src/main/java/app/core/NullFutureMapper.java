/*
 * Singleton that casts its input to Throwable, otherwise ignores it, and returns u411.Á applied to
 * null.
 */
package app.core;

public final class NullFutureMapper implements BundleMapper {
    public static final NullFutureMapper INSTANCE = new NullFutureMapper();

    private NullFutureMapper() {}

    @Override
    public final FutureResult map(Object o) {
        Throwable th = (Throwable) o;
        return com.google.android.gms.internal.ads.u411.Á(null);
    }
}
