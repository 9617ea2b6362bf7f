/*
 * Loads one interstitial through the Google Mobile Ads SDK, keeps it and passes each SDK callback
 * on to every registered listener. load() resets the attempt count and starts request(), whose
 * load callback either stores the ad or retries with the next id. show() attaches the full-screen
 * callback and then shows the ad. state is 1 while loading, 2 once an ad is stored, and 0 after
 * the final failure or clear().
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A cached interstitial of one ad position. A failed load is retried up to retryCount times; with
 * aggregation on, each retry moves on to the next sub placement id. An interstitial shows once, so
 * it is cleared when closed and the cache entry loads a fresh one next time.
 */
public class InterstitialAd2 extends AdResponse2 implements AdLoadable {
    private final Context context;
    private final String adPos;
    private final int retryCount;
    private final String adSource;
    private final List<String> placementIds = new ArrayList<>();
    /**
     * A copy-on-write list lets listeners be added while a callback loop is running over it.
     */
    private final List<EmptyAdListener> listeners = new CopyOnWriteArrayList<>();
    private InterstitialAd ad;
    private int state;
    private int failures;

    public InterstitialAd2(Context context, String adPos, int retryCount, String adSource, String placementId,
                           boolean enableAggregation, List<String> subPlacementIds) {
        this.context = context;
        this.adPos = adPos;
        this.retryCount = retryCount;
        this.adSource = adSource;
        // The primary id comes first, so a load's first attempt always uses it.
        placementIds.add(placementId);
        if (enableAggregation && subPlacementIds != null) {
            placementIds.addAll(subPlacementIds);
        }
    }

    public void addListener(EmptyAdListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void setConfig(AdSlot2 config) {
        setSlot(config);
    }

    public void load() {
        state = 1;
        // Resetting the count gives each load() the full set of retries and restarts the rotation
        // at the primary id.
        failures = 0;
        request();
    }

    private void request() {
        // The id rotates with the failure count: with ids [A, B, C] and retryCount 4, the attempts
        // use A, B, C, A and B. The fifth failure makes failures 5, which is more than 4, so the
        // load gives up.
        String placementId = placementIds.get(failures % placementIds.size());
        Log.d("InterstitialAd2", "load adPos = " + adPos + ", source = " + adSource + ", placementId = " + placementId);
        InterstitialAd.load(context, placementId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                ad = loaded;
                state = 2;
                markLoaded();
                for (EmptyAdListener l : listeners) {
                    l.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // The count is raised before the comparison, so a retryCount of 0 means one
                // attempt and no retry.
                if (++failures <= retryCount) {
                    request();
                    return;
                }
                state = 0;
                for (EmptyAdListener l : listeners) {
                    l.onAdFailed(error.getCode(), error.getMessage());
                }
            }
        });
    }

    /** Shows the loaded ad over the current activity; does nothing while none is loaded. */
    public void show() {
        Activity activity = AppContext.getCurrentActivity();
        // No listener hears about a show that was skipped here.
        if (ad == null || activity == null) {
            return;
        }
        // The callback is attached before show(), so no full-screen event can fire before it is in
        // place.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                release();
                for (EmptyAdListener l : listeners) {
                    l.onAdOpened();
                }
            }

            @Override
            public void onAdImpression() {
                for (EmptyAdListener l : listeners) {
                    l.onAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                for (EmptyAdListener l : listeners) {
                    l.onAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Dropping the shown ad makes later show() calls do nothing until load() stores a
                // new one.
                clear();
                for (EmptyAdListener l : listeners) {
                    l.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                clear();
                for (EmptyAdListener l : listeners) {
                    l.onAdFailed(error.getCode(), error.getMessage());
                }
            }
        });
        ad.show(activity);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void clear() {
        ad = null;
        state = 0;
    }
}
