package com.music.player.module.search;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import app.core.ActivityLauncher2;
import app.core.WebPlayerBridge;
import app.core.YouTubeWebPlayer;
import com.music.player.feature.windowmode.PlayPosManager;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A search's YouTube page loads the web results and each tapped watch link plays that video in the configured web player; the search guide opens the web search. */
@RunWith(RobolectricTestRunner.class)
public class MultiSourceSearchFragmentTest {

    /** The float window, the remote config and the service connection outlive a test's app (the class runs in one JVM): all go back to a fresh start's. */
    @After
    public void freshStart() throws ReflectiveOperationException {
        PlayPosManager.Companion.closeAll();
        Field connector = PlaybackProvider.class.getDeclaredField("connector");
        connector.setAccessible(true);
        connector.set(null, connector.get(null).getClass().getDeclaredConstructor().newInstance());
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
    }

    @Test
    public void webSearchLoadsResultsAndPlaysATappedVideo() throws Exception {
        WebView web = openYouTubeResults();
        // the remote config picks the hybrid web player; the user taps two results one after the other
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("web_player_type_config", (Object) 1));
        for (String watch : new String[] {"https://m.youtube.com/watch?v=dQw4w9WgXcQ", "https://m.youtube.com/watch?v=9bZkp7q19f0"}) {
            // the page asks for the watch link, as the WebView delivers the request: the app takes it over
            shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(watch));
            // it becomes the current item, and the web player's view loads that video's page
            WebView[] view = new WebView[1];
            PlaybackServiceTest.runUntil(() -> (view[0] = engineView(WebPlayerBridge.class, "webPlayerView")) != null
                    && watch.equals(shadowOf(view[0]).getLastLoadedUrl()));
            assertEquals(watch, playing() == null ? null : playing().getUri().toString());
            WebView player = view[0];
            assertNotNull("web player", player);
            assertEquals(watch, shadowOf(player).getLastLoadedUrl());
            WebViewClient client = shadowOf(player).getWebViewClient();
            client.shouldOverrideUrlLoading(player, EVENTS + "listen");
            client.shouldOverrideUrlLoading(player, EVENTS + "onPlayStateChanged?value=" + Uri.encode("{\"playState\":1}"));
            PlaybackServiceTest.runUntil(PlaybackProvider::isPlaying);
            assertTrue("playing " + watch, PlaybackProvider.isPlaying());
        }
    }

    @Test
    public void defaultConfigPlaysATappedVideoInTheYouTubePlayer() throws Exception {
        // a local song played first (the service holds the local engine)
        PlaybackServiceTest.connectAndPlay("Local Song.wav");
        WebView web = openYouTubeResults();
        // not yet allowed to draw over other apps: the tap asks for it in a sheet, the user allows in the settings and comes back
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request("https://m.youtube.com/watch?v=dQw4w9WgXcQ"));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("permission sheet", sheet != null && sheet.isShowing());
        sheet.findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.ab5).performClick();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        page.pause().resume();
        // the config names no web player: the tapped watch link plays in the YouTube player, shown in the float window (the search page has no player)
        YouTubePlayerView[] view = new YouTubePlayerView[1];
        PlaybackServiceTest.runUntil(() -> (view[0] = engineView(YouTubeWebPlayer.class, "playerView")) != null && view[0].isAttachedToWindow());
        assertTrue("YouTube player in the window", view[0] != null && view[0].isAttachedToWindow());
        // the video shows in a 16:9 area
        PlaybackServiceTest.runUntil(() -> view[0].getHeight() > 0);
        assertTrue(view[0].getWidth() + " x " + view[0].getHeight(), view[0].getWidth() > 0 && Math.abs(view[0].getHeight() - view[0].getWidth() * 9 / 16) <= 2);
        // the page's events come from the WebView's own thread: once ready, the player loads the video; then it plays
        Object page = shadowOf(view[0].getWebView()).getJavascriptInterface("YouTubePlayerBridge");
        fromPage(page, "onReady");
        PlaybackServiceTest.runUntil(() -> String.valueOf(shadowOf(view[0].getWebView()).getLastEvaluatedJavascript()).contains("dQw4w9WgXcQ"));
        String js = shadowOf(view[0].getWebView()).getLastEvaluatedJavascript();
        assertTrue(js, String.valueOf(js).contains("loadVideoById('dQw4w9WgXcQ'"));
        fromPage(page, "onStateChange", 1);
        PlaybackServiceTest.runUntil(PlaybackServiceTest::enginePlays);
        assertTrue("playing", PlaybackServiceTest.enginePlays());
    }

    @Test
    public void searchGuideOpensTheWebSearchPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the library has no match: the user takes the page's offer to search the web
        assertTrue(ActivityLauncher2.openSearch(app, "lofi beats", "user", null));
        ContainerActivity search = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String guide = "Search \"lofi beats\" on Google";
        java.util.List<String> texts = Screens.shownTexts(search, guide);
        assertTrue(texts.toString(), texts.contains(guide));
        shadowOf(app).clearNextStartedActivities();
        Screens.clickText(search.getWindow().getDecorView(), guide);
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        WebView[] web = new WebView[1];
        PlaybackServiceTest.runUntil(() -> (web[0] = find(activity.getWindow().getDecorView())) != null
                && shadowOf(web[0]).getLastLoadedUrl() != null);
        assertNotNull("web page", web[0]);
        String loaded = shadowOf(web[0]).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("lofi"));
    }

    /** The search page's box shows the query the user searched, in letters of a readable size. */
    @Test
    public void theSearchBoxShowsTheQuery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlaybackServiceTest.runUntil(PlaybackProvider::isConnected);
        assertTrue(ActivityLauncher2.openSearch(app, "lofi beats", "user", null));
        org.robolectric.android.controller.ActivityController<ContainerActivity> page =
                Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ContainerActivity search = page.get();
        Screens.shownTexts(search, "lofi beats");
        android.widget.TextView box = search.findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.a4z);
        assertEquals("lofi beats", String.valueOf(box.getText()));
        assertTrue("box " + box.getHeight() + " px, text " + box.getTextSize() + " px", box.isShown()
                && box.getTextSize() >= 12 * search.getResources().getDisplayMetrics().scaledDensity && box.getHeight() >= box.getTextSize());
        page.pause().stop().destroy();
    }

    private static final String EVENTS = "snappea://com.dradaza.webplayer.player.PlayerEvent/";

    /** A page's request for a url, as the WebView hands it to its client. */
    /** The main-frame request a device's WebView hands its client for a tapped link (the start's link taps too). */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static org.robolectric.android.controller.ActivityController<ContainerActivity> page;

    /** The user searches and picks the YouTube page of the results: its WebView, loaded with the web results. */
    private static WebView openYouTubeResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlaybackServiceTest.runUntil(PlaybackProvider::isConnected);
        // the user let the app draw its player over other apps
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        assertTrue(ActivityLauncher2.openSearch(app, "lofi beats", "user", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        page = Robolectric.buildActivity(ContainerActivity.class, started).setup();
        ContainerActivity activity = page.get();
        java.util.List<String> texts = Screens.shownTexts(activity, "YouTube");
        assertTrue(texts.toString(), texts.contains("YouTube"));
        Screens.clickText(activity.getWindow().getDecorView(), "YouTube");
        WebView[] web = new WebView[1];
        PlaybackServiceTest.runUntil(() -> (web[0] = find(activity.getWindow().getDecorView())) != null
                && shadowOf(web[0]).getLastLoadedUrl() != null);
        assertNotNull("web page", web[0]);
        String loaded = shadowOf(web[0]).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://m.youtube.com/results?") && loaded.contains("search_query=lofi%20beats"));
        return web[0];
    }

    /** The view field {@code name} of the service's engine when it is a {@code type}, or null. */
    @SuppressWarnings("unchecked")
    private static <V> V engineView(Class<?> type, String name) {
        Object engine = PlaybackService.getPlayer() == null ? null : PlaybackService.getPlayer().getExoPlayer();
        if (!type.isInstance(engine)) {
            return null;
        }
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (V) field.get(engine);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The player page calls its bridge from the WebView's own thread. */
    private static void fromPage(Object bridge, String event, Object... args) throws Exception {
        java.lang.reflect.Method method = java.util.Arrays.stream(bridge.getClass().getMethods())
                .filter(m -> m.getName().equals(event)).findFirst().get();
        method.setAccessible(true);
        Thread page = new Thread(() -> {
            try {
                method.invoke(bridge, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        page.start();
        page.join();
    }

    private static MediaWrapper playing() {
        try {
            return PlaybackService.getBinder() == null ? null : PlaybackService.getBinder().getPlayingMedia();
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    private static WebView find(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
