/*
 * Turns a raw binder into the billing service interface, the usual AIDL stub lookup.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BillingServiceStub extends BinderBase implements InAppBillingService {

    public static InAppBillingService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface queryLocalInterface = obj.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
        // A local object of the right type from the same process is returned as is; any other
        // binder is wrapped in a BillingServiceProxy that forwards calls over it.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof InAppBillingService)) ? new BillingServiceProxy(obj) : (InAppBillingService) queryLocalInterface;
    }

}
