// Stand-in for Google Play services' AdvertisingIdClient (play-services-ads-identifier, not served):
// no advertising id service runs here, so asking for the id fails as it does on a device without
// Google Play services.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services is not available");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
