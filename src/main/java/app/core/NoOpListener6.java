package app.core;

import com.google.android.gms.internal.ads.zzcbc;

/**
 * Listener whose constructor ignores its RequestChain and whose onRequest and onResponse do
 * nothing.
 */
final class NoOpListener6 implements AdEventListener7 {
    NoOpListener6(RequestChain requestChain) {
    }

    @Override
    public final void onRequest(AdRequest2 adRequest) {
    }

    @Override
    public final void onResponse(zzcbc zzcbc) {
    }
}
