package com.music.player.ads;

import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 50: a house ad delivered by the ad server for a slot opens its full-screen interstitial. */
@RunWith(RobolectricTestRunner.class)
public class LarkSelfInterstitialAdActivityTest {

    @Test
    public void aDeliveredHouseAdOpensTheInterstitialScreen() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        List<String> asked = new CopyOnWriteArrayList<>();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path + "?" + exchange.getRequestURI().getQuery());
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
            // the start's setting that points the house-ad server at this machine
            System.setProperty("server.url", base);
            Application app = RuntimeEnvironment.getApplication();
            List<String> events = new CopyOnWriteArrayList<>();
            InterstitialAdManager.ShowListener listener = (InterstitialAdManager.ShowListener) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{InterstitialAdManager.ShowListener.class},
                    (proxy, method, args) -> { events.add(method.getName()); return null; });
            InterstitialAdManager.loadAd(app, "exit", listener);
            runUntil(() -> events.contains("onAdLoaded") || events.contains("onAdLoadFailed"));
            assertTrue(events + " " + asked, events.contains("onAdLoaded"));
            assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/v1/deliver/staticAd?") && a.contains("placement=exit")));

            assertTrue(InterstitialAdManager.showAd(app, "exit", listener));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(LarkSelfInterstitialAdActivity.class.getName(), intent.getComponent().getClassName());
            LarkSelfInterstitialAdActivity activity = Robolectric.buildActivity(LarkSelfInterstitialAdActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();
            assertTrue(events.toString(), events.contains("onAdOpened"));
            assertFalse(activity.isFinishing());
        } finally {
            System.clearProperty("server.url");
            server.stop(0);
        }
    }
}
