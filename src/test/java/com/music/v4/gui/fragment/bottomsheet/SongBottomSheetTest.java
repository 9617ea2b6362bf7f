package com.music.v4.gui.fragment.bottomsheet;

import android.net.Uri;
import android.view.View;

import com.music.player.main.MainActivity;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.testing.Screens;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 16: the "⋮" sheet of a song shows the song and its actions; "hide" takes the song out of the library. */
@RunWith(RobolectricTestRunner.class)
public class SongBottomSheetTest {

    @Test
    public void sheetShowsTheSongAndHideRemovesItFromTheLibrary() {
        MediaWrapper song = new MediaWrapper(1, Uri.parse("file:///sdcard/Music/Blue%20River.mp3"), "Blue River",
                "Album", "Singer", 180000L, 0L, 0, 0, -1L, 1000L, "/sdcard/Music");
        MediaRepository.getInstance().saveMedia(song, false);
        assertEquals(1, MediaRepository.getInstance().searchMedia("Blue River").size());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new SongBottomSheet(activity, song, "songs", null, null).show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View root = Screens.dialogRoot(activity, "song_bottom_sheet");
        assertNotNull(Screens.findText(root, "Blue River"));
        assertTrue(Screens.clickText(root, activity.getString(R.string.q8)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(MediaRepository.getInstance().searchMedia("Blue River").isEmpty());
    }
}
