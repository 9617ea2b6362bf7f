/*
 * Client for the client telemetry service, which passes 270, the settings and the handlers to the
 * base constructor and keeps its own options. The base class calls the overrides to wrap the bound
 * binder and to get the interface descriptor, start action and feature list. It also calls them
 * for the extras bundle, which is built from options on every call. The stored options are the
 * caller's object itself, so their state at bundle time is what gets sent.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.ua4 {

    private final TelemetryOptions options;

    // Wraps the bound binder in the telemetry service interface.
    @Override
    @Nullable
    protected final IInterface É(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        } else {
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // A local TelemetryService is returned as is; otherwise the binder is wrapped in a new
            // one.
            return iInterface instanceof TelemetryService ? (TelemetryService) iInterface : new TelemetryService(iBinder);
        }
    }

    public TelemetryServiceClient(final Context context, final Looper looper, final AccountSettings settings, final TelemetryOptions options, final ConnectionCallbackHandler callbacks, final ConnectionFailureHandler failureHandler) {
        super(context, looper, 270, settings, callbacks, failureHandler);
        this.options = options;
    }

    @Override
    public final int Ä() {
        return 203400000;
    }

    @Override
    public final Feature[] Ì() {
        // Returns the shared Feature2.FEATURES array itself, so callers see the same array.
        return Feature2.FEATURES;
    }

    @Override
    protected final boolean Ú() {
        return true;
    }

    // Extras sent with the service request.
    @Override
    protected final Bundle Ñ() {
        return options.toBundle();
    }

    // Interface descriptor of the service.
    @NonNull
    @Override
    protected final String Õ() {
        // Kept identical to the descriptor queried in É.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    // Action that starts the service.
    @NonNull
    @Override
    protected final String Ö() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
}
