/*
 * Waits for background initialisation, sets remote-config defaults that enable ads with a
 * hot-start splash that needs only 1 second in the background, then runs the start harness with a
 * single "^" step. It then checks that the launch_splash placement's hot_start ad is showing.
 */
package com.music.player.start;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.feature.ads.splash.AdCenter;
import com.music.player.testing.BackgroundInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** From the start: "^" (Home, back from recents) keeps the app away on its wall clock too, so the hot start's ad shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeAndBackTest {

    @Test
    public void homeAndBackShowsTheHotStartsAd() throws Exception {
        BackgroundInit.await();
        Map<String, Object> config = new HashMap<>();
        config.put("ads_global_config", "{\"enable\":true}");
        // background_stay_second is 1, below the 3 s that "^" keeps the app away, so the return
        // qualifies for the hot-start ad.
        config.put("ads_launch_splash_config", "{\"enable\":true,\"placement_id\":\"splash\",\"hot_start\":"
                + "{\"background_stay_second\":1,\"source_configs\":[[{\"ad_source\":\"admob\",\"placement_id\":\"hot-start\"}]]}}");
        // Defaults go in before StartTapTest.start, so the app reads them during the run.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        StartTapTest.start("^");
        assertTrue(AdCenter.INSTANCE.isShowing("launch_splash", "hot_start"));
    }
}
