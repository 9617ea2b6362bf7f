package com.music.v4.gui.fragment;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;

import app.core.ActivityLauncher2;
import app.core.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: a typed search is kept in the history and the local search page lists the matching song. */
@RunWith(RobolectricTestRunner.class)
public class SearchContentFragmentTest {

    @Test
    public void searchStoresHistoryAndListsTheLocalSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaWrapper song = new MediaWrapper(1, Uri.parse("file:///sdcard/Music/Yellow%20Moon.mp3"), "Yellow Moon",
                "Album", "Singer", 180000L, 0L, 0, 0, -1L, 1000L, "/sdcard/Music");
        MediaRepository.getInstance().saveMedia(song, false);

        assertTrue(ActivityLauncher2.openSearch(app, " yellow ", "user", null));
        assertEquals("yellow", SearchHistory.getSearchHistory().get(0));

        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        List<String> texts = shownTexts(activity, "Yellow Moon");
        assertTrue(texts.toString(), texts.contains("Yellow Moon"));
    }

    static List<String> shownTexts(ContainerActivity activity, String awaited) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !texts.contains(awaited); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            texts.clear();
            collectTexts(root, texts);
        }
        return texts;
    }

    static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
