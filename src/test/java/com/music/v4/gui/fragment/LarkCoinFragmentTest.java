package com.music.v4.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.player.module.base.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.IntentNavigator;
import music.download.free.muiscplayer.offline.mp3player.R;

/** Job 54: the coin screen, opened by a new user, creates the user's coin row and shows its 30 coins and its tasks' titles. */
@RunWith(RobolectricTestRunner.class)
public class LarkCoinFragmentTest {

    @Test
    public void coinScreenShowsTheBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IntentNavigator.openLarkCoin(app, "song_play_unlock");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        View screen = activity.getCurrentFragment().getView();
        String listenTitle = app.getString(R.string.a6f);
        for (int i = 0; i < 40 && !(texts(screen).contains("30") && texts(screen).contains(listenTitle)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(LarkCoinFragment.class, activity.getCurrentFragment().getClass());
        assertTrue(texts(screen).toString(), texts(screen).contains("30"));
        assertTrue(texts(screen).toString(), texts(screen).contains(listenTitle));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
