/*
 * Three Robolectric tests call the list ad layer directly rather than through a screen. The first
 * asks ListAdCardManager for a song-list ad view before and after remote config enables the slot.
 * The second checks that CardListFactory leaves a two-song list unchanged when the configured
 * first ad row lies past its end. The third caches a native ad on a slot allowing one show, lets a
 * listener take and release it, requests again, then waits for the garbage collector to clear a
 * weak reference to that ad. Remote-config defaults are process-wide, so the second test restores
 * them in a finally block.
 */
package com.music.player.feature.card.view.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.ads.config.AdConfigManager;
import com.music.player.proto.Card;
import com.music.player.testing.BackgroundInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.AdManager2;
import app.core.AdMobNativeAdapter;
import app.core.AdSlot2;
import app.core.CardBuilder;
import app.core.CardListFactory;
import app.core.ListAdCardManager;

/** An ad card of the songs list gets its ad view when the server enables the slot, none when it does not. */
@RunWith(RobolectricTestRunner.class)
public class AdCardViewHolderTest {

    @Test
    public void songListAdCardShowsAnAdOnlyWhenEnabled() throws Exception {
        // The activity only supplies a Context for the FrameLayout; the container is never
        // attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        ShadowLooper.idleMainLooper();
        // No defaults have been set yet, so this null is the slot's answer with no song-list
        // config at all.
        assertNull(ListAdCardManager.INSTANCE.showAdView(container, "song_list", 3));

        BackgroundInit.await();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ads_song_list_config",
                (Object) "{\"enable\":true,\"placement_id\":\"song-list\",\"ad_type\":4}"));
        // Same container and arguments as the first call; only the remote config differs, so a
        // non-null view here comes from the enabled slot.
        View ad = ListAdCardManager.INSTANCE.showAdView(container, "song_list", 3);
        assertNotNull(ad);
        // The returned view is already added to the passed container, so a caller does not attach
        // it itself.
        assertSame(container, ad.getParent());
    }

    @Test
    public void aSongListShorterThanItsFirstAdRowKeepsItsSongs() throws Exception {
        BackgroundInit.await();
        Context context = RuntimeEnvironment.getApplication();
        // the first ad after row 10, then every 4 rows; the list has 2 songs
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ads_song_list_config",
                (Object) "{\"enable\":true,\"placement_id\":\"song-list\",\"ad_type\":4,\"trigger_data\":[3,10,4]}"));
        // The manager's configs are re-read so CardListFactory sees the new trigger_data before
        // the list is built.
        AdConfigManager.getInstance().reloadConfigs(context);
        try {
            List<Card> songs = Arrays.asList(CardBuilder.create().setCardId(1).build2(), CardBuilder.create().setCardId(1).build2());
            // Equality with the input means no ad card was inserted anywhere; with 2 rows and the
            // first ad after row 10, no position qualifies.
            assertEquals(songs, CardListFactory.create(songs, "song_list", 3001));
        } finally {
            // Empty defaults plus a reload keep this song-list config from reaching later tests in
            // the same process.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
            AdConfigManager.getInstance().reloadConfigs(context);
        }
    }

    /** An ad shown as often as its slot allows is let go of once it is replaced and nothing shows it any more. */
    @Test
    public void aUsedUpAdIsLetGoOfOnceReplaced() throws Exception {
        BackgroundInit.await();
        Context context = RuntimeEnvironment.getApplication();
        // Each cached ad may be shown once, at most one ad is cached, and the expire duration is
        // 0.
        AdSlot2 showOnce = new AdSlot2() {
            @Override public int getPerCachedAdShowCount() { return 1; }
            @Override public int getMaxCachedAdCount() { return 1; }
            @Override public long getExpireDurationMillis() { return 0; }
        };
        AdManager2 ads = AdManager2.getInstance();
        // No listener and the "pre_time" tag: this load only fills the cache.
        ads.loadAd3("song_list", "used-up", new AdMobNativeAdapter(context, "song_list", "used-up", 0, 0, "pre_time"), null, showOnce, 7);
        // Polls up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round so
        // posted load callbacks can run.
        for (int i = 0; i < 500 && !ads.isAdReady("used-up", 1, 7); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ads.isAdReady("used-up", 1, 7));
        // a view takes the cached ad and shows it once, then lets go of it
        List<WeakReference<AdManager2.AdData>> shown = new java.util.ArrayList<>();
        // Stands in for a view: it keeps only a weak reference and releases the ad at once, so the
        // test itself holds nothing that would stop collection.
        AdManager2.AdStateListener view = new AdManager2.AdStateListener() {
            @Override public void onAdLoaded(String adPos, AdManager2.AdData adData) {
                shown.add(new WeakReference<>(adData));
                ads.release(adData, adPos);
            }
            @Override public void onAdError(String adPos, int code, Throwable e) { }
            @Override public void onAdClicked(String adPos) { }
            @Override public void onAdClosed(String adPos) { }
            @Override public void onAdImpression(String adPos) { }
            @Override public void onAdDismissed(String adPos) { }
        };
        // The check on the next line runs without idling, so this request must deliver the cached
        // ad synchronously to the listener.
        ads.loadAd3("song_list", "used-up", new AdMobNativeAdapter(context, "song_list", "used-up", 0, 0, "real_time"), view, showOnce, 7);
        assertEquals(1, shown.size());
        // the next request finds it used up and loads another
        ads.loadAd3("song_list", "used-up", new AdMobNativeAdapter(context, "song_list", "used-up", 0, 0, "real_time"), null, showOnce, 7);
        // Up to 20 rounds of GC and 50 ms sleeps, about one second; a weak reference is cleared
        // only once nothing strongly holds the ad.
        for (int i = 0; i < 20 && shown.get(0).get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(shown.get(0).get());
    }
}
