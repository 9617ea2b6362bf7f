/*
 * Supplier that builds a new AdInfoMapper on every get() call. It passes the context from the
 * first provider, getInfo() from the second cast to AdProvider, and getConfig() from the third
 * cast to AdRequestHolder. A provider of another type fails with ClassCastException.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcgv;

public final class SessionFactory2 implements Supplier2 {
    private final Provider4 contextProvider;
    private final Provider4 adProvider;
    private final Provider4 adRequestHolder;

    public SessionFactory2(Provider4 provider, Provider4 provider2, Provider4 provider3) {
        this.contextProvider = provider;
        this.adProvider = provider2;
        this.adRequestHolder = provider3;
    }

    @Override
    public final Object get() {
        return new AdInfoMapper((Context) this.contextProvider.get(), ((AdProvider) this.adProvider).getInfo(), ((AdRequestHolder) this.adRequestHolder).getConfig());
    }
}
