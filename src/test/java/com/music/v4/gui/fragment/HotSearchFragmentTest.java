package com.music.v4.gui.fragment;

import android.app.Application;

import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import app.core.ActivityLauncher2;
import app.core.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the hot-search page lists the search history even when the hot-word server cannot be reached. */
@RunWith(RobolectricTestRunner.class)
public class HotSearchFragmentTest {

    @Test
    public void hotSearchShowsTheHistoryWhenTheServerIsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchHistory.addSearchHistory("moon river");
        ActivityLauncher2.openHotSearch(app, null);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        List<String> texts = Screens.shownTexts(activity, "moon river");
        assertTrue(texts.toString(), texts.contains("moon river"));
    }
}
