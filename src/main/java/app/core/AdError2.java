package app.core;

import androidx.annotation.NonNull;

/**
 * An ad error as the ad callbacks report it: a code, a readable message and the domain (the
 * network or adapter) that raised it; the ads SDK's error with the app's text form.
 */
public class AdError2 extends com.google.android.gms.ads.AdError {

    public AdError2(int code, @NonNull String message, @NonNull String domain) {
        super(code, message, domain);
    }

    @NonNull
    @Override
    public String toString() {
        return "{ Code: " + getCode() + ", Message: " + getMessage() + ", Domain: " + getDomain() + " }";
    }
}
