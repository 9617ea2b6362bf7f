/*
 * Maps a Bundle to a FutureResult: the GlobalConfig singleton converts the bundle, and the result
 * goes to the mapper held by the config bundle.
 */
package app.core;

import android.os.Bundle;

import org.json.JSONException;

public final class BundleSignalMapper implements BundleMapper {
    public final ConfigBundle3 configBundle;

    @Override
    public final FutureResult zza(Object obj) throws JSONException {
        ConfigBundle3 config = this.configBundle;
        // If obj is not a Bundle, this cast throws ClassCastException.
        Bundle bundle = (Bundle) obj;
        return config.getMapper().map(GlobalConfig.getInstance().fromBundle(bundle));
    }

    public BundleSignalMapper(ConfigBundle3 configBundle) {
        this.configBundle = configBundle;
    }
}
