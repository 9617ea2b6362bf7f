/*
 * Binder proxy for a remote IStringProvider, built on BinderProxy2 with that interface descriptor.
 */
package app.core;

import android.os.IBinder;

public final class StringProviderProxy extends BinderProxy2 implements StringProvider
{
    StringProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }

}
