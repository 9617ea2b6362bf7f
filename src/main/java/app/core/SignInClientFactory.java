/*
 * Factory whose builder method casts the API options to SignInConfig, then creates a sign-in
 * client from the context, the looper, the account settings and both callback objects. It also
 * passes true and a value derived from the account settings.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

final class SignInClientFactory extends com.google.android.gms.common.api.ua2.ua2_2 {

    @Override
    public final com.google.android.gms.common.api.ua2.ub5 ¢(Context context, Looper looper, AccountSettings accountSettings, Object apiOptions,
            com.google.android.gms.common.api.ua4.ua2 callbacks, com.google.android.gms.common.api.ua4.ua3 listener) {
        SignInConfig signInConfig = (SignInConfig) apiOptions;
        return new com.google.android.gms.signin.internal.ua2(context, looper, true, accountSettings,
                com.google.android.gms.signin.internal.ua2.ù(accountSettings), callbacks, listener);
    }
}
