/*
 * Runs the video grid's multi-select delete end to end under Robolectric. It reuses
 * VideoPlayerActivityTest's helpers to scan two videos into the library and open the Video tab,
 * then registers ConsentStore for the MediaStore authority so that a delete request comes back
 * with a PendingIntent. The long press starts ContainerActivity, which the test builds from the
 * captured intent and drives through select-all, deselect and a row tap. It then clicks the
 * RoundButton that find returns, answers the recorded consent request with RESULT_OK, and polls
 * until the video has left MediaDatabase, MediaRepository and the grid.
 */
package com.music.player.module.video;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.music.player.main.MainActivity;
import com.music.player.media.MediaDatabase;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.base.widget.LPImageView;
import com.music.player.module.base.widget.shape.RoundButton;
import com.music.player.module.video.player.VideoPlayerActivityTest;
import com.music.player.testing.Screens;
import com.music.v4.gui.fragment.PlayerLyricsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A long-press in the video grid opens the multi-select screen; its delete, once the user consents, removes the
 * video from the library (the system's consent screen deletes the file of a MediaStore item itself).
 */
@RunWith(RobolectricTestRunner.class)
public class MultipleVideoOperationFragmentTest {

    /** The system's MediaStore, which answers a delete request with its consent screen. */
    public static class ConsentStore extends VideoPlayerActivityTest.VideoStore {
        /**
         * Answers every provider call with a Bundle that holds a PendingIntent under
         * MediaStore.EXTRA_RESULT, whatever the method; queries still come from the inherited
         * VideoStore rows.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            result.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0,
                    new Intent("android.provider.action.DELETE_CONSENT"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    @Test
    public void longPressedVideoIsDeletedFromTheMultiSelectScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File night = VideoPlayerActivityTest.scanVideos("Harbor Walk", "Night Train").get(1);
        // Registered after scanVideos has registered VideoStore under the same authority; because
        // ConsentStore extends it, the scanned rows still resolve.
        Robolectric.setupContentProvider(ConsentStore.class, MediaStore.AUTHORITY);
        MainActivity main = VideoPlayerActivityTest.openVideoTab("Night Train");

        View row = Screens.findText(main.getWindow().getDecorView(), "Night Train");
        // findText gives the text view itself, so the loop climbs to the first ancestor that takes
        // long clicks, which is the grid row.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // Runs the posted work so the start of the multi-select activity is recorded before
        // getNextStartedActivity reads it.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the test builds this
        // one from the captured intent, extras and all.
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        List<String> texts = Screens.shownTexts(activity, "1 video selected");
        assertTrue(texts.toString(), texts.contains("Harbor Walk") && texts.contains("Night Train"));
        assertEquals("1 video selected", String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle()));
        // "select all" at the toolbar's end takes a finger's tap, and a second one clears; a row's tap selects it again
        android.view.ViewGroup page = (android.view.ViewGroup) activity.findViewById(R.id.aao).getParent();
        // Each LPImageView child is tapped twice: 1 selected becomes 2 on the first tap, and the
        // second tap clears everything, so the row tap below is what brings the title back to 1.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof LPImageView) {
                PlayerLyricsTest.tap(activity, page.getChildAt(i));
                assertEquals("2 videos selected", String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle()));
                PlayerLyricsTest.tap(activity, page.getChildAt(i));
            }
        }
        Screens.clickText(activity.getWindow().getDecorView(), "Night Train");
        assertEquals("1 video selected", String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle()));

        // The database compares lowercase ids, so the file URI is lowercased the same way before
        // the contains checks.
        String key = Uri.fromFile(night).toString().toLowerCase();
        assertTrue("database", MediaDatabase.getInstance().getAllMediaIdsLowerCase().contains(key));
        // find returns the first RoundButton in depth-first order, and this test takes that button
        // to be delete.
        View delete = find(activity.getWindow().getDecorView());
        assertTrue(delete.performClick());
        ShadowActivity.IntentSenderRequest consent = null;
        // Polls at most 100 times, 20 ms apart (about 2 s). The sleep gives real time to work
        // outside the main looper, and idling runs whatever that work posts back.
        for (int i = 0; i < 100 && consent == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            consent = shadowOf(activity).getLastIntentSenderRequest();
        }
        assertNotNull("the system's consent", consent);
        // Reports the consent screen as accepted to the activity, under the request code it used.
        shadowOf(activity).callOnActivityResult(consent.requestCode, Activity.RESULT_OK, null);
        // Same bounded poll; it ends as soon as the key is gone from the database.
        for (int i = 0; i < 100 && MediaDatabase.getInstance().getAllMediaIdsLowerCase().contains(key); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse("database", MediaDatabase.getInstance().getAllMediaIdsLowerCase().contains(key));
        for (MediaWrapper video : MediaRepository.getInstance().getVideoItems()) {
            assertFalse("library", "Night Train".equals(video.getTitle()));
        }
        // back on the grid: the deleted video's cell is gone and the header counts what is left
        List<String> grid = Screens.shownTexts(main, "1 video");
        assertTrue(grid.toString(), grid.contains("1 video") && grid.contains("Harbor Walk") && !grid.contains("Night Train"));
    }

    /**
     * Depth-first, pre-order search that returns the first RoundButton, or null. Views that are
     * not ViewGroups end the loop at once because of its condition.
     */
    private static View find(View view) {
        if (view instanceof RoundButton) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
