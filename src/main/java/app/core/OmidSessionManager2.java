/*
 * Sets up a session through AppRuntime for an ad web view and sends it lifecycle events.
 * initSession creates, registers and starts the session only when the ad config enables it, a web
 * view exists and AppRuntime reports itself available, then dispatches onSdkLoaded. dispose and
 * onAdLoaded both attempt that setup while none has started, and onAdLoaded then dispatches
 * onSdkImpression when a session exists. Every method locks the instance, so two setups cannot run
 * at the same time.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.internal.ads.zzcgv;
import com.google.android.gms.internal.ads.zzeha;
import com.google.android.gms.internal.ads.zzehb;

import javax.annotation.concurrent.GuardedBy;

public final class OmidSessionManager2 implements Disposable, AdLoadListener
{
    @Nullable
    @GuardedBy("this")
    private ObjectWrapper session;
    private final AdResponse adConfig;
    private final Context context;
    @GuardedBy("this")
    private boolean sessionStarted;
    private final zzcgv adMetadata;
    @Nullable
    private final AdWebView webView;

    public OmidSessionManager2(final Context context, @Nullable final AdWebView webView, final AdResponse adConfig, final zzcgv adMetadata) {
        this.context = context;
        this.webView = webView;
        this.adConfig = adConfig;
        this.adMetadata = adMetadata;
    }

    private final synchronized void initSession() {
        if (!this.adConfig.omidEnabled || this.webView == null) {
            return;
        }
        if (!AppRuntime.getInstance().isAvailable(this.context)) {
            return;
        }
        final zzcgv adMetadata = this.adMetadata;
        // The first argument to createSession is adMetadata.Ê and adMetadata.Ë joined by a dot.
        final String customData = adMetadata.Ê + "." + adMetadata.Ë;
        zzehb creativeType = zzehb.DEFINED_BY_JAVASCRIPT;
        final zzeha created;
        // Creative type 1 is registered as VIDEO with DEFINED_BY_JAVASCRIPT; otherwise
        // impressionMode 1 selects HTML_DISPLAY with ONE_PIXEL, and any other mode selects
        // HTML_DISPLAY with BEGIN_TO_RENDER.
        if (this.adConfig.creative.getCreativeType() == 1) {
            created = zzeha.VIDEO;
        }
        else if (this.adConfig.impressionMode == 1) {
            created = zzeha.HTML_DISPLAY;
            creativeType = zzehb.ONE_PIXEL;
        }
        else {
            creativeType = zzehb.BEGIN_TO_RENDER;
            created = zzeha.HTML_DISPLAY;
        }
        this.session = AppRuntime.getInstance().createSession(customData, this.webView.getWebView(), "", "javascript", this.adConfig.creative.getCustomData(), creativeType, created, this.adConfig.verificationScripts);
        // A null session leaves sessionStarted false, so the next dispose or onAdLoaded tries
        // setup again.
        if (this.session != null) {
            AppRuntime.getInstance().registerView(this.session, (View) this.webView);
            this.webView.setSession(this.session);
            AppRuntime.getInstance().startSession(this.session);
            // sessionStarted is set only after the view is registered, the session attached and
            // started, and nothing in this class clears it, so setup succeeds at most once per
            // instance.
            this.sessionStarted = true;
            this.webView.dispatchEvent("onSdkLoaded", new ArrayMap<>());
        }
    }

    @Override
    public final synchronized void dispose() {
        if (this.sessionStarted) {
            return;
        }
        this.initSession();
    }
    
    @Override
    public final synchronized void onAdLoaded() {
        if (!this.sessionStarted) {
            this.initSession();
        }
        // This checks the session rather than sessionStarted, so the impression event is skipped
        // whenever setup was declined or returned no session.
        if (this.adConfig.omidEnabled && this.session != null && this.webView != null) {
            this.webView.dispatchEvent("onSdkImpression", new ArrayMap<>());
        }
    }
}
