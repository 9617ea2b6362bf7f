// Stand-in for play-services-auth's GoogleSignIn: the account signed in is the Google account
// (type "com.google") that the device's AccountManager holds, none if it holds none; the signed-in
// account's name is kept in the app's preferences until sign-out.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public final class GoogleSignIn {
    static final String ACCOUNT_TYPE = "com.google";
    static final String EXTRA_ACCOUNT_NAME = "googleSignInAccountName";
    private static final String PREFS = "google_sign_in_stand_in";
    private static final String KEY_ACCOUNT = "account_name";

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        init(context);
        return new GoogleSignInClient(context, options);
    }

    @Nullable
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        init(context);
        String name = prefs().getString(KEY_ACCOUNT, null);
        // A remembered name whose account is no longer on the device yields null; the SDK returns
        // its own stored sign-in without consulting AccountManager.
        Account account = name == null ? null : findDeviceAccount(name);
        return account == null ? null : new GoogleSignInAccount(account);
    }

    /** The first Google account of the device, or null. */
    @Nullable
    public static Account firstDeviceAccount(Context context) {
        // The SDK's GoogleSignIn has no such method; this lookup exists only in the stub.
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length == 0 ? null : accounts[0];
    }

    @Nullable
    static Account findDeviceAccount(String name) {
        if (appContext == null) {
            return null;
        }
        for (Account account : AccountManager.get(appContext).getAccountsByType(ACCOUNT_TYPE)) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    static void remember(Account account) {
        prefs().edit().putString(KEY_ACCOUNT, account.name).apply();
    }

    static void forget() {
        if (appContext != null) {
            prefs().edit().remove(KEY_ACCOUNT).apply();
        }
    }

    static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
