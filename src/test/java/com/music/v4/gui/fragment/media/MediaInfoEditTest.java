package com.music.v4.gui.fragment.media;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.media.MediaDatabase;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.ActivityLauncher2;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The edit page shows its fields, takes a tap's focus, keeps its edits on "Keep editing" and saves a song's new title and artist into the library. */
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
        // the page shows its fields: a tap on the artist field gives it the focus (the keyboard types there)
        EditText artist = page.findViewById(R.id.kq);
        tap(SongsTabTest.layout(page), artist);
        assertTrue(artist.isFocused());
        ((EditText) page.findViewById(R.id.kv)).setText("Edited Song");
        artist.setText("Edited Artist");
        // back with unsaved edits asks first: "Keep editing" stays on the page with the edits
        page.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Keep editing"));
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        shadowOf(page).clickMenuItem(androidx.media.R.id.title);
        PlaybackServiceTest.runUntil(page::isFinishing);
        MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);

        MediaWrapper saved = MediaDatabase.getInstance().getMediaMapByType(-1).values().iterator().next();
        assertEquals("Edited Song", saved.getBaseName());
        assertEquals("Edited Artist", saved.getArtistName());
        assertEquals("Edited Song", MediaRepository.getInstance().getAudioItems().get(0).getBaseName());
    }

    /** A finger's tap at the middle of the view, through the screen's window as a device delivers it. */
    static void tap(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
