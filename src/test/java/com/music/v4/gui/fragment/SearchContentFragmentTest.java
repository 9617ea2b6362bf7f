/*
 * Saves one song and one video straight into the media repository without a scan, opens the search
 * through the launcher with a padded query, then checks that the history holds the trimmed query
 * and that the started page lists both titles.
 */
package com.music.v4.gui.fragment;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A typed search is kept in the history and the local search page lists the matching song and video. */
@RunWith(RobolectricTestRunner.class)
public class SearchContentFragmentTest {

    @Test
    public void searchStoresHistoryAndListsTheLocalSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both titles contain "Yellow", so the single query matches the song and the video;
        // saveMedia puts them in the repository directly, with no files on the device.
        MediaWrapper song = new MediaWrapper(1, Uri.parse("file:///sdcard/Music/Yellow%20Moon.mp3"), "Yellow Moon",
                "Album", "Singer", 180000L, 0L, 0, 0, -1L, 1000L, "/sdcard/Music");
        MediaRepository.getInstance().saveMedia(song, false);
        MediaWrapper video = new MediaWrapper(0, Uri.parse("file:///sdcard/Movies/Yellow%20Moon%20Live.mp4"), "Yellow Moon Live",
                null, null, 60000L, 0L, 1280, 720, -1L, 5000000L, "/sdcard/Movies");
        MediaRepository.getInstance().saveMedia(video, false);

        // The query has a space on each side; the next line expects the history entry at index 0
        // to be the trimmed "yellow".
        assertTrue(ActivityLauncher2.openSearch(app, " yellow ", "user", null));
        assertEquals("yellow", SearchHistory.getSearchHistory().get(0));

        // openSearch only asks the application to start an activity, so Robolectric records the
        // intent; building a ContainerActivity from it runs the search page itself.
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        List<String> texts = Screens.shownTexts(activity, "Yellow Moon");
        // contains needs a shown text equal to the whole title, and the list is printed as the
        // failure message.
        assertTrue(texts.toString(), texts.contains("Yellow Moon"));
        // a video row highlights the query in its title
        texts = Screens.shownTexts(activity, "Yellow Moon Live");
        assertTrue(texts.toString(), texts.contains("Yellow Moon Live"));
    }
}
