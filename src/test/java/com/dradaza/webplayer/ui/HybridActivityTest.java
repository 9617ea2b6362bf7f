/*
 * Opens the web player activity with a page link, checks that the WebView loads it, then passes a
 * snappea command to the page's client and checks the clipboard. In the command, the host names
 * the handler class and the path names its method. The value parameter carries the arguments as
 * URL-encoded JSON.
 */
package com.dradaza.webplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradaza.hybrid.InitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web player page loads the link it is opened with, and the page drives the app through
 * "snappea://<handler>/<method>?value=<json>" commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridActivityTest {

    @Test
    public void thePageLoadsAndItsCommandsReachTheBridge() {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so the hybrid code has a context when it starts.
        InitProvider.appContext = context;
        String page = "file:///android_asset/player.html";
        HybridActivity activity = Robolectric.buildActivity(HybridActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(page))).setup().get();

        WebView webView = activity.findViewById(com.dradaza.hybrid.R.id.web_container);
        // The activity loads the link it was opened with, unchanged.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        String copy = "snappea://com.dradaza.hybrid.handler.SystemToolHandler/copyToClipboard?value="
                + Uri.encode("{\"content\":\"hello from the page\"}");
        // True means the client handled the command itself instead of letting the WebView load it.
        // The copy is done within this call, since the clipboard is read right after with no
        // looper idling.
        assertTrue(client.shouldOverrideUrlLoading(webView, copy));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello from the page", clipboard.getText().toString());

        // Ordinary links load in the page instead of going to the bridge.
        assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/next.html"));
    }
}
