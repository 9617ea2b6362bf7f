/*
 * Fans ad, app-event and video callbacks out to up to four optional listeners held in nullable
 * fields, which the package installs through the static setters. Every callback goes through
 * dispatch, which runs the call only when its target field is non-null, so unset listeners are
 * skipped. Each field is read at the moment of the event, so a later setter call changes only
 * later deliveries, and setting null stops them. Within one callback, listeners are called one
 * after another in the order written.
 */
package app.core;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzs;

import javax.annotation.Nullable;

public final class AdEventForwarder extends AdEventDelegate implements AdLoadListener2, AdClickListener, VideoAdEventListener, AdListener, AdLoadListener, AppEventListener, AdEventListener10, AdEventListener3, VideoListener2 {
    /**
     * Built once, with this forwarder and a null second argument, and handed out unchanged by
     * getVideoListener.
     */
    private final VideoEventForwarder videoEventForwarder = new VideoEventForwarder(this, null);
    /**
     * Target of more callbacks than any other field, including clicks, impressions, loads,
     * requests, app events and onAdEvent.
     */
    @Nullable
    private AppEventHub adListener;
    /**
     * Reached only by onAdClicked and onAdStopped.
     */
    @Nullable
    private AdMetadataListener adMetadataListener;
    /**
     * Receives the video playback callbacks plus metadata, stop and the reward item count.
     */
    @Nullable
    private VideoListener videoListener;
    /**
     * Receives most lifecycle callbacks and is the only target of onAdStarted.
     */
    @Nullable
    private AdEventRelay adEventRelay;

    @Override
    public final void onAdClicked() {
        dispatch(this.adListener, listener -> ((AppEventHub) listener).onAdClicked());
        dispatch(this.adMetadataListener, listener -> ((AdMetadataListener) listener).onAdClicked());
    }

    @Override
    public final void onAdImpression() {
        // Events that carry no arguments reuse a shared singleton call, so no call object is
        // allocated per event.
        dispatch(this.adListener, OnAdImpression.INSTANCE);
        dispatch(this.adEventRelay, listener -> ((AdEventRelay) listener).onAdImpression());
    }

    @Override
    public final void onAdClosed() {
        dispatch(this.adListener, OnAdClosed.INSTANCE);
        dispatch(this.adEventRelay, listener -> ((AdEventRelay) listener).onAdClosed());
    }

    @Override
    public final void onAdMetadata(zzs metadata) {
        // Each call object is built before dispatch checks for null, so one is allocated per
        // target even when that target is unset; each captures the same metadata.
        dispatch(this.adListener, new AdMetadataCall(metadata));
        dispatch(this.adEventRelay, new ClientCallbackAdapter(metadata));
        dispatch(this.videoListener, new VideoMetadataCall(metadata));
    }

    @Override
    public final void onAdLoaded() {
        dispatch(this.adListener, listener -> ((AppEventHub) listener).onAdLoaded());
        dispatch(this.adEventRelay, listener -> ((AdEventRelay) listener).onAdLoaded());
    }

    @Override
    public final void onAdCompleted() {
        dispatch(this.adListener, listener -> ((AppEventHub) listener).onAdCompleted());
        dispatch(this.adEventRelay, listener -> ((AdEventRelay) listener).onAdCompleted());
    }

    @Override
    public final void dispatchAdClicked() {
        dispatch(this.adListener, listener -> ((AppEventHub) listener).dispatchAdClicked());
        dispatch(this.adEventRelay, listener -> ((AdEventRelay) listener).dispatchAdClicked());
    }

    @Override
    public final void onAdStopped() {
        // The only callback that reaches all four listeners, in the order adListener, metadata
        // listener, relay, video listener.
        dispatch(this.adListener, listener -> ((AppEventHub) listener).onAdStopped());
        dispatch(this.adMetadataListener, listener -> ((AdMetadataListener) listener).onAdStopped());
        dispatch(this.adEventRelay, listener -> ((AdEventRelay) listener).onAdStopped());
        dispatch(this.videoListener, listener -> ((VideoListener) listener).onAdStopped());
    }

    @Override
    public final void dispatchRequest(AdRequestInfo adRequestInfo, String data, String extra) {
        dispatch(this.adListener, new RequestCall(adRequestInfo, data, extra));
        dispatch(this.adEventRelay, new RelayRequestCall(adRequestInfo, data, extra));
    }

    @Override
    public final void onAdEvent(zze event) {
        // Unlike the other callbacks with two targets, the relay is called before adListener here.
        dispatch(this.adEventRelay, new AdEventCall(event));
        dispatch(this.adListener, new AdEventCall2(event));
    }

    /**
     * Each setter simply overwrites its field; passing null detaches that listener so later events
     * skip it.
     */
    static void setAdListener(AdEventForwarder forwarder, AppEventHub listener) {
        forwarder.adListener = listener;
    }

    static void setVideoListener(AdEventForwarder forwarder, VideoListener listener) {
        forwarder.videoListener = listener;
    }

    static void setAdMetadataListener(AdEventForwarder forwarder, AdMetadataListener listener) {
        forwarder.adMetadataListener = listener;
    }

    static void setAdEventRelay(AdEventForwarder forwarder, AdEventRelay relay) {
        forwarder.adEventRelay = relay;
    }

    /**
     * The call is skipped entirely for a null target, so listener code never runs against a null
     * receiver; the lambdas cast the Object argument back to a listener type.
     */
    private static void dispatch(@Nullable Object obj, ListenerCall listenerCall) {
        if (obj != null) {
            listenerCall.invoke(obj);
        }
    }

    @Override
    public final void onVideoStart() {
        dispatch(this.videoListener, listener -> ((VideoListener) listener).onVideoStart());
    }

    @Override
    public final void onVideoPause() {
        dispatch(this.videoListener, listener -> ((VideoListener) listener).onVideoPause());
    }

    @Override
    public final void onVideoEnd() {
        dispatch(this.videoListener, listener -> ((VideoListener) listener).onVideoEnd());
    }

    @Override
    public final void onAdStarted() {
        dispatch(this.adEventRelay, listener -> ((AdEventDelegate) listener).onAdStarted());
    }

    @Override
    public final void onAdOpened() {
        dispatch(this.adListener, listener -> ((AppEventHub) listener).onAdOpened());
    }

    /**
     * Returns the forwarder built at construction rather than the videoListener field, and the
     * same instance on every call.
     */
    public final VideoEventForwarder getVideoListener() {
        return this.videoEventForwarder;
    }

    @Override
    public final void onRewardItemCount(int i) {
        // The count is captured in a new consumer and delivered only to the video listener.
        dispatch(this.videoListener, new IntValueConsumer(i));
    }

    @Override
    public final void onAppEvent(String name, String data) {
        dispatch(this.adListener, new AppEventCall(name, data));
    }

    @Override
    public final void onVideoMuted() {
        dispatch(this.videoListener, VideoMutedCall.INSTANCE);
    }

    @Override
    public final void onVideoUnmuted() {
        dispatch(this.videoListener, VideoUnmutedCall.INSTANCE);
    }

    @Override
    public final void onVideoPlay() {
        dispatch(this.videoListener, listener -> ((VideoListener) listener).onVideoPlay());
    }
}
