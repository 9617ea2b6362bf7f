/*
 * Forwards a chosen set of ad lifecycle callbacks to an AdEventRecorder and ignores the others as
 * empty methods. Clicks, left-application, loaded, failed-to-load and click-info events pass
 * straight through, and any u1bf argument is dropped. The ad unit id and request info are also
 * handed to the same recorder. The AdRequestSource is read only in onRequest.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.internal.ads.u1bf;
import com.google.android.gms.internal.ads.zzcbc;

public final class AdEventForwarder6 implements Disposable, AdClickListener, AdEventListener7, AdLoadListener, AdLoadListener2, AdEventListener5 {
    /**
     * Supplies the request that onRequest forwards, in place of the request the caller passes in.
     */
    private final AdRequestSource adRequest;
    /**
     * Receives every forwarded event. It also keeps the disposed flag and the ad unit id.
     */
    private final AdEventRecorder listener;

    @Override
    public final void onAdClicked() {
        this.listener.onAdClicked();
    }

    @Override
    public final void onAdEvent() {
    }

    public final String getAdUnitId() {
        return this.listener.getAdUnitId();
    }

    public final void setRequestInfo(zzl zzl) {
        this.listener.setRequestInfo(zzl);
    }

    @Override
    public final void onRequest(AdRequest2 adRequest) {
        // The AdRequest2 argument is ignored, so the recorder always sees the request from
        // adRequest.getRequest().
        this.listener.onRequest(this.adRequest.getRequest());
    }

    @Override
    public final void onAdLeftApplication() {
        this.listener.onAdLeftApplication();
    }

    @Override
    public final void onAdLoaded() {
        this.listener.onAdLoaded();
    }

    @Override
    public final void dispose() {
        // Disposal only marks the recorder as disposed. Nothing here is released or detached, and
        // later callbacks still reach the recorder.
        this.listener.setDisposed(true);
    }

    @Override
    public final void onAdFailedToLoad(u1bf u1bf) {
        this.listener.onAdFailedToLoad();
    }

    @Override
    public final void onAdClicked3(u1bf u1bf) {
        this.listener.onAdClickedInfo();
    }

    @Override
    public final void onResponse(zzcbc zzcbc) {
    }

    @Override
    public final void onAdOpened(u1bf u1bf) {
    }

    @Override
    public final void setMuted(boolean z) {
    }

    @Override
    public final void setPaused(boolean z) {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdSwipe() {
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onVideoStart() {
    }

    @Override
    public final void onAppEvent(AppEventSender sender, String str, String str2) {
    }

    public AdEventForwarder6(AdRequestSource adRequest, AdEventRecorder listener) {
        this.adRequest = adRequest;
        this.listener = listener;
    }
}
