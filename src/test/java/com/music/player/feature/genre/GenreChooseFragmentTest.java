/*
 * Opens the genre chooser through ActivityLauncher2, takes the intent it started and builds a
 * ContainerActivity from it, then lays the window out by hand until the RecyclerView has rows.
 * Confirm is tapped first with nothing chosen, then after tapping the first row's picture,
 * checking each time the name stored on AudioPlayerPreparer and whether the activity finishes.
 */
package com.music.player.feature.genre;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.module.base.activity.ContainerActivity;

import app.core.ActivityLauncher2;
import app.core.AudioPlayerPreparer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The genre choice of the discover page stores the tapped genre on confirm, and keeps the screen on an empty choice. */
@RunWith(RobolectricTestRunner.class)
public class GenreChooseFragmentTest {

    @Test
    public void confirmedGenreIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLauncher2.openGenreChooser(app, "discover");
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        // A one-element array lets the lambda assign the found list, since captured locals must be
        // effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // The check stays false until the list exists and, after layout, holds at least one bound
        // row.
        PlaybackServiceTest.runUntil(() -> {
            list[0] = activity.findViewById(android.R.id.list);
            if (list[0] == null) {
                return false;
            }
            View root = activity.getWindow().getDecorView();
            // Measuring and laying out the decor view at a fixed 1080x1920 gives the RecyclerView
            // a size to bind rows into; getChildCount only counts rows laid out this way.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return list[0].getChildCount() > 0;
        });
        assertNotNull(list[0]);
        View confirm = activity.findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.h9);

        // nothing chosen yet: nothing stored, the screen stays
        confirm.performClick();
        // An empty choice stores nothing and must not close the screen.
        assertNull(AudioPlayerPreparer.INSTANCE.getGenreChooseName());
        assertFalse(activity.isFinishing());

        // the first genre's picture is tapped
        list[0].getChildAt(0).findViewById(music.download.free.muiscplayer.offline.mp3player.R.id.sh).performClick();
        // Lets any work the picture tap posted run before confirm reads the selection.
        ShadowLooper.idleMainLooper();
        confirm.performClick();
        ShadowLooper.idleMainLooper();
        // "Pop" is expected to be the first row's genre; the finishing activity shows a valid
        // choice closes the screen.
        assertEquals("Pop", AudioPlayerPreparer.INSTANCE.getGenreChooseName());
        assertTrue(activity.isFinishing());
    }
}
