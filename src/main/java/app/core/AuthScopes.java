package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ShowFirstParty;

/** Holds the auth proxy API together with its client key, client builder and proxy implementation. */
@KeepForSdk
@ShowFirstParty
public final class AuthScopes {
    /** Client key of the auth proxy API. */
    @NonNull
    public static final Api.ClientKey<AuthServiceClient> CLIENT_KEY =
            new Api.ClientKey<>();

    /** Builder factory for AuthServiceClient instances. */
    private static final Api.AbstractClientBuilder<AuthServiceClient, ExtrasProvider> CLIENT_BUILDER =
            new ClientBuilderFactory();

    /** The "Auth.PROXY_API" API, built from the client builder and client key. */
    @NonNull
    @KeepForSdk
    @ShowFirstParty
    public static final Api<ExtrasProvider> PROXY_API =
            new Api<>(
                    "Auth.PROXY_API", CLIENT_BUILDER, CLIENT_KEY);

    /** Proxy implementation used with the auth proxy API. */
    @NonNull
    @KeepForSdk
    @ShowFirstParty
    public static final FirstPartyMarker PROXY_MARKER = new NoOpAdapter();
}
