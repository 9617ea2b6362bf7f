/*
 * Tests that the app's own interstitial activity is reached by three routes: the launch splash, an
 * interstitial loaded by placement with no listener, and a guide ad built from remote config at a
 * video's play end. The two house-ad tests run an in-process HTTP server and point the ad client
 * at it through the "server.url" system property. Each test seeds what the ad needs and triggers
 * the load. It then reads the next started activity intent from the shadow application and builds
 * the ad activity from that intent. runUntil waits for work on background threads, while idling
 * the main looper runs posted UI work and advances its clock for the countdown.
 */
package com.music.player.ads;

import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.feature.ads.impl.appopen.helper.AppOpenAdHelper;
import com.music.player.main.MainActivity;
import com.music.player.testing.BackgroundInit;
import com.music.player.testing.Screens;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.core.FeatureFlags3;
import app.core.SimpleAdLoadListener;
import com.music.player.module.video.player.VideoPlayerViewModel;
import music.download.free.muiscplayer.offline.mp3player.R;

/**
 * On a second launch the cold-start splash takes the house ad the ad server delivers (the example remote
 * config's source MoDirectAdx); its full screen shows the ad, a tap opens the ad's link, and after the countdown the
 * close icon is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LarkSelfInterstitialAdActivityTest {

    @Test
    public void theSplashHouseAdShowsOpensItsLinkAndCloses() throws Exception {
        // A 40x30 PNG is encoded in memory so that the banner asset URL returns real image bytes
        // the cover can decode.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, and base is built from the bound port so the
        // banner URL inside the JSON points back at this same server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The handler runs on server threads while runUntil scans the list on the test thread, so
        // a copy-on-write list keeps that scan free of concurrent modification.
        List<String> asked = new CopyOnWriteArrayList<>();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Each request is logged as path plus query, for example
            // "/v1/deliver/staticAd?...placement=house_splash...", and the wait below matches on
            // that form.
            asked.add(path + "?" + exchange.getRequestURI().getQuery());
            // Only two routes answer: a path ending in the deliver endpoint gets a one-ad JSON
            // with banner, title and cta assets, and exactly "/banner.png" gets the PNG; every
            // other path yields null.
            byte[] body = path.endsWith("/v1/deliver/staticAd") ? ("{\"status\":\"ok\",\"ads\":[{\"link\":\"musicplayermp3app://main/music\","
                    + "\"ttl\":3600000,\"assets\":[{\"type\":\"banner\",\"data\":{\"url\":\"" + base + "/banner.png\"}},"
                    + "{\"type\":\"title\",\"data\":{\"text\":\"Try our app\"}},{\"type\":\"cta\",\"data\":{\"text\":\"Open\"}}]}]}")
                    .getBytes(StandardCharsets.UTF_8)
                    : path.equals("/banner.png") ? png.toByteArray() : null;
            if (body == null) {
                // A response length of -1 sends no body, so unknown paths get a bare 404 and the
                // handler returns before writing anything.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // The header carries the exact body length, so the client reads the whole body before
            // the exchange is closed.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // the start's setting that points the house-ad server at this machine
            System.setProperty("server.url", base);
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            BackgroundInit.await();
            Map<String, Object> config = new HashMap<>();
            config.put("ads_global_config", "{\"enable\":true}");
            // The splash config turns off the launch-duration check and the launch limit, keeps at
            // most one cached ad, and names one cold-start source whose placement "house_splash"
            // the awaited request must carry.
            config.put("ads_launch_splash_config", "{\"enable\":true,\"placement_id\":\"launch_splash\",\"max_cache_size\":1,"
                    + "\"cold_start\":{\"launch_duration_config\":{\"check_enabled\":false},\"launch_limit\":{\"enabled\":false},"
                    + "\"source_configs\":[{\"ad_source\":\"MoDirectAdx\",\"ad_type\":3,\"placement_id\":\"house_splash\"}]}}");
            // Only defaults are set, so config reads in this test return these values.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
            // not the install's first launch; the application's create loads the splash ad
            FeatureFlags3.init(app);
            // The splash load is started directly here, and MainActivity is built only once the
            // server has seen the deliver request.
            AppOpenAdHelper.INSTANCE.showLaunchSplashAd(app);
            // The predicate needs both the deliver path with a query and the house_splash
            // placement, so a request for any other placement does not end the wait.
            runUntil(() -> asked.stream().anyMatch(a -> a.startsWith("/v1/deliver/staticAd?") && a.contains("placement=house_splash")));
            // Runs the main-thread callbacks left by the finished load before the main screen
            // starts.
            ShadowLooper.idleMainLooper();

            // setup() takes MainActivity through create, start and resume; any activity it starts
            // is recorded by Robolectric rather than launched.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            ShadowLooper.idleMainLooper();
            // This takes the first recorded start, so if MainActivity opened another screen first,
            // the class check below fails.
            Intent intent = shadowOf(app).getNextStartedActivity();
            // The request log is the failure message, so a failed load shows which URLs were asked
            // for.
            assertEquals(asked.toString(), LarkSelfInterstitialAdActivity.class.getName(), intent.getComponent().getClassName());
            // The ad activity is built from the recorded intent, so it receives the same extras a
            // real launch would pass.
            LarkSelfInterstitialAdActivity activity = Robolectric.buildActivity(LarkSelfInterstitialAdActivity.class, intent).setup().get();
            // the cover loads and the countdown starts
            runUntil(() -> activity.findViewById(R.id.auto_close_timer).isShown());
            // The returned texts are used only in the failure message of the checks below.
            List<String> texts = Screens.shownTexts(activity, "Try our app");
            View screen = activity.getWindow().getDecorView();
            // Title, cta, cover and close area must each exist, be shown, have a height and end no
            // lower than 1920 pixels.
            for (View shown : new View[] {Screens.findText(screen, "Try our app"), Screens.findText(screen, "Open"),
                    activity.findViewById(R.id.nativeAdCover), activity.findViewById(R.id.close_layout)}) {
                assertTrue(texts + " " + shown, shown != null && shown.isShown() && shown.getHeight() > 0 && shown.getBottom() <= 1920);
            }

            // a tap on the ad opens its link
            assertTrue(Screens.clickText(screen, "Open"));
            // The tap starts an ACTION_VIEW intent whose data is the ad's link exactly as the JSON
            // gave it.
            Intent link = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("musicplayermp3app://main/music", link.getDataString());
            // Back is pressed once the link has opened; the later check that the activity is not
            // finishing shows that this press did not close the ad.
            activity.onBackPressed();

            // after the countdown the close icon is on screen and closes the ad
            ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
            // Called again after the clock jump; its result is not used.
            Screens.shownTexts(activity, "Try our app");
            // After twelve seconds the close icon must be shown, have a height and sit within the
            // 1920-pixel bound.
            View close = activity.findViewById(R.id.close_icon);
            assertTrue(close.isShown() && close.getHeight() > 0 && close.getBottom() <= 1920);
            assertFalse(activity.isFinishing());
            // The close layout's click handler finishes the activity, unlike the back press above.
            assertTrue(activity.findViewById(R.id.close_layout).performClick());
            assertTrue(activity.isFinishing());
            // MainActivity is torn down so later tests do not find it still live.
            main.pause().stop().destroy();
        } finally {
            // The property is cleared and the server stopped even when an assertion fails.
            System.clearProperty("server.url");
            server.stop(0);
        }
    }

    /** A house ad loaded for the video's play end is shown without a listener of the caller's and renders. */
    @Test
    public void aHouseAdShownWithoutAListenerRenders() throws Exception {
        // The server matches the first test's, but this ad has no cta asset, so the screen must
        // render from the banner and title alone.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith("/v1/deliver/staticAd") ? ("{\"status\":\"ok\",\"ads\":[{\"link\":\"musicplayermp3app://main/music\","
                    + "\"ttl\":3600000,\"assets\":[{\"type\":\"banner\",\"data\":{\"url\":\"" + base + "/banner.png\"}},"
                    + "{\"type\":\"title\",\"data\":{\"text\":\"Try our app\"}}]}]}").getBytes(StandardCharsets.UTF_8)
                    : path.equals("/banner.png") ? png.toByteArray() : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("server.url", base);
            Application app = RuntimeEnvironment.getApplication();
            BackgroundInit.await();
            // The load passes a null listener, and no remote config is seeded in this test.
            InterstitialAdManager.loadAd(app, "house_play_end", null);
            // showAd is called repeatedly until it returns true; the intent read next comes from
            // that first successful show.
            runUntil(() -> InterstitialAdManager.showAd(app, "house_play_end", null));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(LarkSelfInterstitialAdActivity.class.getName(), intent.getComponent().getClassName());
            LarkSelfInterstitialAdActivity activity = Robolectric.buildActivity(LarkSelfInterstitialAdActivity.class, intent).setup().get();
            runUntil(() -> activity.findViewById(R.id.auto_close_timer).isShown());
            // The explicit check records the outcome runUntil already waited for.
            assertTrue(activity.findViewById(R.id.auto_close_timer).isShown());
        } finally {
            System.clearProperty("server.url");
            server.stop(0);
        }
    }

    /** The guide ad shown at a video's play end lays its video out at the config's width and height (16:9 here). */
    @Test
    public void theGuideAdsVideoTakesItsConfiguredShape() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundInit.await();
        Map<String, Object> config = new HashMap<>();
        // The guide config has one sub-position with a video; only its video_width 1280 and
        // video_height 720 matter to the assertion.
        config.put("adpos_splash_ad", "{\"app_identity\":\"guide\",\"sub_adpos\":[{\"sub_adpos_name\":\"guide_video\","
                + "\"adpos_priority\":1,\"app_identity\":\"guide_video\",\"support_media_type\":\"video\","
                + "\"package_name\":\"com.example.guide\",\"title\":\"Try our player\",\"cta\":\"Install\","
                + "\"video_url\":\"http://127.0.0.1:9/guide.mp4\",\"video_width\":1280,\"video_height\":720}]}");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Drains every start recorded during MainActivity's launch, so the next read returns the
        // ad's intent.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the start opened
        }
        // A one-element array lets the anonymous listener store a result that the test reads after
        // showAd returns.
        boolean[] shown = new boolean[1];
        VideoPlayerViewModel.Companion.showAd(main.get(), new SimpleAdLoadListener.Stub() {
            @Override public void onAdFailedToLoad(int errorCode, String errorMessage) {}
            @Override public void onAdLoad(boolean success) { shown[0] = success; }
        });
        // shown[0] is checked with no looper idle in between, so success must be reported during
        // the showAd call itself.
        assertTrue(shown[0]);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LarkSelfInterstitialAdActivity.class.getName(), intent.getComponent().getClassName());
        LarkSelfInterstitialAdActivity activity = Robolectric.buildActivity(LarkSelfInterstitialAdActivity.class, intent).setup().get();
        // The first child of the player container is the video view whose layout height is
        // checked.
        View video = ((android.view.ViewGroup) activity.findViewById(R.id.playerContainer)).getChildAt(0);
        // The height is the screen width scaled by 720/1280 with integer division; for example, a
        // 1080-pixel width gives 1080*720/1280 = 607.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 720 / 1280, video.getLayoutParams().height);
        main.pause().stop().destroy();
    }
}
