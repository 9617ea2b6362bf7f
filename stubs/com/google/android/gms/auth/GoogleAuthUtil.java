// Stand-in for Play services' GoogleAuthUtil (play-services-auth-base needs Play services on the device,
// so it is not used), the members GoogleAccountCredential calls: a token for an account is the one the
// device's AccountManager holds for that `com.google` account under the scope string (peekAuthToken);
// with no such account or token it refuses with a GoogleAuthException. clearToken invalidates it.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        return getToken(context, new Account(accountName, GOOGLE_ACCOUNT_TYPE), scope);
    }

    public static String getToken(Context context, Account account, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        AccountManager manager = AccountManager.get(context);
        boolean held = false;
        for (Account a : manager.getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            held |= a.name.equals(account.name);
        }
        if (!held) {
            throw new GoogleAuthException("no such account on the device: " + account.name);
        }
        String token = manager.peekAuthToken(new Account(account.name, GOOGLE_ACCOUNT_TYPE), scope);
        if (token == null) {
            throw new GoogleAuthException("no token for " + account.name + " under " + scope);
        }
        return token;
    }

    public static void clearToken(Context context, String token)
            throws GooglePlayServicesAvailabilityException, GoogleAuthException, IOException {
        AccountManager.get(context).invalidateAuthToken(GOOGLE_ACCOUNT_TYPE, token);
    }
}
