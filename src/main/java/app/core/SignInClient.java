/*
 * Client for the Google sign-in service binder. The constructor builds the GoogleSignInOptions it
 * exposes, starting from the given options or from defaults. It then calls Á with
 * SignInDefaults.getWebClientId() and µ once per account-settings scope before ¢ produces the
 * result. The overridden hooks supply the interface descriptor, the start action string and an int
 * value, and turn a binder into a SignInServiceProxy.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

public final class SignInClient extends com.google.android.gms.common.internal.ua4 {
    private final GoogleSignInOptions signInOptions;

    public SignInClient(Context context, Looper looper, AccountSettings accountSettings, @Nullable GoogleSignInOptions googleSignInOptions,
            com.google.android.gms.common.api.ua4.ua2 callbacks, com.google.android.gms.common.api.ua4.ua3 failureListener) {
        super(context, looper, 91, accountSettings, callbacks, failureListener);
        GoogleSignInOptions.ua2 builder;
        if (googleSignInOptions != null) {
            builder = new GoogleSignInOptions.ua2(googleSignInOptions);
        } else {
            builder = new GoogleSignInOptions.ua2();
        }
        builder.Á(SignInDefaults.getWebClientId());
        if (!accountSettings.getScopes().isEmpty()) {
            for (Scope scope : accountSettings.getScopes()) {
                builder.µ(scope);
            }
        }
        this.signInOptions = builder.¢();
    }

    public final GoogleSignInOptions getSignInOptions() {
        return this.signInOptions;
    }

    @Override
    protected final IInterface É(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        if (localInterface instanceof SignInServiceProxy) {
            return (SignInServiceProxy) localInterface;
        }
        return new SignInServiceProxy(binder);
    }

    @Override
    protected final String Õ() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    public final int Ä() {
        return 12451000;
    }

    @Override
    protected final String Ö() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }
}
