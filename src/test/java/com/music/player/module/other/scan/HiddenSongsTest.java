package com.music.player.module.other.scan;

import android.app.Application;
import android.content.Intent;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.media.MediaDatabase;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.ActivityLauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: a song hidden from its sheet leaves the library and shows on the hidden-files page. */
@RunWith(RobolectricTestRunner.class)
public class HiddenSongsTest {

    @Test
    public void hiddenSongLeavesTheLibraryAndShowsOnTheHiddenPage() throws Exception {
        MediaScannerTest.putSongOnDevice("hide.wav");
        MediaWrapper song = MediaScannerTest.scanIntoLibrary().get(0);

        // the song sheet's "hide"
        MediaRepository.getInstance().setHiddenStatus(song, true);
        MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertTrue(MediaRepository.getInstance().getAudioItems().isEmpty());
        assertEquals(1, MediaDatabase.getInstance().getHiddenMediasCount());

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ActivityLauncher2.openHiddenFiles(app, "test"));
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        List<String> shown = SongsTabTest.shownTexts(page, "Scanned Song");
        assertTrue(shown.toString(), shown.contains("Scanned Song"));
    }
}
