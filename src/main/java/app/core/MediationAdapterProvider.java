/*
 * Creates a MediationAdapterLoader on each get call from the context, the version info and the
 * current ad request. It returns null when that request carries no mediation data.
 */
package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzcgv;

public final class MediationAdapterProvider implements Provider2 {
    private final AdapterModule adapterFactory;
    private final Provider4 contextProvider;
    private final Provider4 adProvider;
    private final Provider4 profileProvider;
    private final Provider4 extraProvider;

    public MediationAdapterProvider(AdapterModule adapterFactory, Provider4 contextProvider, Provider4 adProvider, Provider4 profileProvider, Provider4 extraProvider) {
        this.adapterFactory = adapterFactory;
        this.contextProvider = contextProvider;
        this.adProvider = adProvider;
        this.profileProvider = profileProvider;
        this.extraProvider = extraProvider;
    }

    @Override
    @Nullable
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        zzcgv versionInfo = ((AdProvider) this.adProvider).provide();
        // profileProvider and adProvider must be AdRequestSource and AdProvider instances, because
        // both are cast and read through provide().
        AdRequest3 adRequest = ((AdRequestSource) this.profileProvider).provide();
        AdapterOptions options = new AdapterOptions();
        if (adRequest.mediationData == null) {
            return null;
        }
        // Only the ad unit's id is passed on, and each loader gets a fresh AdapterOptions.
        return new MediationAdapterLoader(context, versionInfo, adRequest.mediationData, adRequest.adUnit.id, options, null);
    }
}
