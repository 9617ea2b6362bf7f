package com.music.player.feature.web.ui;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dradaza.scheme.api.Request;
import com.google.gson.JsonObject;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.media.MediaWrapper;

import app.core.SchemeUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An "h5/normal" link opens the web page screen, which loads the page's url, and the page's own call plays the song it names. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Each song is a JSON object kept as a string. The playlist property joins both into JSON
     * array text, so the request carries nested JSON as string values.
     */
    private static final String SONG_1 = "{\"id\":\"s1\",\"songName\":\"Morning Light\",\"playUrl\":\"https://cdn.example.com/s1.mp3\"}";
    private static final String SONG_2 = "{\"id\":\"s2\",\"songName\":\"Night Drive\",\"playUrl\":\"https://cdn.example.com/s2.mp3\"}";

    @Test
    public void h5LinkOpensTheWebPageWhoseCallPlaysASong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user let the app draw its player over other apps (asked before an online song plays)
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        WebView webView = openPage(app, "https://example.com/landing?lp_and_widget=4");
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The url is checked only by prefix, so query parameters added to it or kept on it do not
        // fail the check.
        assertTrue(String.valueOf(loaded), loaded != null && loaded.startsWith("https://example.com/landing"));
        PlaybackServiceTest.runUntil(PlaybackProvider::isConnected);

        // the page's script asks the app to play the second song of its list, as the engine delivers the call
        JsonObject value = new JsonObject();
        value.addProperty("playlist", "[" + SONG_1 + "," + SONG_2 + "]");
        value.addProperty("song", SONG_2);
        value.addProperty("stayCurrentPage", true);
        value.addProperty("source", "h5");
        // Uri.encode percent-escapes the JSON so that its quotes, braces and commas stay one query
        // value. A true result means the client consumed the url instead of letting the web view
        // navigate.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "snappea://com.music.player.feature.web.handler.MediaHandler/handlePlay?value=" + Uri.encode(value.toString())));
        PlaybackServiceTest.runUntil(() -> playing() != null);
        assertNotNull("playing", playing());
        // SONG_2's playUrl is expected rather than SONG_1's, which shows the "song" property, not
        // the first playlist entry, chose what plays.
        assertEquals("https://cdn.example.com/s2.mp3", playing().getUri().toString());
    }

    /** Opens the page as a banner's "h5/normal" link does; the screen's web view. */
    public static WebView openPage(Application app, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        SchemeUtils.handleRequest(new Request.Builder("musicplayermp3app://h5/normal").setBundle(bundle).build(), app);

        // Idling lets the router's posted work start the activity before getNextStartedActivity
        // reads it. That intent is then reused to build the activity, so the bundled url reaches
        // it as an extra.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // A second idle lets the activity's posted work run before its view tree is searched.
        ShadowLooper.idleMainLooper();
        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        return webView;
    }

    /**
     * Returns null while no binder is available, which lets the runUntil condition poll on it.
     * RemoteException is rethrown unchecked so that the method fits a lambda.
     */
    private static MediaWrapper playing() {
        try {
            return PlaybackService.getBinder() == null ? null : PlaybackService.getBinder().getPlayingMedia();
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Searches depth-first, trying children in index order, and returns the first WebView it
     * finds, possibly the root itself. It returns null if the tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
