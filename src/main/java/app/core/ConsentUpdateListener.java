/*
 * Moves stored consent from one ad configuration's key to another when a load request arrives;
 * responses are ignored.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzcbc;

final class ConsentUpdateListener implements AdEventListener7 {
    private final Context context;
    private final ConsentStore consentStore;

    @Override
    public final void onResponse(zzcbc metadataExtractor) {
    }

    @Override
    public final void onRequest(AdLoadContext sourceRequest) {
        AdConfiguration adOptions = sourceRequest.source;
        // Runs only for a non-empty source key; the target key is removed before the source key is
        // saved, so equal keys end up saved.
        if (!TextUtils.isEmpty(adOptions.info.key)) {
            this.consentStore.removeConsent(this.context, sourceRequest.target.info.key);
            this.consentStore.saveConsent(this.context, sourceRequest.source.info.key);
        }
    }

    ConsentUpdateListener(Context context, ConsentStore consentPersistenceFactory) {
        this.context = context;
        this.consentStore = consentPersistenceFactory;
    }
}
