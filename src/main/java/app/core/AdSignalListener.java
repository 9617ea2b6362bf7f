/*
 * Reacts to a response callback by optionally initializing the shared app runtime with the stored
 * context, configuration, ad options, session data and reporter, then signals completion to the
 * mobile-ads manager. The request callback does nothing, and all state is fixed at construction.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcbc;
import com.google.android.gms.internal.ads.zzcgv;

public final class AdSignalListener implements AdEventListener7 {
    @Override
    public final void onRequest(AdRequest2 adRequest2) {
    }

    private final Context context;
    private final AdConfig2 requestInfo;
    private final zzcgv config;
    private final SessionSource sessionSource;
    private final MobileAdsManager listener;
    private final AdManagerImpl reporter;

    @Override
    public final void onResponse(zzcbc zzcbcVar) {
        // The flag is read from the shared service holder on each response, so initialization runs
        // only while the flag is on. Completion below is signalled either way.
        if (((Boolean) ServiceHolder3.getInstance().get(FlagKeys.SIGNAL_ENABLED)).booleanValue()) {
            SessionData sessionData = this.sessionSource.zzh();
            AppRuntime.getInstance().initialize(this.context, this.config, this.requestInfo.adOptions, sessionData, this.reporter);
        }
        this.listener.notifyComplete();
    }

    public AdSignalListener(Context context, AdConfig2 adConfig2, zzcgv zzcgvVar, SessionSource sessionSource, MobileAdsManager mobileAdsManager, AdManagerImpl adManagerImpl) {
        this.context = context;
        this.requestInfo = adConfig2;
        this.config = zzcgvVar;
        this.sessionSource = sessionSource;
        this.listener = mobileAdsManager;
        this.reporter = adManagerImpl;
    }
}
