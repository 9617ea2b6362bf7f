/*
 * Binds the given IBinder to the auth service interface descriptor through ServiceProxy.
 */
package app.core;

import android.os.IBinder;

public final class AuthServiceProxy extends ServiceProxy {
    AuthServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.internal.IAuthService");
    }
}
