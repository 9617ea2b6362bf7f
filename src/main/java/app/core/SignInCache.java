/*
 * Process-wide singleton that keeps the last signed-in account and options in memory and mirrors
 * each change into AccountStorage. Its constructor loads both from storage. All access is
 * synchronized.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Cache for the last signed in account and corresponding options.
 */
public final class SignInCache {
    @Nullable
    private static SignInCache instance;

    @Nullable
    @VisibleForTesting GoogleSignInAccount account;

    @Nullable
    @VisibleForTesting GoogleSignInOptions options;

    @VisibleForTesting final AccountStorage accountStorage;

    private SignInCache(Context context) {
        accountStorage = AccountStorage.forContext(context);
        this.account = accountStorage.getSavedAccount();
        this.options = accountStorage.getSavedOptions();
    }

    public static synchronized SignInCache getInstance(@NonNull Context context) {
        // Uses the application context, so the singleton does not hold a shorter-lived context
        // passed by the first caller.
        return ensureInstance(context.getApplicationContext());
    }

    private static synchronized SignInCache ensureInstance(Context context) {
        // Only the first call creates the instance; later contexts are ignored.
        if (instance != null) return instance;
        instance = new SignInCache(context);
        return instance;
    }

    @Nullable
    public synchronized GoogleSignInAccount getAccount() {
        return account;
    }

    public synchronized void clear() {
        // Storage is cleared before the in-memory fields, and the save below writes storage first
        // too.
        accountStorage.clearAll();
        account = null;
        options = null;
    }

    public synchronized void save(GoogleSignInOptions options, GoogleSignInAccount account) {
        accountStorage.saveAccount(account, options);
        this.account = account;
        this.options = options;
    }
}
