package app.core;

import android.content.Intent;

import com.music.player.feature.ringtone.RingToneEditFragment;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: the ringtone item of a song's "⋮" sheet in the Songs tab opens the ringtone cutter on that song. */
@RunWith(RobolectricTestRunner.class)
public class SetAsRingtoneTest {

    @Test
    public void songSheetRingtoneItemOpensTheRingtoneCutter() throws Exception {
        File song = MediaScannerTest.putSongOnDevice("Sunny Day.wav");
        // the cutter plays the chosen range as soon as it opens
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(200000, 0));
        MediaScannerTest.scanIntoLibrary();
        MediaScannerTest.reloadFromDatabase();

        MainActivity main = SongsTabTest.openMusicTab("songs");
        assertTrue(SongsTabTest.rowOnceShown(main, "Scanned Song").findViewById(R.id.yb).performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(Screens.clickText(Screens.dialogRoot(main, "song_bottom_sheet"), main.getString(R.string.play_set_as_ringtone)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getCurrentFragment() instanceof RingToneEditFragment);
        assertTrue(activity.getCurrentFragment().getView().isShown());
    }
}
