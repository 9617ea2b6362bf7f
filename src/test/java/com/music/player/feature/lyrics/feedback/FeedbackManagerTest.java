package com.music.player.feature.lyrics.feedback;

import android.net.Uri;
import android.view.View;

import com.music.player.main.MainActivity;
import com.music.player.media.MediaWrapper;
import com.music.player.testing.Screens;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 61: "report error" offers the error kinds; choosing one sends the report and the player is told it is done. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackManagerTest {

    @Test
    public void choosingAnErrorKindSendsTheReport() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MediaWrapper song = new MediaWrapper(1, Uri.parse("file:///sdcard/Music/Red%20Sky.mp3"), "Red Sky",
                "Album", "Singer", 180000L, 0L, 0, 0, -1L, 1000L, "/sdcard/Music");
        AtomicBoolean done = new AtomicBoolean();

        FeedbackManager.Companion.getInstance().reportSongError(activity, song, () -> {
            done.set(true);
            return kotlin.Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = Screens.dialogRoot(activity, "feedback_bottom_sheet");
        assertNotNull(Screens.findText(root, activity.getString(R.string.hi)));
        Screens.clickText(root, activity.getString(R.string.a4c));
        for (int i = 0; i < 50 && !done.get(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.get());
    }
}
