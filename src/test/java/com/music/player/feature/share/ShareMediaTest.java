/*
 * Scans two WAV songs into the library and opens the Songs tab. It opens the "Blue Sky" row's
 * sheet and taps its share entry, then checks the "Messages" row of the share popup: the icon must
 * be laid out within 64 dp on each side and the label must have a size. Tapping that row must
 * start the messaging app's send activity with the tapped song's play uri as its stream extra.
 * Each tap is followed by a looper idle so that dialogs open and click handlers finish before the
 * next lookup.
 */
package com.music.player.feature.share;

import android.content.Intent;
import android.view.View;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Share" on a song's sheet in the Songs tab offers the device's apps that take audio (the host's messaging
 * app) and sends the chosen one the song's file.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMediaTest {

    @Test
    public void songIsSentToTheChosenAudioApp() throws Exception {
        MediaScannerTest.putSongOnDevice("Green Hill.wav");
        MediaScannerTest.putSongOnDevice("Blue Sky.wav");
        MediaScannerTest.scanIntoLibrary();
        MediaScannerTest.reloadFromDatabase();

        MainActivity activity = SongsTabTest.openMusicTab("songs");
        // performClick returns true only when a click listener was attached, so this also asserts
        // that the row's button responds.
        assertTrue(SongsTabTest.rowOnceShown(activity, "Blue Sky").findViewById(R.id.yb).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(activity, "song_bottom_sheet"), activity.getString(R.string.a3e)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the listed app shows its icon at an icon's size and its name
        View label = Screens.findText(Screens.dialogRoot(activity, "share_popup"), "Messages");
        View icon = ((View) label.getParent()).findViewById(R.id.a6a);
        float dp = activity.getResources().getDisplayMetrics().density;
        // The 64 dp bound is converted to pixels by the screen density: at density 3.0 the icon
        // may be at most 192 px on each side. The message gives the actual width x height when the
        // check fails.
        assertTrue(icon.getWidth() + "x" + icon.getHeight(), icon.getWidth() > 0 && icon.getWidth() <= 64 * dp
                && icon.getHeight() > 0 && icon.getHeight() <= 64 * dp);
        assertTrue(label.getWidth() > 0 && label.getHeight() > 0);
        assertTrue(Screens.clickText(Screens.dialogRoot(activity, "share_popup"), "Messages"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        // startsWith accepts both ACTION_SEND and ACTION_SEND_MULTIPLE, whose action string begins
        // with ACTION_SEND's. String.valueOf turns a null action into "null", so an intent without
        // an action is skipped instead of throwing.
        while (sent != null && !String.valueOf(sent.getAction()).startsWith(Intent.ACTION_SEND)) {
            sent = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(sent);
        assertEquals("com.example.messages.SendActivity", sent.getComponent().getClassName());
        // the tapped song (a list of one), by the uri the device's MediaStore gives its file
        MediaWrapper song = null;
        // The loop keeps the last item titled "Blue Sky". If no item has that title, song stays
        // null and the assertion below throws NullPointerException.
        for (MediaWrapper item : MediaRepository.getInstance().getAudioItems()) {
            song = "Blue Sky".equals(item.getTitle()) ? item : song;
        }
        // The extra is compared by its string form, so a list holding one uri must print as "[" +
        // uri + "]".
        assertEquals("[" + song.getPlayUri() + "]", String.valueOf(sent.getExtras().get(Intent.EXTRA_STREAM)));
    }
}
