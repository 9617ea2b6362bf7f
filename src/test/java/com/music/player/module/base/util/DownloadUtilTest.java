package com.music.player.module.base.util;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.music.player.feature.web.ui.WebViewActivityTest;
import com.music.player.module.base.activity.ContainerActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 40: a web page's download of an online song (offered for download only: no play url) goes to the unlock screen first; one without download rights is told. */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

    @Test
    public void pageDownloadOfALockedSongOpensTheUnlockScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_AUDIO");
        WebView page = WebViewActivityTest.openPage(app, "https://example.com/free-download");

        // the page's download button, as the engine delivers its call
        JsonObject value = new JsonObject();
        value.addProperty("song", "{\"id\":\"s9\",\"songName\":\"Morning Light\",\"copyrightSign\":{\"crSongId\":\"c9\","
                + "\"copyright\":true,\"compressedEncryptedUrl96k\":\"https://cdn.example.com/s9.lmf\"}}");
        value.addProperty("source", "free_download");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "snappea://com.music.player.feature.web.handler.DownloadHandler/startDownload?value=" + Uri.encode(value.toString())));
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen opened", started);
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.toUri(0), started.toUri(0).contains("UnlockDownloadFragment"));

        // issue 36.6: a song whose download rights ended: the pop-up says it can't be downloaded (the device is online)
        value.addProperty("song", "{\"id\":\"s8\",\"songName\":\"Old Light\",\"copyrightSign\":{\"crSongId\":\"c8\","
                + "\"copyright\":false,\"endTime\":1000,\"compressedEncryptedUrl96k\":\"https://cdn.example.com/s8.lmf\"}}");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "snappea://com.music.player.feature.web.handler.DownloadHandler/startDownload?value=" + Uri.encode(value.toString())));
        ShadowLooper.idleMainLooper();
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("pop-up", com.music.player.testing.Screens.findText(popup.getWindow().getDecorView(), "This song can't be downloaded"));
    }
}
