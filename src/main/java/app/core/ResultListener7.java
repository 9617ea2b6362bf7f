/*
 * Stores one source value and hands it to each request passed to configure.
 */
package app.core;

import com.google.android.gms.internal.ads.u1bf;

public final class ResultListener7 implements RequestConfigurer {
    public final u1bf source;

    @Override
    public final void configure(com.google.android.gms.internal.ads.u1e0 request) {
        request.Ð(this.source);
    }

    public ResultListener7(u1bf source) {
        this.source = source;
    }
}
