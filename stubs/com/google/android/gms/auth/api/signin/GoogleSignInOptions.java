// Stand-in for play-services-auth's GoogleSignInOptions: the requested scopes and tokens are kept;
// the stand-in signs in the device account whatever they are.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSignInOptions {
    /**
     * This stub's default holds no scopes, no email and no client id, whereas the library's
     * default sign-in requests the user id and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new ArrayList<>(), false, null);

    private final List<Scope> scopes;
    private final boolean emailRequested;
    private final String serverClientId;

    private GoogleSignInOptions(List<Scope> scopes, boolean emailRequested, String serverClientId) {
        this.scopes = scopes;
        this.emailRequested = emailRequested;
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private final List<Scope> scopes;
        private boolean emailRequested;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            scopes = new ArrayList<>(options.scopes);
            emailRequested = options.emailRequested;
            serverClientId = options.serverClientId;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        /**
         * Only the client id is stored here; the library also marks an ID token as requested,
         * which this stub keeps no flag for.
         */
        public Builder requestIdToken(String clientId) {
            serverClientId = clientId;
            return this;
        }

        public Builder requestServerAuthCode(String clientId) {
            serverClientId = clientId;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            scopes.addAll(Arrays.asList(more));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, emailRequested, serverClientId);
        }
    }
}
