/*
 * Factory that uba registers for the "AppSet.API" entry; it builds a ua2 client from the context,
 * looper, settings and callbacks.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.os.Looper;

import app.core.AccountSettings;
import app.core.ConnectionCallbacks;
import app.core.ConnectionFailedListener;

final class ub5 extends com.google.android.gms.common.api.ua2.ua2_2 {
    @Override
    public final com.google.android.gms.common.api.ua2.ub5 £(Context context, Looper looper, AccountSettings accountSettings, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // If obj is non-null and of another type, this cast throws ClassCastException before any
        // client is built.
        com.google.android.gms.common.api.ua2.ua5.ua4 options = (com.google.android.gms.common.api.ua2.ua5.ua4) obj;
        return new ua2(context, looper, accountSettings, connectionCallbacks, connectionFailedListener);
    }
}
