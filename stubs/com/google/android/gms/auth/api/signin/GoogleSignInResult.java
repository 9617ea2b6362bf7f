// Stand-in for play-services-auth's GoogleSignInResult: the signed-in account, or none and the
// failure status.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    @Nullable private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(@Nullable GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /**
     * Also requires an account here; the library checks only the status.
     */
    public boolean isSuccess() {
        return account != null && status.isSuccess();
    }

    @Nullable
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}
