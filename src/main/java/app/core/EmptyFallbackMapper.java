/*
 * Mapper that ignores its input and always returns the future that the library helper builds from
 * one fixed string constant.
 */
package app.core;

public final class EmptyFallbackMapper implements BundleMapper {
    public final SignalTransformer transformer;

    public EmptyFallbackMapper(SignalTransformer signalTransformer) {
        this.transformer = signalTransformer;
    }

    @Override // app.core.BundleMapper
    public final FutureResult apply(Object obj) {
        return com.google.android.gms.internal.ads.u411.Á("");
    }
}
