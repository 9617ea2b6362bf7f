/*
 * Base for the auth manager service binder stub, with a helper that turns a binder into the
 * service interface.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AuthManagerStub extends BinderStubBase implements AccountExtrasService {

    public static AccountExtrasService asInterface(IBinder iBinder) {
        // A null binder yields null.
        if (iBinder == null) {
            return null;
        } else {
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.auth.IAuthManagerService");
            // A local object of the matching type is returned as is; any other binder is wrapped
            // in a proxy.
            return iInterface instanceof AccountExtrasService ? (AccountExtrasService) iInterface : new AuthManagerProxy(iBinder);
        }
    }

    protected AuthManagerStub() {
        super(null);
    }
}
