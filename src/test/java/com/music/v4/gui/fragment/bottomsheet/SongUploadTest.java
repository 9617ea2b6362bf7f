/*
 * Scans two songs, registers a Google account on the device, and stores that account's name in the
 * app's preferences. It then opens the Songs tab, opens the "Blue Sky" sheet and taps the entry
 * with text R.string.a8z. It skips started intents until one targets ContainerActivity and builds
 * it, expecting the screen to show R.string.a8v and the song's title.
 */
package com.music.v4.gui.fragment.bottomsheet;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Upload" on the "⋮" sheet of a song not yet in the drive, for a signed-in user, opens the drive's upload screen
 * (a start of its own: the main screen opens once a process).
 */
@RunWith(RobolectricTestRunner.class)
public class SongUploadTest {

    @Test
    public void uploadFromTheSheetOfASignedInUserOpensTheUploadScreen() throws Exception {
        MediaScannerTest.putSongOnDevice("Green Hill.wav");
        MediaScannerTest.putSongOnDevice("Blue Sky.wav");
        MediaScannerTest.scanIntoLibrary();
        MediaScannerTest.reloadFromDatabase();
        // the device's Google account, signed in on an earlier start (the sign-in keeps its name)
        Application app = RuntimeEnvironment.getApplication();
        // The account type "com.google" makes the shadow AccountManager report a Google account on
        // the device.
        Account account = new Account("alice@example.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);
        // The same name goes under "account_name"; commit writes synchronously, so the value is
        // stored before the main screen opens.
        app.getSharedPreferences("google_sign_in_stand_in", Context.MODE_PRIVATE).edit()
                .putString("account_name", account.name).commit();

        MainActivity activity = SongsTabTest.openMusicTab("songs");
        // The sheet of "Blue Sky" is opened, not the first song's, so the screen checked at the
        // end must name this song.
        assertTrue(SongsTabTest.rowOnceShown(activity, "Blue Sky").findViewById(R.id.yb).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(activity, "song_bottom_sheet"), activity.getString(R.string.a8z)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Other activities may have been started first, so intents are discarded until one targets
        // ContainerActivity; if the queue runs out, started becomes null and the assertion below
        // fails.
        while (started != null && !ContainerActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        ContainerActivity upload = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        List<String> shown = Screens.shownTexts(upload, "Blue Sky");
        // Both texts must appear: the screen's own string and the title of the song picked from
        // the sheet.
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.a8v)) && shown.contains("Blue Sky"));
    }
}
