/*
 * Resolves the pending dynamic link for an intent. A link already parceled into the intent's
 * extras wins and is returned as a completed task; otherwise the result comes from the API client
 * call made with the intent's data string and the optional analytics reporter.
 */
package app.core;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

/**
 * Retrieves the pending dynamic link data for an Intent.
 */
public final class DynamicLinkRetriever extends DynamicLinkSource {
    /**
     * Client against which the lookup call is issued; the public constructor builds it from the
     * app's application context.
     */
    private final GoogleApi<Api.ApiOptions.NoOptions> client;

    @Nullable
    private final AnalyticsReporter fallback;

    public DynamicLinkRetriever(AppInstance firebaseApp, @Nullable AnalyticsReporter fallback) {
        this(new DynamicLinksApiClient(firebaseApp.getApplicationContext()), fallback);
    }

    @VisibleForTesting
    private DynamicLinkRetriever(GoogleApi<Api.ApiOptions.NoOptions> client, @Nullable AnalyticsReporter fallback) {
        this.client = client;
        this.fallback = fallback;
    }

    @Override // app.core.DynamicLinkSource
    public final Task5<PendingLinkData> getDynamicLink(@NonNull Intent intent) {
        // The client call is issued before the extras are checked, so it is made on every
        // invocation even when the intent already carries link data.
        Task5<PendingLinkData> fallbackTask = this.client.Ã(new GetDynamicLinkCall(this.fallback, intent.getDataString()));
        DynamicLinkData dynamicLinkData = ParcelableExtras.getParcelable(intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA", DynamicLinkData.CREATOR);
        PendingLinkData linkResult = dynamicLinkData != null ? new PendingLinkData(dynamicLinkData) : null;
        // The completed result from the extras is preferred; the client task is returned only when
        // the extra is missing.
        return (linkResult != null) ? TaskResults.forResult(linkResult) : fallbackTask;
    }
}
