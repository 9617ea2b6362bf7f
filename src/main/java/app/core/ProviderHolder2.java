/*
 * Holds a mutable AdConfig2 reference; construction takes no configuration.
 */
package app.core;

final class ProviderHolder2 implements AdMarker {
    public AdConfig2 adConfig;

    private ProviderHolder2() {
    }

    ProviderHolder2(EmptyHolder20 emptyHolder2) {
        this();
    }
}
