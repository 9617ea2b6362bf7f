package com.music.player.feature.share;

import android.content.Intent;
import android.net.Uri;

import com.music.player.main.MainActivity;
import com.music.player.media.MediaWrapper;
import com.music.player.testing.InstalledApps;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: sharing a song offers the apps that take audio and sends them the song's file through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class ShareMediaTest {

    @Test
    public void songIsSentToTheChosenAudioApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File file = new File(activity.getFilesDir(), "Green Hill.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        MediaWrapper song = new MediaWrapper(1, Uri.fromFile(file), "Green Hill", "Album", "Singer",
                180000L, 0L, 0, 0, -1L, 64L, file.getParent());

        InstalledApps.addSendTarget(activity, "audio/*", "com.example.audiobox.Receive", "AudioBox");

        ShareUtils.showMediaShare(activity, song, "songs");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.clickText(Screens.dialogRoot(activity, "share_popup"), "AudioBox");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        while (sent != null && !String.valueOf(sent.getAction()).startsWith(Intent.ACTION_SEND)) {
            sent = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(sent);
        assertEquals("com.example.audiobox.Receive", sent.getComponent().getClassName());
        assertTrue(sent.getExtras().toString(), sent.getExtras().toString().contains("content://com.music.player.fileprovider/"));
    }
}
