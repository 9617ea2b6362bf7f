/*
 * Drives two song deep links end to end under Robolectric. It binds the playback service as a
 * client would. It replaces the JSON API with a proxy that answers the song detail call with a
 * song parsed from a template, using an id taken from the requested url; any other call never
 * emits. For each link it checks that the service's playing media has that song's play url and
 * that AudioPlayerActivity was among the started screens.
 */
package app.core;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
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

/** A banner's "song/audio_player" link and a push's "song/personal_fm" link load the song the server describes into the player and open it. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    /**
     * Both placeholders are the same argument, so one id fills both the song id and its play url.
     */
    private static final String ANSWER = "{\"id\":\"%1$s\",\"songName\":\"Morning Light\",\"playUrl\":\"https://cdn.example.com/%1$s.mp3\","
            + "\"duration\":200000,\"artists\":[{\"id\":\"a1\",\"artistName\":\"Lena Sky\"}]}";

    @Test
    public void songLinksLoadTheSongAndOpenThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // binds as BaseMusicActivity.onStart does
        PlaybackProvider.connect(app, com.music.player.caller.playback.PlaybackServiceClassSelector.isMultiProcessMode());
        // Waits until the client is connected and the service's binder exists, since the checks
        // later read the playing media from that binder.
        PlaybackServiceTest.runUntil(() -> PlaybackProvider.isConnected() && PlaybackService.getBinder() != null);
        // the server's answer for the song the url names, as the JSON converter hands it to the app
        TrendingLoader.INSTANCE.setJsonApiService((JsonApiService) Proxy.newProxyInstance(
                JsonApiService.class.getClassLoader(), new Class<?>[]{JsonApiService.class},
                (proxy, method, args) -> method.getName().equals("getTrendingSongDetail") ? Observable.just(new Gson().fromJson(
                        String.format(ANSWER, Uri.parse((String) args[0]).getLastPathSegment()), Song.class)) : Observable.never()));

        // Distinct ids keep the second check from passing on media left over from the first link.
        assertPlaysAndOpens(app, "musicplayermp3app://song/audio_player", "s7");
        assertPlaysAndOpens(app, "musicplayermp3app://song/personal_fm", "s8");
    }

    private static void assertPlaysAndOpens(Application app, String link, String id) throws Exception {
        Bundle bundle = new Bundle();
        // The last path segment of this url becomes the id in the proxy's answer, so id s7 yields
        // a play url ending in s7.mp3.
        bundle.putString("url", "https://api.example.com/songs/" + id);
        SchemeUtils.handleRequest(new Request.Builder(link).setBundle(bundle).build(), app);
        // Waits until the playing media's uri contains the id, and only then compares the whole
        // uri exactly.
        PlaybackServiceTest.runUntil(() -> playing() != null && playing().getUri().toString().contains(id));

        MediaWrapper playing = playing();
        assertNotNull(playing);
        assertEquals("https://cdn.example.com/" + id + ".mp3", playing.getUri().toString());
        Intent started = shadowOf(app).getNextStartedActivity();
        // Other screens may start before the player, so started intents are consumed in order
        // until AudioPlayerActivity's appears or none are left.
        while (started != null && !AudioPlayerActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(link + " opened the player", started != null);
    }

    /** The service's own queue, not a client's cached copy. */
    private static MediaWrapper playing() {
        try {
            // A missing binder yields null, which the wait loops treat as not ready yet. A
            // RemoteException is rethrown unchecked, so the lambdas that call this need no throws
            // clause.
            return PlaybackService.getBinder() == null ? null : PlaybackService.getBinder().getPlayingMedia();
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
