/*
 * Drives a chart playlist page twice through the app's scheme routing, first with the playlist
 * request failing and then with it answered. A dynamic proxy stands in for JsonApiService, and it
 * is set by reflection into the app component's jsonApiProvider field. The proxy answers
 * getPlaylistDetail according to a shared flag, either with an IOException error or with one
 * playlist parsed from ANSWER. It returns a never-emitting Observable for every other method. The
 * field must be set before open is called, because each call of open routes the link anew and
 * builds a fresh ContainerActivity from the intent that routing starts.
 */
package com.music.v4.gui.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.scheme.api.Request;
import com.google.gson.Gson;
import com.music.player.data.OnlinePlaylist;
import com.music.player.data.remote.JsonApiService;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;
import com.music.player.gui.audio.SongsTabTest;

import app.core.ComponentProvider2;
import app.core.Factory;
import app.core.SchemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chart playlist link shows the error the page implies when the request fails, and the songs of the answer when it is retried. */
@RunWith(RobolectricTestRunner.class)
public class ChartPlaylistFragmentTest {

    /**
     * The JSON describes two songs and is parsed once; the same OnlinePlaylist object is returned
     * to every successful request.
     */
    private static final String ANSWER = "{\"id\":\"c1\",\"title\":\"Top Hits\",\"songs\":["
            + "{\"id\":\"s1\",\"songName\":\"Morning Light\",\"playUrl\":\"https://cdn.example.com/s1.mp3\",\"artists\":[{\"id\":\"a1\",\"artistName\":\"Lena Sky\"}]},"
            + "{\"id\":\"s2\",\"songName\":\"Night Drive\",\"playUrl\":\"https://cdn.example.com/s2.mp3\",\"artists\":[{\"id\":\"a2\",\"artistName\":\"Tom Reyes\"}]}]}";
    /**
     * This is the text the page is expected to show while the request fails with an IOException.
     */
    private static final String BUSY = "The service is busy. Please try again later.";

    @Test
    public void chartLinkShowsTheErrorThenTheSongsOfTheAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] fail = {true};
        OnlinePlaylist answer = new Gson().fromJson(ANSWER, OnlinePlaylist.class);
        // the server's answers, as the JSON converter hands them to the app's own service provider
        JsonApiService api = (JsonApiService) Proxy.newProxyInstance(JsonApiService.class.getClassLoader(),
                new Class<?>[]{JsonApiService.class}, (proxy, method, args) -> !method.getName().equals("getPlaylistDetail")
                        ? Observable.never() : fail[0] ? Observable.error(new IOException("HTTP 503")) : Observable.just(answer));
        // getDeclaredField throws NoSuchFieldException if the component's class has no field named
        // exactly jsonApiProvider, and setAccessible is needed because that field may be private.
        Object component = ComponentProvider2.get(app);
        Field provider = component.getClass().getDeclaredField("jsonApiProvider");
        provider.setAccessible(true);
        provider.set(component, (Factory<JsonApiService>) () -> api);

        // The first page opens while the flag is true, so its request fails.
        List<String> texts = Screens.shownTexts(open(app), BUSY);
        assertTrue(texts.toString(), texts.contains(BUSY));

        // Only pages opened after this line get the parsed answer.
        fail[0] = false;
        ContainerActivity chart = open(app);
        texts = Screens.shownTexts(chart, "Night Drive");
        assertTrue(texts.toString(), texts.contains("Morning Light") && texts.contains("Night Drive"));
        // each of the 2 songs is listed once, under the play-all row
        assertEquals(3, ((RecyclerView) chart.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // on a phone screen the toolbar and the title are on top and the chart's last song row wraps its title above its artist
        SongsTabTest.layout(chart);
        // After layout, the last child of the RecyclerView is the row of the chart's second and
        // last song.
        ViewGroup list = chart.findViewById(R.id.recycler_view);
        View row = list.getChildAt(list.getChildCount() - 1);
        int[] at = new int[2];
        // Each view's top must sit within the first 400 px of the screen.
        for (int id : new int[]{R.id.wu, R.id.title}) {
            chart.findViewById(id).getLocationOnScreen(at);
            assertTrue("toolbar or title at " + at[1], at[1] < 400);
        }
        assertTrue("row " + row.getHeight(), row.getHeight() < 300);
        // The last row's text reads 2, matching its place among the two songs.
        assertEquals("2", ((TextView) row.findViewById(R.id.a2o)).getText().toString());
        assertTrue(row.findViewById(R.id.z5).getBottom() <= row.findViewById(R.id.a8i).getTop());
    }

    /** The banner's link, routed as the app routes it. */
    private static ContainerActivity open(Application app) {
        // Requests are routed on the main looper, so it is idled before the started intent is
        // taken; the intent is then used to build and set up a new activity.
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://api.example.com/playlists/c1");
        SchemeUtils.handleRequest(new Request.Builder("musicplayermp3app://playlist/chart_playlist").setBundle(bundle).build(), app);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
    }
}
