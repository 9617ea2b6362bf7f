/*
 * Client builder that creates a SignInClientImpl and casts the untyped options argument to
 * GoogleSignInOptions; null passes the cast, but an argument of any other type throws
 * ClassCastException.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

final class SignInClientBuilder extends com.google.android.gms.common.api.ua2.ua2_2 {
    @Override
    public final com.google.android.gms.common.api.ua2.ub5 ¢(Context context, Looper looper, AccountSettings settings, @Nullable Object obj, com.google.android.gms.common.api.ua4.ua2 callbacks, com.google.android.gms.common.api.ua4.ua3 failedListener) {
        return new SignInClientImpl(context, looper, settings, (GoogleSignInOptions) obj, callbacks, failedListener);
    }
}
