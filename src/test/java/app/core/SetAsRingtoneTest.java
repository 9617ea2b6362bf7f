package app.core;

import android.content.Intent;
import android.net.Uri;

import com.music.player.feature.ringtone.RingToneEditFragment;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: "set as ringtone" on a local song opens the ringtone cutter on that song. */
@RunWith(RobolectricTestRunner.class)
public class SetAsRingtoneTest {

    @Test
    public void localSongOpensTheRingtoneCutter() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = new File(main.getFilesDir(), "Sunny Day.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        MediaWrapper song = new MediaWrapper(1, Uri.fromFile(file), "Sunny Day", "Album", "Singer",
                180000L, 0L, 0, 0, -1L, 64L, file.getParent());

        ArtworkLoader.setAsRingtone(song, main, "songs", "song_more");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getCurrentFragment() instanceof RingToneEditFragment);
        assertTrue(activity.getCurrentFragment().getView().isShown());
    }
}
