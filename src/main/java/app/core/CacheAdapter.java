/*
 * Sets the held request's id on a nested builder taken from the given builder, then passes the
 * nested builder to the outer one and the outer one back to the given builder.
 */
package app.core;

import com.google.android.gms.internal.ads.u1b1;

public final class CacheAdapter implements AdLoadCallbackStub2Listener {

    public final AdRequest2 adRequest;

    public CacheAdapter(AdRequest2 adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public final void configure(com.google.android.gms.internal.ads.u1e0 builder) {
        AdRequest2 request = this.adRequest;
        u1b1 outerBuilder = (u1b1) builder.Ê().Ä();
        com.google.android.gms.internal.ads.u1ca nestedBuilder = (com.google.android.gms.internal.ads.u1ca) builder.Ê().Û().Ä();
        // Throws NullPointerException if adRequest or any link of params.request is null.
        nestedBuilder.Ê(request.params.request.requestId);
        outerBuilder.Ë(nestedBuilder);
        builder.Ï(outerBuilder);
    }
}
