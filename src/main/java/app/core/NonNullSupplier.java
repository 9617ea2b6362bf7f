/*
 * Supplies the NativeAdAssets2 value held by a LoadResult, passing it through Checks2.checkNotNull
 * first. get and getAssets return the same value; get types it as Object.
 */
package app.core;

public final class NonNullSupplier implements Supplier2 {
    private final LoadResult result;


    public NonNullSupplier(LoadResult result) {
        this.result = result;
    }
    @Override
    public final Object get() {
        NativeAdAssets2 nativeAdAssets2 = this.result.getValue();
        Checks2.checkNotNull(nativeAdAssets2);
        return nativeAdAssets2;
    }

    public final NativeAdAssets2 getAssets() {
        NativeAdAssets2 nativeAdAssets2 = this.result.getValue();
        Checks2.checkNotNull(nativeAdAssets2);
        return nativeAdAssets2;
    }
}
