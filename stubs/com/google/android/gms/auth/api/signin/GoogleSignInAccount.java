// Stand-in for play-services-auth's GoogleSignInAccount: a Google account of the device's
// AccountManager (type "com.google"); its name is the e-mail address.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {
    private final Account account;

    public GoogleSignInAccount(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    @Nullable
    public String getEmail() {
        return account.name;
    }

    /** The part of the address before the "@". */
    @Nullable
    public String getDisplayName() {
        int at = account.name.indexOf('@');
        return at > 0 ? account.name.substring(0, at) : account.name;
    }
}
