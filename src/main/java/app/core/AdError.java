package app.core;

import androidx.annotation.NonNull;

/**
 * The error handed to onAdFailedToLoad when an ad request fails.
 */
public class AdError extends AdError2 {
    public AdError(int code, @NonNull String message, @NonNull String domain) {
        super(code, message, domain);
    }
}
