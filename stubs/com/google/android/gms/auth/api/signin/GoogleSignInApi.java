// Stand-in for play-services-auth's GoogleSignInApi: turns the sign-in screen's result into a
// GoogleSignInResult and remembers the account as signed in.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    /** Status codes of GoogleSignInStatusCodes. */
    static final int SIGN_IN_FAILED = 12500;
    static final int SIGN_IN_CANCELLED = 12501;

    @Nullable
    public GoogleSignInResult getSignInResultFromIntent(@Nullable Intent data) {
        if (data == null) {
            return null;
        }
        String name = data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME);
        Account account = name == null ? null : GoogleSignIn.findDeviceAccount(name);
        if (account == null) {
            return new GoogleSignInResult(null, new Status(name == null ? SIGN_IN_CANCELLED : SIGN_IN_FAILED,
                    name == null ? "no Google account on the device" : "account not found: " + name));
        }
        GoogleSignIn.remember(account);
        return new GoogleSignInResult(new GoogleSignInAccount(account), Status.RESULT_SUCCESS);
    }
}
