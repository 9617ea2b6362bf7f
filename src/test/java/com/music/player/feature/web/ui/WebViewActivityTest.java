package com.music.player.feature.web.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dradaza.scheme.api.Request;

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

/** Job 41: an "h5/normal" link opens the web page screen, which loads the page's url in its web view. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void h5LinkOpensTheWebPageAndLoadsItsUrl() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://example.com/landing?lp_and_widget=4");
        SchemeUtils.handleRequest(new Request.Builder("musicplayermp3app://h5/normal").setBundle(bundle).build(), app);

        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(String.valueOf(loaded), loaded != null && loaded.startsWith("https://example.com/landing"));
    }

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
