/*
 * Immutable triple of a token string and two zzfib values, read through static accessors that take
 * the bundle as an argument.
 */
package app.core;

import com.google.android.gms.internal.ads.zzfib;

final class TokenBundle {

    private final String token;
    private final zzfib first, second;

    TokenBundle(String token, zzfib first, zzfib second) {
        this.token = token;
        this.first = first;
        this.second = second;
    }

    /**
     * Each accessor dereferences its argument, so passing a null bundle throws
     * NullPointerException.
     */
    static zzfib getSecond(TokenBundle bundle) {
        return bundle.second;
    }

    static zzfib getFirst(TokenBundle bundle) {
        return bundle.first;
    }

    static String getToken(TokenBundle bundle) {
        return bundle.token;
    }
}
