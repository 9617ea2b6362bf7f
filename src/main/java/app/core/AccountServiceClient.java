/*
 * Asynchronous account client tied to an API key with no options: requestBundle yields a Bundle
 * for an account and a name, and execute completes without a value.
 */
package app.core;

import android.accounts.Account;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.auth.zzbw;

public interface AccountServiceClient extends com.google.android.gms.common.api.HasApiKey<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> {
    Task5<Bundle> requestBundle(@NonNull Account account, @NonNull String name, Bundle bundle);

    Task5<Void> execute(zzbw request);
}
