package app.core;

import androidx.annotation.NonNull;

/**
 * An ad error as the ad callbacks report it: a code, a readable message and the domain (the
 * network or adapter) that raised it.
 */
public class AdError2 {
    private final int code;
    @NonNull
    private final String message;
    @NonNull
    private final String domain;

    public AdError2(int code, @NonNull String message, @NonNull String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    public String getDomain() {
        return domain;
    }

    @NonNull
    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
