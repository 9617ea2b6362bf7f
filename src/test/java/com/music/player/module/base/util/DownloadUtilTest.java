package com.music.player.module.base.util;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.music.player.data.Song;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 40: a download of an online song that is not unlocked goes to the unlock screen first. */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

    @Test
    public void downloadOfALockedSongOpensTheUnlockScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_AUDIO");
        // a song of an online list, as the server describes it
        MediaWrapper song = new Gson().fromJson("{\"id\":\"s9\",\"songName\":\"Morning Light\",\"playUrl\":\"https://cdn.example.com/s9.mp3\","
                + "\"copyrightSign\":{\"copyright\":true,\"compressedEncryptedUrl96k\":\"https://cdn.example.com/s9.lmf\"}}", Song.class)
                .transformToMediaWrapper();
        assertFalse(song.isUnlockDownload());

        assertTrue(DownloadUtilKt.startDownload(app, song, "daily_playlist", null, "playlist"));
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen opened", started);
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.toUri(0), started.toUri(0).contains("UnlockDownloadFragment"));
        assertFalse("no download before the unlock", song.isUnlockDownload());
    }
}
