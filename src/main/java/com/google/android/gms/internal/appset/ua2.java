/*
 * Client for the app set service built on a shared base class. The constructor passes the context,
 * looper, settings and callbacks up to that base class. The overridden hooks supply the service
 * descriptor, the start action, the minimum version and the feature list. When a binder arrives, É
 * wraps it in a ua3 proxy so that ua3.ŗ can send requests through it.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

import app.core.AccountSettings;
import app.core.AppSetIdFeatures;
import app.core.ConnectionCallbacks;
import app.core.ConnectionFailedListener;

public final class ua2 extends com.google.android.gms.common.internal.ua4 {
    @Override
    @Nullable
    protected final IInterface É(IBinder binder) {
        ua3 proxy;
        if (binder == null) {
            proxy = null;
        } else {
            // A binder in the same process returns its local object, which is reused if it is
            // already a ua3; otherwise a new proxy wraps the remote binder, and a null binder
            // yields null.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
            if (queryLocalInterface instanceof ua3) {
                proxy = (ua3) queryLocalInterface;
            } else {
                proxy = new ua3(binder);
            }
        }
        return proxy;
    }

    protected ua2(Context context, Looper looper, AccountSettings accountSettings, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 300, accountSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final int Ä() {
        // This is the same value that uba passes to its availability check before it calls the
        // service.
        return 212800000;
    }

    @Override
    public final Feature[] Ì() {
        return AppSetIdFeatures.FEATURES;
    }

    @Override
    @NonNull
    protected final String Õ() {
        // This descriptor must match the string used in É and in the ua3 constructor.
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    @NonNull
    protected final String Ö() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    protected final boolean Ú() {
        return true;
    }

    @Override
    public final boolean ä() {
        return true;
    }
}
