package com.music.v4.gui.fragment.media;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScannerTest;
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

import java.util.concurrent.TimeUnit;

import app.core.ActivityLauncher2;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the edit page saves a song's new title and artist into the library. */
@RunWith(RobolectricTestRunner.class)
public class MediaInfoEditTest {

    @Test
    public void editedTitleAndArtistAreSaved() throws Exception {
        MediaScannerTest.putSongOnDevice("edit.wav");
        MediaScannerTest.scanIntoLibrary();
        MediaWrapper song = MediaScannerTest.reloadFromDatabase().get(0);

        // the song sheet's "edit info"
        Application app = RuntimeEnvironment.getApplication();
        ActivityLauncher2.openMediaInfoEdit(app, song, "songs", "songs");
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EditText) page.findViewById(R.id.kv)).setText("Edited Song");
        ((EditText) page.findViewById(R.id.kq)).setText("Edited Artist");
        shadowOf(page).clickMenuItem(androidx.media.R.id.title);
        PlaybackServiceTest.runUntil(page::isFinishing);
        MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);

        MediaWrapper saved = MediaDatabase.getInstance().getMediaMapByType(-1).values().iterator().next();
        assertEquals("Edited Song", saved.getBaseName());
        assertEquals("Edited Artist", saved.getArtistName());
        assertEquals("Edited Song", MediaRepository.getInstance().getAudioItems().get(0).getBaseName());
    }
}
