/*
 * Supplies a version number and a signal future for an ad signal request. getSignal takes one of
 * two paths: when the ADUNIT_CHECK_ENABLED flag is on and the configured ad unit id differs from
 * the literal "adUnitId", it hands a lambda and the callback executor to u411.Ä. That lambda
 * builds a service request and a signal request into one RequestBuilder, then passes the resulting
 * signal data on with timeout, mapper and fallback arguments. Otherwise it submits
 * DefaultStateCallable.INSTANCE to the callback executor.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.u40c;
import com.google.android.gms.internal.ads.u411;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdSignalTask implements BatteryProbe {
    private final CallbackExecutorService callbackExecutor;
    /**
     * Passed only alongside the signal response and the SIGNAL_TIMEOUT_MS value; the mapper and
     * fallback steps are given callbackExecutor instead.
     */
    private final ScheduledExecutorService executor;
    private final String adFormat;
    private final Context context;
    private final AdConfig2 requestInfo;
    private final AdEvent2 adSdkFactory;

    AdSignalTask(CallbackExecutorService callbackExecutor, ScheduledExecutorService executor, String str, Context context, AdConfig2 requestInfo, AdEvent2 adSdkFactory) {
        this.callbackExecutor = callbackExecutor;
        this.executor = executor;
        this.adFormat = str;
        this.context = context;
        this.requestInfo = requestInfo;
        this.adSdkFactory = adSdkFactory;
    }

    @Override
    public final int getSignalVersion() {
        return 33;
    }

    @Override
    public final SignalFuture getSignal() {
        if (((Boolean) ServiceHolder3.get().getFlag(FlagKeys.ADUNIT_CHECK_ENABLED)).booleanValue() && !"adUnitId".equals(this.requestInfo.adUnitId)) {
            return u411.Ä(() -> {
                String adFormat;
                // Flags inside the lambda are read each time it runs, not when getSignal is
                // called; with USE_UNKNOWN_FORMAT on, the format string is the enum name "UNKNOWN"
                // instead of the constructor's adFormat.
                if (((Boolean) ServiceHolder3.get().getFlag(FlagKeys.USE_UNKNOWN_FORMAT)).booleanValue()) {
                    adFormat = AdFormat.UNKNOWN.name();
                } else {
                    adFormat = this.adFormat;
                }
                RequestBuilder requestBuilder = this.adSdkFactory.createRequestBuilder();
                ServiceRequestBuilder serviceRequestBuilder = new ServiceRequestBuilder();
                serviceRequestBuilder.setContext(this.context);
                AdRequestBuilder3 adRequestBuilder = new AdRequestBuilder3();
                // The listener's ad unit id is this fixed literal, while the ad request itself
                // comes from requestInfo.
                adRequestBuilder.setAdUnitId("adUnitId");
                adRequestBuilder.setAdRequest(this.requestInfo.adRequest);
                adRequestBuilder.setAdSize(new zzq());
                serviceRequestBuilder.setListener(adRequestBuilder.build());
                requestBuilder.setServiceRequest(serviceRequestBuilder.build());
                SignalRequestBuilder builder = new SignalRequestBuilder();
                builder.setAdFormat(adFormat);
                requestBuilder.setSignalRequest(builder.build());
                new SignalHelper();
                u40c signalResponse = u40c.Õ(requestBuilder.build().getSignalData());
                // The flag timeout is read as a Long and passed in milliseconds with the scheduled
                // executor; Exception.class with SignalFallbacks.DEFAULT is the outermost argument
                // pair.
                return u411.µ(u411.Å(
                        (u40c) u411.Ç(signalResponse, ((Long) ServiceHolder3.get().getFlag(FlagKeys.SIGNAL_TIMEOUT_MS)).longValue(), TimeUnit.MILLISECONDS, this.executor),
                        SignalMapper.MAPPER, this.callbackExecutor
                ), Exception.class, SignalFallbacks.DEFAULT, this.callbackExecutor);
            }, this.callbackExecutor);
        }
        return this.callbackExecutor.submitCallable(DefaultStateCallable.INSTANCE);
    }
}
