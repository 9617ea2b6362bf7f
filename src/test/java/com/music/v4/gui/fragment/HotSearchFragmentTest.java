/*
 * Holds two Robolectric tests of the hot-search page. Each one adds a query to SearchHistory,
 * opens the page through ActivityLauncher2 with a null argument, builds the ContainerActivity from
 * the started intent, and waits through Screens until the query's text shows. The first test
 * checks that the history sits below its heading, clears it through Clear all and the confirming
 * dialog, and then checks that both the store and the screen are empty. The second test taps the
 * history chip and checks that the started search intent carries the whole query.
 */
package com.music.v4.gui.fragment;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import app.core.ActivityLauncher2;
import app.core.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot-search page lists the search history under its heading even when the hot-word server cannot be reached; its Clear clears it. */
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

        // the history stands under its heading; the heading's "Clear", once confirmed, clears it
        View root = activity.getWindow().getDecorView();
        // Compares the y positions in the window; the heading must sit higher, so it has the
        // smaller y.
        assertTrue(top(Screens.findText(root, "Search history")) < top(Screens.findText(root, "moon river")));
        assertTrue(Screens.clickText(root, "Clear all"));
        // The cast requires Clear all to open a confirmation AlertDialog rather than clear the
        // history at once.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the positive button run before the store is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(SearchHistory.getSearchHistory().isEmpty());
        assertFalse(Screens.shownTexts(activity, "none").contains("moon river"));
    }

    @Test
    public void aHistoryChipSearchesItsWholeQuery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The query holds an ampersand and spaces; the exact-string assertion below fails if it is
        // cut at "&" or trimmed.
        SearchHistory.addSearchHistory("rock & roll");
        ActivityLauncher2.openHotSearch(app, null);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(Screens.shownTexts(activity, "rock & roll").contains("rock & roll"));
        assertTrue(Screens.clickText(activity.getWindow().getDecorView(), "rock & roll"));
        ShadowLooper.idleMainLooper();
        Intent search = shadowOf(app).getNextStartedActivity();
        // The search screen gets the query under "query" in the "fragment_args_key" bundle extra.
        assertEquals("rock & roll", search.getBundleExtra("fragment_args_key").getString("query"));
    }

    /**
     * getLocationInWindow fills the array as [x, y]; only y is returned.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
