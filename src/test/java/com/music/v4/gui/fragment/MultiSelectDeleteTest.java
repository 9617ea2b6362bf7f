/*
 * Writes three WAV files under Music/ and has DeviceMediaStore index them. Opening the Songs tab
 * then makes the app's first scan read that store. Deleting crosses several steps: a long press
 * starts the multi-select ContainerActivity, its delete dialog asks for system consent through an
 * IntentSender, and the test plays the user by allowing the consent intent and feeding RESULT_OK
 * back. Only then does it wait for the library row to vanish and check the file and the MediaStore
 * count.
 */
package com.music.v4.gui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaDatabase;
import com.music.player.media.MediaRepository;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.DeviceMediaStore;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.ActivityLauncher2;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the device's MediaStore: the first scan lists the device's songs but not a 10 s clip, and a song deleted
 * from the multi-select screen is gone once the user allows the system's consent (its MediaStore row, its file and its
 * library row). A class of its own: the library outlives a test method.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectDeleteTest {

    @Test
    public void shortClipIsNotListedAndASongDeletedFromMultiSelectIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before the scan touches the store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        // The Morning Walk file is kept for the final checks: the file itself, and its file URI as
        // the library key.
        File morning = PlaybackServiceTest.writeWav(dir, "Morning Walk.wav", 65);
        PlaybackServiceTest.writeWav(dir, "Evening Rain.wav", 70);
        // The 10 s clip, which the tab must leave out, against 65 s and 70 s for the other two
        // songs.
        PlaybackServiceTest.writeWav(dir, "Door Bell.wav", 10);
        // Installed after all three files are written, so the store lists every one of them.
        DeviceMediaStore.install();

        MainActivity main = SongsTabTest.openMusicTab("songs");
        List<String> shown = Screens.shownTexts(main, "Evening Rain");
        assertTrue(shown.toString(), shown.contains("Morning Walk") && shown.contains("Evening Rain"));
        assertFalse(shown.toString(), shown.contains("Door Bell"));

        View row = Screens.findText(SongsTabTest.rowOnceShown(main, "Morning Walk"), "Morning Walk");
        // Climbs from the title's TextView to the nearest long-clickable ancestor, which receives
        // the long press. This assumes such an ancestor exists.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ShadowLooper.idleMainLooper();
        // The long press starts the multi-select screen. Robolectric records its intent, and the
        // next line builds the activity from it.
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity multi = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        // The result is discarded; the call is made so the list is on screen before the action is
        // tapped.
        Screens.shownTexts(multi, "Morning Walk");
        assertTrue(multi.findViewById(R.id.a37).performClick());
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete"));

        // the system's consent screen, answered as a user who allows
        PlaybackServiceTest.runUntil(() -> shadowOf(multi).getLastIntentSenderRequest() != null);
        // Read only after the wait, since Robolectric keeps just the last
        // startIntentSenderForResult call along with its request code.
        ShadowActivity.IntentSenderRequest request = shadowOf(multi).getLastIntentSenderRequest();
        assertNotNull("the system's consent", request);
        // The consent screen also appears as a started activity, and its component must be
        // DeviceMediaStore.CONSENT.
        Intent consent = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceMediaStore.CONSENT, consent.getComponent());
        // Consent is granted on the store side first. Then the activity receives RESULT_OK under
        // the request code it used.
        DeviceMediaStore.allow(consent);
        shadowOf(multi).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);

        // Library ids are compared in lowercase, so the key is the file URI lowercased.
        String key = android.net.Uri.fromFile(morning).toString().toLowerCase();
        PlaybackServiceTest.runUntil(() -> !MediaDatabase.getInstance().getAllMediaIdsLowerCase().contains(key));
        assertFalse("library", MediaDatabase.getInstance().getAllMediaIdsLowerCase().contains(key));
        assertFalse("file", morning.exists());
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.TITLE}, null, null, null)) {
            // Two rows are left: three were indexed and one was deleted. The 10 s clip is still in
            // the MediaStore; only the app's list left it out.
            assertEquals(2, c.getCount());
        }
        assertTrue("the multi-select screen closes", multi.isFinishing());
    }
}
