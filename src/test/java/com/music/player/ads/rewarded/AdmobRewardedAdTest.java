/*
 * Tests AdmobRewardedAd's load and show lifecycle by recording each listener callback as a named
 * event in one list and keeping the granted reward. Each test builds a plain activity, creates the
 * ad for the placement "ca-app-pub-reward", loads it and idles the main looper so the load
 * completes. Only then does it show the ad. Advancing the clock by PlaceholderScreen.DURATION_MS
 * runs the shown ad to its end. The list and reward are instance fields, which JUnit creates fresh
 * for each test.
 */
package com.music.player.ads.rewarded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.PlaceholderScreen;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AdRequests;

/**
 * A rewarded ad of the app's own ad layer (AdmobRewardedAd over AppOpenAd2 and BaseAd) loads on the
 * ads SDK stand-in, reports its fill, and once shown to its end grants the reward and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdmobRewardedAdTest {

    /**
     * Events are appended in callback order and compared as whole lists, so both order and count
     * matter.
     */
    private final List<String> events = new ArrayList<>();
    private RewardItem reward;

    /**
     * Each callback records one fixed name; onWarning is recorded as "show_failed", the name the
     * second test expects for a repeated show.
     */
    private final RewardAdCallback callback = new RewardAdCallback() {
        @Override
        public void onAdLoaded() {
            events.add("load_start");
        }

        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onError(int errorCode, String error) {
            // The error code is kept in the name, so an unexpected load failure shows its code in
            // the list comparison.
            events.add("error " + errorCode);
        }

        @Override
        public void onWarning(int warningCode, String warningText) {
            events.add("show_failed");
        }

        @Override
        public void onAdOpened() {
            events.add("opened");
        }

        @Override
        public void onAdImpression() {
            events.add("impression");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // The reward item is kept so the first test can check that its amount is 1.
            reward = rewardItem;
            events.add("reward");
        }
    };

    @Test
    public void loadsThenShowsAndGrantsTheRewardWhenWatchedToTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobRewardedAd ad = new AdmobRewardedAd(RuntimeEnvironment.getApplication(), "ca-app-pub-reward");
        ad.setListener(callback);

        ad.load(AdRequests.create());
        // Right after load() the request is still in flight; its completion is posted to the main
        // looper, so isLoading stays true until the looper is idled.
        assertTrue(ad.isLoading());
        // The placement id and the request type are already in the extras before the load
        // completes.
        assertEquals("ca-app-pub-reward", ad.getExtras().get("placement_id"));
        assertEquals("real_time", ad.getExtras().get("request_type"));
        ShadowLooper.idleMainLooper();

        assertTrue(ad.isReady());
        assertFalse(ad.isLoading());
        assertEquals("admob", ad.getExtras().get("ad_source"));
        assertEquals(List.of("load_start", "ready"), events);

        ad.show(activity);
        // Showing fires opened and impression at once, before any looper idle.
        assertEquals(List.of("load_start", "ready", "opened", "impression"), events);
        // A shown ad is used up until the next load.
        assertFalse(ad.isReady());

        // Advancing exactly the screen's duration lets the ad reach its end, which fires reward
        // before closed.
        ShadowLooper.idleMainLooper(PlaceholderScreen.DURATION_MS, TimeUnit.MILLISECONDS);
        assertEquals(List.of("load_start", "ready", "opened", "impression", "reward", "closed"), events);
        assertEquals(1, reward.getAmount());
    }

    @Test
    public void anAdLeftBeforeItsEndGivesNoRewardAndCannotBeShownTwice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdmobRewardedAd ad = new AdmobRewardedAd(RuntimeEnvironment.getApplication(), "ca-app-pub-reward");
        ad.setListener(callback);
        ad.load(AdRequests.create());
        ShadowLooper.idleMainLooper();

        ad.show(activity);
        // Leaving the ad (back) closes it before its end.
        ShadowDialog.getLatestDialog().dismiss();
        // The full duration still passes, so a late reward would appear in the events.
        ShadowLooper.idleMainLooper(PlaceholderScreen.DURATION_MS, TimeUnit.MILLISECONDS);
        assertFalse(events.contains("reward"));
        assertTrue(events.contains("closed"));

        // The same ad object shown again fails to show.
        events.clear();
        ad.show(activity);
        assertEquals(List.of("show_failed"), events);
    }
}
