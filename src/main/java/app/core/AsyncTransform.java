/*
 * Passes a request on only when every tag of every nested response request contains
 * "FirstPartyRenderer". A single other tag, or no tags at all, ends in a result built from null
 * instead.
 */
package app.core;

import java.util.Iterator;

public final class AsyncTransform implements FutureTransform {

     public final LoaderStage loader;

     public final PendingState state;

     public final Request3 requester;

    @Override
    public final ListenableFuture transform(Object obj) {
        PendingState f = this.state;
        Request3 requester = this.requester;
        AdRequest2 request = (AdRequest2) obj;
        // The request is stored on the shared state before any check, so it stays there even when
        // the result comes out empty.
        f.request = request;
        boolean found = false;
        Iterator it = request.response.requests.iterator();
        while (it.hasNext()) {
            Iterator it2 = ((AdRequest3) it.next()).tags.iterator();
            while (it2.hasNext()) {
                // Any tag that does not name the first-party renderer ends with an empty result.
                if (!((String) it2.next()).contains("FirstPartyRenderer")) {
                    return com.google.android.gms.internal.ads.u411.Á(null);
                }
                found = true;
            }
        }
        // found stays false when no tags were seen, for example with an empty request list, so
        // that case also returns the null-based result.
        if (found) {
            return requester.immediateFuture(com.google.android.gms.internal.ads.u411.Á(request));
        }
        return com.google.android.gms.internal.ads.u411.Á(null);
    }

    public AsyncTransform(LoaderStage loader, PendingState f, Request3 requester) {
        this.loader = loader;
        this.state = f;
        this.requester = requester;
    }
}
