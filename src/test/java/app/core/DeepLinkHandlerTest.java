package app.core;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dradaza.scheme.api.Request;
import com.google.gson.Gson;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.data.Song;
import com.music.player.data.remote.JsonApiService;
import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.media.MediaWrapper;
import com.music.v4.gui.AudioPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 38: a banner's "song/audio_player" link loads the song the server describes into the player and opens it. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    private static final String ANSWER = "{\"id\":\"s7\",\"songName\":\"Morning Light\",\"playUrl\":\"https://cdn.example.com/s7.mp3\","
            + "\"duration\":200000,\"artists\":[{\"id\":\"a1\",\"artistName\":\"Lena Sky\"}]}";

    @Test
    public void bannerLinkLoadsTheSongAndOpensThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // binds as BaseMusicActivity.onStart does
        PlaybackProvider.connect(app, com.music.player.caller.playback.PlaybackServiceClassSelector.isMultiProcessMode());
        PlaybackServiceTest.runUntil(() -> PlaybackProvider.isConnected() && PlaybackService.getBinder() != null);
        // the server's answer, as the JSON converter hands it to the app
        Song answer = new Gson().fromJson(ANSWER, Song.class);
        TrendingLoader.INSTANCE.setJsonApiService((JsonApiService) Proxy.newProxyInstance(
                JsonApiService.class.getClassLoader(), new Class<?>[]{JsonApiService.class},
                (proxy, method, args) -> method.getName().equals("getTrendingSongDetail") ? Observable.just(answer) : Observable.never()));

        Bundle bundle = new Bundle();
        bundle.putString("url", "https://api.example.com/songs/s7");
        SchemeUtils.handleRequest(new Request.Builder("musicplayermp3app://song/audio_player").setBundle(bundle).build(), app);
        PlaybackServiceTest.runUntil(() -> playing() != null);

        MediaWrapper playing = playing();
        assertNotNull(playing);
        assertEquals("https://cdn.example.com/s7.mp3", playing.getUri().toString());
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !AudioPlayerActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertTrue("player opened", started != null);
    }

    /** The service's own queue, not a client's cached copy. */
    private static MediaWrapper playing() {
        try {
            return PlaybackService.getBinder() == null ? null : PlaybackService.getBinder().getPlayingMedia();
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
