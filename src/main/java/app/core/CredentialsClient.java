/*
 * Client for the credentials service, which passes 68 and the connection handlers to the base
 * constructor. The constructor starts from the caller's options, or the default options when null
 * is given. It then applies the credentials defaults and freezes the result into clientOptions.
 * The base class later calls the overrides to wrap the binder, to get the descriptor and start
 * action, and to read the request extras built from clientOptions.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CredentialsClient extends com.google.android.gms.common.internal.ua4 {

    private final AuthConfig.CredentialsOptions clientOptions;

    public CredentialsClient(Context context, Looper looper, AccountSettings
            accountSettings, AuthConfig.CredentialsOptions credentialsOptions, com.google.android.gms.common
            .api.ua4.ua2 contextCallback, com.google.android.gms.common.api.ua4.ua3
            onConnectionFailedListener) {

        super(context, looper, 68, accountSettings, contextCallback, onConnectionFailedListener);

        AuthConfig.CredentialsOptions.Builder builder;
        if (credentialsOptions == null) {
            builder = new AuthConfig.CredentialsOptions.Builder(AuthConfig.CredentialsOptions.DEFAULT);
        } else {
            builder = new AuthConfig.CredentialsOptions.Builder(credentialsOptions);
        }

        // Defaults are applied on both branches, whether or not the caller passed options.
        builder.setDefaults(CredentialsDefaults.getDefault());
        clientOptions = new AuthConfig.CredentialsOptions(builder);
    }

    // Wraps the bound binder in the credentials service interface.
    @Override
    protected final IInterface É(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        } else {
            IInterface anInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
            // A local CredentialsService found under the descriptor is reused; any other binder is
            // wrapped in a new CredentialsService.
            return anInterface instanceof CredentialsService ? (CredentialsService) anInterface : new CredentialsService(iBinder);
        }
    }

    @Override
    public final int Ä() {
        return 12800000;
    }

    // Extras sent with the service request.
    @Override
    protected final Bundle Ñ() {
        // The bundle is built from the frozen options on every call.
        return clientOptions.toBundle();
    }

    // Interface descriptor of the service.
    @Override
    protected final String Õ() {
        // Kept identical to the descriptor queried in É.
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    // Action that starts the service.
    @Override
    protected final String Ö() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }


}
