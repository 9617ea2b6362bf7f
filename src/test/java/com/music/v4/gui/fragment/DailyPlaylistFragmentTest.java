package com.music.v4.gui.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.music.player.data.remote.JsonApiService;
import com.music.player.main.MainActivity;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.v4.gui.model.DailyPlayListModel;
import com.music.player.testing.Screens;
import com.music.player.gui.audio.SongsTabTest;

import app.core.DailyPlaylistLoader;
import app.core.DeepLinkRouterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

import rx.Observable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily playlist link from outside opens the screen that lists the songs of the server's answer. */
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
        // on a phone screen the toolbar and the title are on top and the song's row wraps its title above its artist
        View row = SongsTabTest.rowShowing(SongsTabTest.layout(activity), "Morning Light");
        int[] at = new int[2];
        for (int id : new int[]{R.id.wu, R.id.title}) {
            activity.findViewById(id).getLocationOnScreen(at);
            assertTrue("toolbar or title at " + at[1], at[1] < 400);
        }
        assertTrue("row " + row.getHeight(), row.getHeight() < 300);
        assertTrue(row.findViewById(R.id.z5).getBottom() <= row.findViewById(R.id.a8i).getTop());

        // a push's (or the ops dialog's) action with the same link, handed to the main screen, opens this screen too
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("action_intent", "musicplayermp3app://playlist/daily_playlist")).setup();
        ShadowLooper.idleMainLooper();
        Intent pushed = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            pushed = next;
        }
        assertTrue(String.valueOf(pushed), pushed.getData() != null);
        // the system hands the link it starts to the app's screen that takes it
        started = DeepLinkRouterTest.openLink(pushed.getDataString());
        ContainerActivity fromPush = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        assertTrue(fromPush.getCurrentFragment().toString(), fromPush.getCurrentFragment() instanceof DailyPlaylistFragment);
    }
}
