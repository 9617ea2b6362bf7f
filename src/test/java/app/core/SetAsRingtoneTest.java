package app.core;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.music.player.feature.ringtone.RingToneEditFragment;
import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ringtone item of a song's "⋮" sheet in the Songs tab opens the ringtone cutter on that song; the clip
 * it saves is the range its markers show, also after the phone is turned (the manifest keeps the screen).
 */
@RunWith(RobolectricTestRunner.class)
public class SetAsRingtoneTest {

    /** The device's MediaStore, taking the saved ringtone into a file. */
    public static class RingtoneStore extends MediaScannerTest.DeviceMediaStore {
        static File clip;

        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "99"); }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(clip, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
        }
    }

    @Test
    public void songSheetRingtoneItemOpensTheRingtoneCutter() throws Exception {
        File song = MediaScannerTest.putSongOnDevice("Sunny Day.wav");
        MediaScannerTest.scanIntoLibrary();
        MediaScannerTest.reloadFromDatabase();

        MainActivity main = SongsTabTest.openMusicTab("songs");
        assertTrue(SongsTabTest.rowOnceShown(main, "Scanned Song").findViewById(R.id.yb).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(main, "song_bottom_sheet"), main.getString(R.string.play_set_as_ringtone)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        ActivityController<ContainerActivity> screen = Robolectric.buildActivity(ContainerActivity.class, started).setup();
        ContainerActivity activity = screen.get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof RingToneEditFragment);
        assertTrue(activity.getCurrentFragment().getView().isShown());

        // the song (60 s, 8 kHz) is read, and played by the device's player (which reads its length from the file);
        // the markers show the first 30 s; the phone is turned, then "set"
        TextView end = activity.findViewById(R.id.ac1);
        for (int i = 0; i < 300 && !"0:30".contentEquals(end.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("0:30", end.getText().toString());
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_SETTINGS");
        RingtoneStore.clip = new File(song.getParentFile(), "clip.wav");
        Robolectric.setupContentProvider(RingtoneStore.class, MediaStore.AUTHORITY);
        activity.findViewById(R.id.a40).performClick();
        for (int i = 0; i < 100 && activity.isFinishing() == false; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // 16-bit mono at 8 kHz after the 44-byte header
        assertEquals(30.0, (RingtoneStore.clip.length() - 44) / 16000.0, 0.2);
    }

    /** A song cut short (its download stopped after the header) opens the cutter, whose loading then ends. */
    @Test
    public void aBrokenSongEndsTheCuttersLoading() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "Broken.wav");
        java.nio.file.Files.write(song.toPath(), "RIFF\4\0\0\0WAVE".getBytes());
        ActivityLauncher2.openRingtoneEdit(RuntimeEnvironment.getApplication(), "songs", new MediaWrapper(Uri.fromFile(song)));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ContainerActivity> screen = Robolectric.buildActivity(ContainerActivity.class, started).setup();
        View loading = screen.get().findViewById(R.id.vy);
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("loading ends", View.GONE, loading.getVisibility());
        screen.pause().stop().destroy();
    }
}
