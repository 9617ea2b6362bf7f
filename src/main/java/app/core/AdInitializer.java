/*
 * Initializes the Google Mobile Ads SDK on an io thread and holds back ad work until that
 * finishes. init fetches the advertising id, installs the tracking sink on AdManager2, then runs
 * initSdk through Observable.fromCallable. Success and failure both end in flushPending, which on
 * the main thread marks the initializer ready and runs every queued ReadyCallback. runWhenReady
 * runs a callback at once when ready and otherwise queues it. InterstitialLoader goes through
 * runWhenReady, so an interstitial load waits until initialization has finished or failed.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.music.player.ads.config.AdConfigManager;

import java.util.ArrayList;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AdInitializer {
    private static volatile AdInitializer instance;
    private boolean ready = false;
    private ArrayList<ReadyCallback> pendingCallbacks = new ArrayList<>();

    public static AdInitializer getInstance() {
        if (instance == null) {
            synchronized (AdInitializer.class) {
                if (instance == null) {
                    instance = new AdInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the fetched id only when it is non-empty and differs from the stored one, so a
     * repeated fetch of the same id writes nothing.
     */
    private static void applyGoogleAdId(String adId) {
        if (!TextUtils.isEmpty(adId) && !TextUtils.equals(adId, SelfbuildConfigStore.getGoogleAdvertisingId())) {
            SelfbuildConfigStore.setGoogleAdvertisingId(adId);
        }
    }

    /**
     * Runs on the io scheduler and returns null as Void to fit fromCallable. startTime is stamped
     * just before AdMobUtil.initialize starts, and initTask runs from that call's completion
     * callback.
     */
    private static Void initSdk(Application context, InitTask initTask) throws Exception {
        if (!SceneAdRegistry.INSTANCE.hasActive()) {
            WebViewInitializer.INSTANCE.initialize(context);
            AdLogger.log("MusicPlayer/AdInit", "isAnySwitchOn ---> false");
        } else {
            AdLogger.log("MusicPlayer/AdInit", "isAnySwitchOn ---> true");
        }
        initTask.startTime = System.currentTimeMillis();
        if (AdConfigManager.getInstance().getGlobalOptionalFlag()) {
            MobileAds.disableMediationAdapterInitialization(context);
        }
        AdMobUtil.initialize(context, () -> initTask.run());
        AdMobUtil.enableAudio(!AdConfigManager.getInstance().getGlobalBoolean());
        return null;
    }

    private void onInitSuccess(Void result) {
        AdLogger.log("MusicPlayer/AdInit", "initMobileAds isMute: success");
        flushPending();
    }

    private void onInitFailure(Throwable e) {
        AdLogger.log("MusicPlayer/AdInit", "initMobileAds isMute: failure " + e.getMessage());
        flushPending();
    }

    @MainThread
    public void runWhenReady(ReadyCallback callback) {
        if (ready) {
            callback.onReady();
        } else {
            pendingCallbacks.add(callback);
        }
    }

    public void init(Application context, AdTrackSink adTrack, InitTask initTask) {
        AdMobUtil.fetchAdId(context, AdInitializer::applyGoogleAdId);

        AdManager2.getInstance().setTrackSink(adTrack);
        Observable.fromCallable(() -> initSdk(context, initTask))
                .subscribeOn(Schedulers.io())
                .subscribe(AdInitializer.this::onInitSuccess,
                        AdInitializer.this::onInitFailure);
    }

    private void flushPending() {
        ThreadPools.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ready = true;
                for (ReadyCallback callback : pendingCallbacks) {
                    callback.onReady();
                }
                pendingCallbacks.clear();
            }
        });
    }

    interface ReadyCallback {
        void onReady();
    }

    /**
     * Runnable passed to initSdk; startTime holds the wall-clock milliseconds at which SDK
     * initialization began.
     */
    public static abstract class InitTask implements Runnable {
        public long startTime;
    }

    public static class InterstitialLoader {
        public static void load(Context context, String adPos, AdRequest adRequest, InterstitialAdLoadCallback listener) {
            AdInitializer.getInstance().runWhenReady(new ReadyCallback() {
                @Override
                public void onReady() {
                    AdLogger.log("MusicPlayer/AdInit", "InterstitialAdExpand load");
                    InterstitialAd.load(context, adPos, adRequest, listener);
                }
            });
        }
    }
}
