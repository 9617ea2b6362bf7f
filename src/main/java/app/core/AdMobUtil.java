/*
 * Tracks a one-time initialization of the Google Mobile Ads SDK in an atomic state and gates
 * app-wide ad audio on that state. initialize moves the state from 0 to 2 to 3, and the SDK
 * completion callback sets 1, runs the caller's runnable and reports latency events. The
 * advertising id is fetched once in the background and cached in a static field.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action1;

public class AdMobUtil {
    // 0: not started, 2: starting, 3: initialize called, 1: initialized, 4: failed
    private static final AtomicInteger initState = new AtomicInteger(0);
    private static String cachedAdId;
    private static volatile long initDuration;

    public static void setViewAudioEnabled(AdView adView, boolean enabled) {
        enableAudio(enabled);
        // This sets the app-wide audio and also mutes or unmutes this view's own video controller.
        adView.getVideoController().mute(!enabled);
    }

    public static void enableAudio(boolean enabled) {
        // In states 0, 2 and 4 the call does nothing, so audio chosen before initialize is called,
        // or after it fails, is not applied.
        if (isInitialized() || isInitializing()) {
            AppLog.logDebug("AdMobUtil", "enableAudio " + enabled);
            if (enabled) {
                MobileAds.setAppMuted(false);
                MobileAds.setAppVolume(1.0F);
            } else {
                MobileAds.setAppMuted(true);
                MobileAds.setAppVolume(0.0F);
            }
        }
    }

    /**
     * Returns the cached id at once. Otherwise it returns null and resolves the id in the
     * background, and callback may then receive null.
     */
    public static String fetchAdId(Context context, @Nullable Action1<String> callback) {
        String adId = cachedAdId;
        if (adId != null) {
            return adId;
        }
        BackgroundExecutor.execute(() -> resolveAdId(callback, context));
        return null;
    }

    public static void initialize(Context context, Runnable runnable) {
        // compareAndSet lets only the first caller start initialization. Later calls, including
        // calls after a failure has set 4, return without doing anything.
        if (initState.compareAndSet(0, 2)) {
            try {
                long realtime = SystemClock.elapsedRealtime();
                MobileAds.initialize(context.getApplicationContext(), status -> onInitComplete(runnable, realtime, status));
                // This moves the state only while it is still 2; if the completion callback has
                // already set 1, the state stays 1.
                initState.compareAndSet(2, 3);
            } catch (Throwable e) {
                initState.set(4);
                AppLog.reportCaught(e);
            }
        }
    }

    private static void resolveAdId(Action1 callback, Context context) {
        String adId = cachedAdId;
        if (adId != null) {
            if (callback != null) {
                callback.call(adId);
            }
            return;
        }
        try {
            // On failure cachedAdId stays null, the callback still receives that null from the
            // finally block, and the next fetchAdId tries again.
            cachedAdId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                callback.call(cachedAdId);
            }
        }
    }

    /**
     * The runnable runs before the per-adapter latency events are sent. The last event reports the
     * total init time since startTime.
     */
    private static void onInitComplete(Runnable runnable, long startTime, InitializationStatus initializationStatus) {
        // State 1 is set before the runnable runs, so code in it sees isInitialized as true.
        initState.set(1);
        if (runnable != null) {
            runnable.run();
        }
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        for (String adapterName : statusMap.keySet()) {
            AdapterStatus adapterStatus = statusMap.get(adapterName);
            if (adapterStatus != null) {
                reportInitEvent(adapterStatus.getLatency(), adapterName, adapterStatus.getDescription());
            }
        }
        initDuration = SystemClock.elapsedRealtime() - startTime;
        reportInitEvent(initDuration, "init_admob", null);
    }

    private static void reportInitEvent(long duration, String type, String description) {
        // Each event carries the adapter name as type and its description as str_data; the final
        // init_admob event has no description.
        new AnalyticsEvent().setEventName(WatchDogReporter.adMobInitEvent).setCategory("analysis").addParam("type", type).addParam("str_data", description).addParam("duration", duration).send();
    }

    public static void warmUp(Context context) {
    }

    public static String getAdId(Context context) {
        return fetchAdId(context, null);
    }

    private static boolean isInitializing() {
        return initState.get() == 3;
    }

    /** How long the ads SDK took to initialize, in ms; 0 until it has. */
    public static long getInitDuration() {
        return initDuration;
    }

    public static boolean isInitialized() {
        return initState.get() == 1;
    }
}
