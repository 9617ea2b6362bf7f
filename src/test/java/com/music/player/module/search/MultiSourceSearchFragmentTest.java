package com.music.player.module.search;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;


import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import app.core.ActivityLauncher2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 39: a search's YouTube page loads the web results and a tapped watch link plays that video; the search guide opens the web search. */
@RunWith(RobolectricTestRunner.class)
public class MultiSourceSearchFragmentTest {

    @Test
    public void webSearchLoadsResultsAndPlaysATappedVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlaybackServiceTest.runUntil(com.music.player.caller.playback.PlaybackProvider::isConnected);
        // the user let the app draw its player over other apps
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // the user searches, and picks the YouTube page of the results
        assertTrue(ActivityLauncher2.openSearch(app, "lofi beats", "user", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        java.util.List<String> texts = Screens.shownTexts(activity, "YouTube");
        assertTrue(texts.toString(), texts.contains("YouTube"));
        Screens.clickText(activity.getWindow().getDecorView(), "YouTube");
        WebView[] web = new WebView[1];
        PlaybackServiceTest.runUntil(() -> (web[0] = find(activity.getWindow().getDecorView())) != null
                && shadowOf(web[0]).getLastLoadedUrl() != null);
        assertNotNull("web page", web[0]);
        String loaded = shadowOf(web[0]).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://m.youtube.com/results?") && loaded.contains("search_query=lofi%20beats"));

        // the page asks for a watch link: the app takes it over and plays that video
        shadowOf(web[0]).getWebViewClient().shouldInterceptRequest(web[0], "https://m.youtube.com/watch?v=dQw4w9WgXcQ");
        PlaybackServiceTest.runUntil(() -> playing() != null);
        assertNotNull("playing", playing());
        assertEquals("https://m.youtube.com/watch?v=dQw4w9WgXcQ", playing().getUri().toString());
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
