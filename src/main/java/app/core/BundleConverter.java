/*
 * Casts the input to a Bundle, converts it through the shared GlobalConfig instance, and passes
 * the result to the stored ConfigHandler to produce a pj7.
 */
package app.core;

import android.os.Bundle;

import org.json.JSONException;

import app.core.pj7;

public final class BundleConverter implements BundleMapper {
    public final ConfigHandler handler;
    public BundleConverter(ConfigHandler handler) {
        this.handler = handler;
    }

    @Override
    public final pj7 map(Object input) throws JSONException {

        Bundle bundle = (Bundle) input;
        return handler.convert(GlobalConfig.getInstance().fromBundle(bundle));
    }
}
