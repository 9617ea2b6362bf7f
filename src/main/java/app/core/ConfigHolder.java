/*
 * Mutable holder exposing one public ServiceConfig field, and it can be constructed directly for
 * tests.
 */
package app.core;

import com.google.android.gms.common.util.VisibleForTesting;

public final class ConfigHolder {

    public ServiceConfig config;

    @VisibleForTesting
    public ConfigHolder() {
    }
}
