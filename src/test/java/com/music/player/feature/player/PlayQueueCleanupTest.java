package com.music.player.feature.player;

import android.app.Application;
import android.net.Uri;

import androidx.collection.ArrayMap;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.scan.MediaScannerHelper;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.PlayUtilKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static com.music.player.feature.player.PlaybackServiceTest.writeWav;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Songs whose files are gone leave the play queue, found by the scan or by the player's error on a missing file. */
@RunWith(RobolectricTestRunner.class)
public class PlayQueueCleanupTest {

    private static Application connect() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        PlaybackProvider.connect(app, true);
        ShadowLooper.idleMainLooper();
        runUntil(PlaybackProvider::isConnected);
        return app;
    }

    private static MediaWrapper song(File file) {
        MediaWrapper song = new MediaWrapper(Uri.fromFile(file));
        song.setTitle(file.getName());
        return song;
    }

    private static List<String> queue() {
        List<String> names = new ArrayList<>();
        List<MediaWrapper> list = PlaybackProvider.getMediaList();
        for (MediaWrapper media : list == null ? List.<MediaWrapper>of() : list) {
            names.add(media.getUri().getLastPathSegment());
        }
        return names;
    }

    /** The scan finds 250 songs of the queue gone (more than one binder page): all of them leave the queue. */
    @Test
    public void theScanRemovesEveryGoneSongFromALongQueue() throws Exception {
        Application app = connect();
        List<MediaWrapper> songs = new ArrayList<>();
        songs.add(song(writeWav(app.getCacheDir(), "kept1.wav", 20 * 60)));
        for (int i = 0; i < 250; i++) {
            songs.add(song(new File(app.getCacheDir(), "gone" + i + ".wav"))); // deleted from the device
        }
        songs.add(song(writeWav(app.getCacheDir(), "kept2.wav", 1)));
        PlayUtilKt.playMediaAt(songs.get(0), songs, 0, null, null, true, null);
        runUntil(() -> PlaybackProvider.getMediaListSize() == songs.size());

        // the scan's check of the library's songs
        ArrayMap<String, MediaWrapper> library = new ArrayMap<>();
        for (MediaWrapper song : songs) {
            library.put(song.getUri().toString(), song);
        }
        MediaScannerHelper.INSTANCE.removeInvalidMedias(library);
        runUntil(() -> PlaybackProvider.getMediaListSize() <= 2);

        assertEquals(List.of("kept1.wav", "kept2.wav"), queue());
    }

    /** The first song's file is gone: the player's error check drops the queue's gone songs and keeps the rest once. */
    @Test
    public void aMissingFileOnPlayRemovesTheGoneSongsFromTheQueue() throws Exception {
        Application app = connect();
        List<MediaWrapper> songs = List.of(song(new File(app.getCacheDir(), "missing.wav")),
                song(writeWav(app.getCacheDir(), "kept1.wav", 120)),
                song(new File(app.getCacheDir(), "gone.wav")),
                song(writeWav(app.getCacheDir(), "kept2.wav", 120)));
        // as a tap on the first row of the Songs tab
        PlayUtilKt.playMediaAt(songs.get(0), songs, 0, null, null, true, null);
        runUntil(() -> queue().contains("kept2.wav"));
        // the player gives up on the missing file only after its loader's retries (about 3 s of the clock)
        java.util.function.BooleanSupplier checked = () -> !queue().contains("gone.wav") || queue().size() > songs.size();
        for (int i = 0; i < 4 && !checked.getAsBoolean(); i++) {
            runUntil(checked);
        }

        assertEquals(List.of("kept1.wav", "kept2.wav"), queue());
    }

    /** The third song plays; the two before it are hidden together (the Hide action drops their locations from the queue): the third stays current. */
    @Test
    public void hidingSongsBeforeThePlayingOneKeepsItCurrent() throws Exception {
        Application app = connect();
        List<MediaWrapper> songs = new ArrayList<>();
        for (String name : new String[]{"one.wav", "two.wav", "three.wav", "four.wav"}) {
            songs.add(song(writeWav(app.getCacheDir(), name, 120)));
        }
        // as a tap on the third row of the Songs tab
        PlayUtilKt.playMediaAt(songs.get(2), songs, 2, null, null, true, null);
        runUntil(() -> PlaybackProvider.getMediaListSize() == 4 && PlaybackProvider.getCurrentMediaIndex() == 2);

        // the multi-select screen's Hide with the first two rows ticked sends their locations in the list's order
        PlaybackProvider.removeByLocations(List.of(songs.get(0).getUriString(), songs.get(1).getUriString()));
        runUntil(() -> PlaybackProvider.getMediaListSize() == 2);

        assertEquals(List.of("three.wav", "four.wav"), queue());
        assertEquals("three.wav", queue().get(PlaybackProvider.getCurrentMediaIndex()));
    }
}
