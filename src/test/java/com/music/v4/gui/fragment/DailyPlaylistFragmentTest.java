package com.music.v4.gui.fragment;

import android.content.Intent;

import com.google.gson.Gson;
import com.music.player.data.remote.JsonApiService;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.v4.gui.model.DailyPlayListModel;
import com.music.player.testing.Screens;

import app.core.DailyPlaylistLoader;
import app.core.DeepLinkRouterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertTrue;

/** Job 36: the daily playlist link from outside opens the screen that lists the songs of the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class DailyPlaylistFragmentTest {

    private static final String ANSWER = "{\"reportMeta\":\"rm\",\"songs\":[{\"id\":\"s1\",\"songName\":\"Morning Light\","
            + "\"playUrl\":\"https://cdn.example.com/s1.mp3\",\"duration\":200000,"
            + "\"artists\":[{\"id\":\"a1\",\"artistName\":\"Lena Sky\"}]}]}";

    @Test
    public void dailyPlaylistLinkListsTheSongsOfTheAnswer() throws Exception {
        // the server's answer, as the JSON converter hands it to the app
        DailyPlayListModel answer = new Gson().fromJson(ANSWER, DailyPlayListModel.class);
        DailyPlaylistLoader.INSTANCE.setJsonApiService((JsonApiService) Proxy.newProxyInstance(
                JsonApiService.class.getClassLoader(), new Class<?>[]{JsonApiService.class},
                (proxy, method, args) -> method.getName().equals("getDailyPlaylist") ? Observable.just(answer) : Observable.never()));

        Intent started = DeepLinkRouterTest.openLink("musicplayermp3app://playlist/daily_playlist");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        List<String> texts = Screens.shownTexts(activity, "Morning Light");
        assertTrue(texts.toString(), texts.contains("Morning Light"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Lena Sky")));
    }
}
