package com.music.player.module.base.util;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import app.core.FileDeleter;
import app.core.PlaylistGuideManager;
import app.core.PlaylistItemFactory;
import com.music.player.feature.player.PlaybackServiceTest;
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

/** A web page's download of an online song goes to the unlock screen first, and once paid and downloaded to Downloaded songs, where a tap plays its file; one without download rights is told. */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

    @Test
    public void pageDownloadOfALockedSongOpensTheUnlockScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_AUDIO");
        WebView page = WebViewActivityTest.openPage(app, "https://example.com/free-download");

        // the page's download button, as the engine delivers its call
        java.util.concurrent.CountDownLatch unlocked = new java.util.concurrent.CountDownLatch(1);
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // the server's copy is an .lmf: a header (magic, version, length) and the song's bytes xor 0x67 (OffsetFileReader)
        byte[] wav = java.nio.file.Files.readAllBytes(PlaybackServiceTest.writeWav(app.getCacheDir(), "s9.wav", 120).toPath());
        java.nio.ByteBuffer song = java.nio.ByteBuffer.allocate(12 + wav.length).putInt(0x01234567).putInt(1 << 16).putInt(12);
        for (byte b : wav) song.put((byte) (b ^ 0x67));
        server.createContext("/", exchange -> {
            try { unlocked.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
            exchange.sendResponseHeaders(200, song.capacity());
            exchange.getResponseBody().write(song.array());
            exchange.close();
        });
        server.start();
        JsonObject value = new JsonObject();
        value.addProperty("song", "{\"id\":\"s9\",\"songName\":\"Morning Light\",\"playUrl\":\"https://cdn.example.com/s9.mp3\",\"copyrightSign\":{\"crSongId\":\"c9\","
                + "\"copyright\":true,\"compressedEncryptedUrl96k\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/s9.lmf\"}}");
        value.addProperty("source", "free_download");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "snappea://com.music.player.feature.web.handler.DownloadHandler/startDownload?value=" + Uri.encode(value.toString())));
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen opened", started);
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.toUri(0), started.toUri(0).contains("UnlockDownloadFragment"));

        // paid with coins, the download ends after the unlock screen closed: the song is in Downloaded songs, marked new
        com.music.player.testing.BackgroundInit.await();
        ContainerActivity unlock = org.robolectric.Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        com.music.player.databinding.FragmentUnlockBinding binding =
                ((com.music.player.module.licence.unlock.UnlockFragment) unlock.getCurrentFragment()).binding;
        PlaybackServiceTest.runUntil(() -> "30".contentEquals(binding.coinCountText.getText()));
        binding.cardLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(unlock.isFinishing());
        unlocked.countDown();
        PlaybackServiceTest.runUntil(() -> PlaylistGuideManager.INSTANCE.getDownloadSongsFlag() == 2);
        server.stop(0);
        assertEquals(2, PlaylistGuideManager.INSTANCE.getDownloadSongsFlag());
        com.music.player.media.MediaRepository.getInstance().initMediaCache(); // the library reloaded, as a scan's end does
        // the Playlists tab's row opens Downloaded songs, which lists it
        com.music.player.module.base.util.PlayListUtils.INSTANCE.navigateToPlaylist(new PlaylistItemFactory().createItem(7), (android.app.Activity) page.getContext(), null);
        ContainerActivity songs = org.robolectric.Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        java.util.List<String> shown = com.music.player.testing.Screens.shownTexts(songs, "Morning Light");
        assertTrue(shown.toString(), shown.contains("Morning Light") && shown.contains("1 song"));
        // with the server gone, a tap on it plays its file
        com.music.player.testing.Screens.clickText(songs.getWindow().getDecorView(), "Morning Light");
        PlaybackServiceTest.runUntil(PlaybackServiceTest::enginePlays);
        assertTrue("plays", PlaybackServiceTest.enginePlays());
        assertEquals(Uri.fromFile(new java.io.File(FileDeleter.getBaseDirectory(), "Morning Light.lmf")),
                com.music.player.feature.player.PlaybackService.getBinder().getPlayingMedia().getUri());

        // a song whose download rights ended: the pop-up says it can't be downloaded (the device is online)
        value.addProperty("song", "{\"id\":\"s8\",\"songName\":\"Old Light\",\"copyrightSign\":{\"crSongId\":\"c8\","
                + "\"copyright\":false,\"endTime\":1000,\"compressedEncryptedUrl96k\":\"https://cdn.example.com/s8.lmf\"}}");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "snappea://com.music.player.feature.web.handler.DownloadHandler/startDownload?value=" + Uri.encode(value.toString())));
        ShadowLooper.idleMainLooper();
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("pop-up", com.music.player.testing.Screens.findText(popup.getWindow().getDecorView(), "This song can't be downloaded"));
    }
}
