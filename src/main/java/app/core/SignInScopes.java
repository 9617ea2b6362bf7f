/*
 * Holds a public, mutable set of Google sign-in scopes.
 */
package app.core;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class SignInScopes {
    public Set<Scope> scopes;
}
