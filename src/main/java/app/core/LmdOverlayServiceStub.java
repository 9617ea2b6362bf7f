/*
 * Binder stub base tied to the service descriptor string. asInterface maps an IBinder to a
 * CallbackInterface: null gives null, a local object found by queryLocalInterface is returned as
 * is, and otherwise the binder is wrapped in a new LmdOverlayServiceProxy.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class LmdOverlayServiceStub extends BinderStub implements CallbackInterface {
    protected LmdOverlayServiceStub() {
        super("com.google.android.play.core.lmd.protocol.ILmdOverlayService");
    }

    public static CallbackInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.lmd.protocol.ILmdOverlayService");
        if (queryLocalInterface instanceof CallbackInterface) {
            return (CallbackInterface) queryLocalInterface;
        }
        return new LmdOverlayServiceProxy(iBinder);
    }
}
