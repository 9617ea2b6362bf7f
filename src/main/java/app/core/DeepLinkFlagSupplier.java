/*
 * Reads the deeplink-retrieval boolean flag, declared with default true under the measurement
 * namespace, again on each call through the shared static Flag.
 */
package app.core;

public final class DeepLinkFlagSupplier implements FlagSupplier {
    public static final Flag DEEPLINK_FLAG = new FlagConfig(PhenotypeUris.of("com.google.android.gms.measurement")).build().booleanFlag("measurement.sdk.collection.retrieve_deeplink_from_bow_2", true);

    @Override
    public final boolean retrieveDeeplinkFromBow() {
        return ((Boolean) DEEPLINK_FLAG.get()).booleanValue();
    }
}
