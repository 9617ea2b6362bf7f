package com.music.player.feature.ads.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.PlaceholderScreen;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.feature.ads.impl.appopen.helper.AppOpenAdHelper;
import com.music.player.main.MainActivity;
import com.music.player.testing.BackgroundInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.FeatureFlags3;

/**
 * On a (second) launch the splash ad loaded at the app's start shows over the main screen and closes at
 * its end; coming back to the main screen later (a hot start) shows the app-open ad its create preloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Test
    public void coldAndHotStartShowTheirAds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BackgroundInit.await();
        Map<String, Object> config = new HashMap<>();
        config.put("ads_global_config", "{\"enable\":true}");
        // max_cache_size: also the least time between two splash ads, in seconds
        config.put("ads_launch_splash_config", "{\"enable\":true,\"placement_id\":\"splash\",\"max_cache_size\":1,"
                + "\"cold_start\":{\"launch_duration_config\":{\"check_enabled\":false},\"launch_limit\":{\"enabled\":false},"
                + "\"source_configs\":[{\"ad_source\":\"admob\",\"ad_type\":3,\"placement_id\":\"cold-start\"}]},"
                + "\"hot_start\":{\"background_stay_second\":0,\"source_configs\":[[{\"ad_source\":\"admob\",\"placement_id\":\"hot-start\"}]]}}");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        // not the install's first launch (no splash ad then); the application's create loads the splash ad
        FeatureFlags3.init(app);
        AppOpenAdHelper.INSTANCE.showLaunchSplashAd(app);
        // the load's posted work runs before the launcher's activity starts
        ShadowLooper.idleMainLooper();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog cold = ShadowDialog.getLatestDialog();
        assertAdShows(cold, "cold_start");

        // to the background and back a while later
        controller.pause().stop();
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog hot = ShadowDialog.getLatestDialog();
        assertNotSame(cold, hot);
        assertAdShows(hot, "hot_start");
    }

    private static void assertAdShows(Dialog ad, String scene) {
        assertTrue(ad.isShowing());
        assertEquals("Ad", ((TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        assertTrue(AdCenter.INSTANCE.isShowing("launch_splash", scene));
        // the ad closes at its end and ends the splash
        ShadowLooper.idleMainLooper(PlaceholderScreen.DURATION_MS, TimeUnit.MILLISECONDS);
        assertFalse(ad.isShowing());
        assertFalse(AdCenter.INSTANCE.isShowing("launch_splash", scene));
    }
}
