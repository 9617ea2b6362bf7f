package com.music.v4.gui.fragment;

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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.ActivityLauncher2;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: songs picked on the multi-select screen are hidden together. */
@RunWith(RobolectricTestRunner.class)
public class MultipleOperationTest {

    @Test
    public void selectedSongsAreHidden() throws Exception {
        MediaScannerTest.putSongOnDevice("multi.wav");
        MediaScannerTest.scanIntoLibrary();
        MediaWrapper song = MediaScannerTest.reloadFromDatabase().get(0);

        // a long press on the song's row selects it on the multi-select screen
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ActivityLauncher2.openMultipleOperation(app, Collections.singletonList(song), 0, "songs", "songs"));
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        List<String> shown = SongsTabTest.shownTexts(page, "Scanned Song");
        assertTrue(shown.toString(), shown.contains("Scanned Song"));

        page.findViewById(R.id.qg).performClick();
        MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(1, MediaDatabase.getInstance().getHiddenMediasCount());
        assertTrue(MediaRepository.getInstance().getAudioItems().isEmpty());
    }
}
