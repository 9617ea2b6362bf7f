/*
 * Static factory that returns a new AccountServiceImpl for the given Context, typed as
 * AccountServiceClient.
 */
package app.core;

import android.content.Context;

public final class AppStorageFactory {
    public static AccountServiceClient create(Context context) {
        return new AccountServiceImpl(context);
    }
}
