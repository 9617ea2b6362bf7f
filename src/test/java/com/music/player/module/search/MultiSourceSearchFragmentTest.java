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


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 39: the search's YouTube page (made by SearchPagerFragment, which nothing opens yet) loads the web results, and a tapped watch link plays that video. */
@RunWith(RobolectricTestRunner.class)
public class MultiSourceSearchFragmentTest {

    @Test
    public void webSearchLoadsResultsAndPlaysATappedVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlaybackServiceTest.runUntil(com.music.player.caller.playback.PlaybackProvider::isConnected);
        // the user let the app draw its player over other apps
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // as the search pager's "Youtube" page is made, shown in the app's fragment host
        MultiSourceSearchFragment page = new MultiSourceSearchFragment();
        page.setQuery("lofi beats").setActionSource("user");
        page.setSearchFrom("manual");
        ContainerActivity.Companion2.launch(app, page);
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        WebView[] web = new WebView[1];
        PlaybackServiceTest.runUntil(() -> (web[0] = find(activity.getWindow().getDecorView(), WebView.class)) != null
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

    private static MediaWrapper playing() {
        try {
            return PlaybackService.getBinder() == null ? null : PlaybackService.getBinder().getPlayingMedia();
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
