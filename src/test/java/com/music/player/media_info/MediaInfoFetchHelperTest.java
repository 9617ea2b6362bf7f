/*
 * Checks the song-info matching round trip. A song saved in the repository with a link in its
 * subtitle is picked up by the matching helper and sent to a JsonApiService built as a dynamic
 * proxy, and the lyrics in the proxy's reply end up on the stored song. The proxy copies every
 * request it receives into a shared list, so the test can count requests afterwards. Order
 * matters: the service is injected before matching starts, the remote-config default is set after
 * background start-up finishes, and results are polled until the helper stops matching.
 */
package com.music.player.media_info;

import android.net.Uri;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.music.player.testing.BackgroundInit;
import com.music.player.data.BatchInfoReq;
import com.music.player.data.Lyrics;
import com.music.player.data.MatchResponse;
import com.music.player.data.MediaInfo;
import com.music.player.data.remote.JsonApiService;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A library song with a source link is sent to the song-info server in a batch, and the
 * lyrics the server matched are kept with the song (the server is a test double answering in-process).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaInfoFetchHelperTest {

    @Test
    public void matchedLyricsAreKeptWithTheSong() throws Exception {
        MediaWrapper song = new MediaWrapper(1, Uri.parse("file:///sdcard/Music/Old%20Road.mp3"), "Old Road",
                "Album", "Singer", 180000L, 0L, 0, 0, -1L, 5000000L, "/sdcard/Music");
        // The subtitle carries the source link; the assertion at the end expects this exact string
        // as the request's URL, so the two must change together.
        song.setSubtitle("https://www.youtube.com/watch?v=abcdefghijk");
        // Saved so the helper finds the song in the repository; the polling loop later reads the
        // stored copy back by URI, not this object.
        MediaRepository.getInstance().saveMedia(song, false);

        List<BatchInfoReq> sent = new ArrayList<>();
        // One proxy handler implements the whole interface, and any method other than
        // getMediaInfoList throws, so an unexpected call from the helper fails instead of passing
        // quietly.
        JsonApiService server = (JsonApiService) Proxy.newProxyInstance(JsonApiService.class.getClassLoader(),
                new Class<?>[]{JsonApiService.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("getMediaInfoList")) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    @SuppressWarnings("unchecked") List<BatchInfoReq> reqs = (List<BatchInfoReq>) args[0];
                    sent.addAll(reqs);
                    List<Lyrics> lyrics = new ArrayList<>();
                    lyrics.add(new Lyrics(7L, "https://lyrics.example/7.lrc", "LRC", null, "meta"));
                    MediaInfo info = new MediaInfo(null, null, null, null, null, lyrics, null, null);
                    // The reply carries the first request's search id back with the lyrics; an
                    // empty request list would make reqs.get(0) throw inside the handler.
                    return Observable.just(Collections.singletonList(new MatchResponse(reqs.get(0).getSearchId(), info)));
                });
        // the app joins it the same way after a library load (MediaRepository.syncLoad), with no listener
        MediaInfoFetchHelper helper = MediaInfoFetchHelper.Companion.getInstance(null);
        // Injected before startMatching so that every call during matching reaches the proxy.
        helper.setJsonApiService(server);

        ShadowLooper.idleMainLooper();
        BackgroundInit.await();
        // The matching config is supplied as a remote-config default JSON string rather than
        // fetched.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("media_info_match_config",
                "{\"type\":\"all\",\"fetch_item_every_time\":10,\"interval_day\":3}"));
        helper.startMatching(null);
        Lyrics kept = null;
        // Polls up to 50 times at 100 ms, about 5 seconds; lyrics are accepted only once
        // isMatching() is false, so a half-finished run never counts.
        for (int i = 0; i < 50 && kept == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            MediaWrapper stored = MediaRepository.getInstance().findMediaByUri(song.getUri());
            kept = stored == null || helper.isMatching() ? null : stored.getLyrics();
        }

        // Exactly one request item was sent, one for the single saved song.
        assertEquals(1, sent.size());
        assertEquals("https://www.youtube.com/watch?v=abcdefghijk", sent.get(0).getUrl());
        assertNotNull(kept);
        assertEquals("https://lyrics.example/7.lrc", kept.getLyricUrl());
    }
}
