package app.core;

import com.google.android.gms.internal.auth.u149;

/**
 * Supplies a token result and reports whether it is available.
 */
public interface TokenProvider2 {

    /**
     * Checks whether or not this provider is available for use.
     *
     * @return {@code true} if this provider is available for use
     */
    boolean isAvailable();

    /**
     * Returns the token result.
     *
     * @return the token result
     */
    u149 getTokenResult();

}
