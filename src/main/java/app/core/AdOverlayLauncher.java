/*
 * Launches a full-screen ad overlay for an ad that has already loaded. launch resolves the stored
 * ad future, marks the overlay listener visible and builds overlay parameters from the optional
 * video settings. It then fires the completion callback, initializes AdRuntime and picks a screen
 * orientation. Last, it hands everything to ActivityLauncher inside an AdOverlayInfoParcel.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.zzj;
import com.google.android.gms.internal.ads.zzcgv;

final class AdOverlayLauncher implements OverlayLauncherHook {
    private final zzcgv adWebView;
    private final ListenableFuture adFuture;
    private final AdRequest3 adRequest;
    private final OverlayListener overlayListener;
    private final AdOptions adOptions;
    private final boolean useVideoSettings;
    private final SettingsProvider settings;

    @Override // app.core.OverlayLauncherHook
    public final void launch(boolean immersive, Context context, CompletionCallback completionCallback) {
        // The value that u411.É returns for the stored future is cast to AdFuture; a value of any
        // other type throws ClassCastException before the listener is touched.
        AdFuture loadedAd = (AdFuture) com.google.android.gms.internal.ads.u411.É(this.adFuture);
        this.overlayListener.setVisible(true);
        // With useVideoSettings false the defaults are audio enabled, not muted and volume 0.0;
        // with it true, all three values come from the settings provider.
        boolean audioEnabled = this.useVideoSettings ? this.settings.isAudioEnabled(true) : true;
        boolean muted = this.useVideoSettings ? this.settings.isMuted() : false;
        float volume = this.useVideoSettings ? this.settings.getVolume() : 0.0f;
        // Besides the three settings values, the overlay parameters carry the caller's immersive
        // flag and the request's overlayFlag.
        zzj overlayParams = new zzj(audioEnabled, true, muted, volume, -1, immersive, this.adRequest.overlayFlag, false);
        // The callback may be null; when present it runs before the overlay starts and is also
        // passed into the parcel below.
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
        AdRuntime.initialize();
        AdOverlayCallback adResult = loadedAd.getAdResult();
        OverlayListener overlayListener = this.overlayListener;
        int orientation = this.adRequest.orientation;
        // Orientation -1 means the request set none, so the targeting config decides: value 1
        // gives 7 and value 2 gives 6. Any other value, or a null config, logs an error and keeps
        // -1.
        if (orientation == -1) {
            zzw targeting = this.adOptions.requestedConfig;
            if (targeting != null) {
                int targetingOrientation = targeting.É;
                if (targetingOrientation == 1) {
                    orientation = 7;
                } else if (targetingOrientation == 2) {
                    orientation = 6;
                } else {
                    AdLog.logError("Error setting app open orientation; no targeting orientation available.");
                    orientation = this.adRequest.orientation;
                }
            } else {
                AdLog.logError("Error setting app open orientation; no targeting orientation available.");
                orientation = this.adRequest.orientation;
            }
        }
        // The final true argument is passed to ActivityLauncher along with the context and the
        // parcel.
        ActivityLauncher.launch(context, new AdOverlayInfoParcel(null, adResult, null, overlayListener, orientation, this.adWebView, this.adRequest.contentUrl, overlayParams, this.adRequest.adIdentifiers.primaryId, this.adRequest.adIdentifiers.secondaryId, this.adOptions.tag, completionCallback), true);
    }

    AdOverlayLauncher(zzcgv adWebView, ListenableFuture adFuture, AdRequest3 adRequest, OverlayListener overlayListener, AdOptions adOptions, boolean useVideoSettings, SettingsProvider settings) {
        this.adWebView = adWebView;
        this.adFuture = adFuture;
        this.adRequest = adRequest;
        this.overlayListener = overlayListener;
        this.adOptions = adOptions;
        this.useVideoSettings = useVideoSettings;
        this.settings = settings;
    }
}
