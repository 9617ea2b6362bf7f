/*
 * Swaps the trending loader's JSON API for a proxy that returns a fixed trend page, follows the
 * discover deep link through the scheme handler, and builds the activity it starts. The test
 * passes when the proxy recorded the request "0/6" and the page shows the component title and both
 * playlist titles.
 */
package com.music.v4.gui.fragment;

import android.app.Application;
import android.content.Intent;

import com.dradaza.scheme.api.Request;
import com.google.gson.Gson;
import com.music.player.data.remote.JsonApiService;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;
import com.music.v4.gui.model.RemoteComponents;

import app.core.SchemeUtils;
import app.core.TrendingLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "main/discover" link opens the trending page, which shows the components of the server's trend page. */
@RunWith(RobolectricTestRunner.class)
public class TrendingFragmentTest {

    /**
     * Template for one playlist entry: %1$s fills both the id and the id in the action link, and
     * %2$s fills the title; for example, ("p1", "Chill Mix") gives id p1, the link ...?id=p1 and
     * the title Chill Mix.
     */
    private static final String CONTENT = "{\"action\":\"musicplayermp3app://playlist/online_playlist?id=%1$s\",\"contentType\":\"PLAYLIST\","
            + "\"coverUrl\":\"\",\"creation\":\"\",\"id\":\"%1$s\",\"modification\":\"\",\"status\":\"ONLINE\",\"title\":\"%2$s\"}";
    /**
     * One ONLINE component, "Weekly Picks", of type PLAYLIST, holding the two formatted entries;
     * offset 0 and limit 6 match what the request is expected to send.
     */
    private static final String ANSWER = "{\"offset\":0,\"nextOffset\":1,\"limit\":6,\"components\":[{\"status\":\"ONLINE\","
            + "\"title\":\"Weekly Picks\",\"type\":\"PLAYLIST\",\"contents\":[" + String.format(CONTENT, "p1", "Chill Mix") + ","
            + String.format(CONTENT, "p2", "Road Trip") + "]}]}";

    @Test
    public void discoverLinkShowsTheTrendingComponents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the server's trend page, as the JSON converter hands it to the app
        RemoteComponents answer = new Gson().fromJson(ANSWER, RemoteComponents.class);
        // A one-slot array lets the proxy's lambda record the call, since the lambda can capture
        // only effectively final locals.
        String[] asked = new String[1];
        TrendingLoader.INSTANCE.setJsonApiService((JsonApiService) Proxy.newProxyInstance(
                JsonApiService.class.getClassLoader(), new Class<?>[]{JsonApiService.class},
                (proxy, method, args) -> {
                    // Any other interface method gets an Observable that never emits, completes or
                    // fails.
                    if (!method.getName().equals("getRemoteTrendingComponents")) return Observable.never();
                    // The first two arguments are joined with a slash, so a request with 0 and 6
                    // reads "0/6".
                    asked[0] = args[0] + "/" + args[1];
                    // Emits the parsed page once and then completes.
                    return Observable.just(answer);
                }));

        SchemeUtils.handleRequest(new Request.Builder("musicplayermp3app://main/discover").build(), app);
        // Runs the work posted to the main looper so the handler's activity start is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        List<String> texts = Screens.shownTexts(activity, "Road Trip");
        // Checked only after the page has been built, because the request is made while the page
        // sets up.
        assertEquals("0/6", asked[0]);
        assertTrue(texts.toString(), texts.contains("Weekly Picks") && texts.contains("Chill Mix") && texts.contains("Road Trip"));
    }
}
