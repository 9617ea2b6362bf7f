/*
 * Scans two songs and reloads them from the database, then opens the multi-select screen directly
 * through ActivityLauncher2 with every audio item and position 0. It checks the bottom bar and a
 * row's checkbox animation. Next it selects all and adds them to a new playlist through the
 * save-playlist sheet and the create dialog, which closes the screen. It then reopens the screen
 * to hide everything. Database work runs on MediaDatabase's executor, so before each check the
 * test submits an empty task, waits up to 10 s for it, and idles the main looper.
 */
package com.music.v4.gui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaDatabase;
import com.music.player.media.MediaRepository;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.DeviceMediaStore;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.ActivityLauncher2;
import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The multi-select screen shows its action bar and ticks a tapped row; two songs picked with "select all" are added to a new playlist, then hidden together. */
@RunWith(RobolectricTestRunner.class)
public class MultipleOperationTest {

    @Test
    public void selectedSongsAreHidden() throws Exception {
        MediaScannerTest.putSongOnDevice("multi.wav");
        MediaScannerTest.putSongOnDevice("second.wav");
        MediaScannerTest.scanIntoLibrary();
        MediaScannerTest.reloadFromDatabase();

        // a long press on the song's row selects it on the multi-select screen
        Application app = RuntimeEnvironment.getApplication();
        // The launcher returns true when it started the screen. The started intent is then picked
        // up from the shadow application.
        assertTrue(ActivityLauncher2.openMultipleOperation(app, MediaRepository.getInstance().getAudioItems(), 0, "songs", "songs"));
        Intent started = shadowOf(app).getNextStartedActivity();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        // The shown texts must include both titles: "Scanned Song" and "second".
        List<String> shown = SongsTabTest.shownTexts(page, "second");
        assertTrue(shown.toString(), shown.contains("Scanned Song") && shown.contains("second"));
        // the bar under the list shows each action with its word
        for (String action : new String[]{"Select all", "Play next", "Add to playlist", "Hide", "Delete"}) {
            // The page is laid out again on each pass, so heights are measured. A height above
            // zero rules out a label that exists but is collapsed.
            View shownAction = Screens.findText(SongsTabTest.layout(page), action);
            assertTrue(action, shownAction != null && shownAction.getHeight() > 0);
        }

        // a tap on the unticked song's row ticks its box: the tick's animation runs to its end and the box shows checked
        View row = (View) Screens.findText(SongsTabTest.layout(page), "second").getParent().getParent();
        // The appcompat checkbox id, looked up inside the row two parents above the title text.
        android.widget.CompoundButton box = row.findViewById(androidx.appcompat.R.id.checkbox);
        if (box.isChecked()) { // the screen opens with the long-pressed song ticked; the two songs' order may vary
            row = (View) Screens.findText(SongsTabTest.layout(page), "Scanned Song").getParent().getParent();
            box = row.findViewById(androidx.appcompat.R.id.checkbox);
        }
        // The tap goes to the row, not the box, so the row's click handler is what ticks it.
        assertTrue(row.performClick());
        // A one-element array lets the anonymous callback set the flag, because locals captured by
        // an inner class must be effectively final.
        boolean[] ticked = {false};
        ((android.graphics.drawable.AnimatedVectorDrawable) box.getButtonDrawable().getCurrent()).registerAnimationCallback(
                new android.graphics.drawable.Animatable2.AnimationCallback() {
                    @Override public void onAnimationEnd(android.graphics.drawable.Drawable drawable) { ticked[0] = true; }
                });
        // One second of looper time lets the tick's animation reach onAnimationEnd.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("the tick's animation reached its end", ticked[0]);
        assertTrue(box.isChecked());
        // A second tap unticks the row again, so only the song the screen opened with is ticked
        // before select all.
        assertTrue(row.performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // select all, then "Add to playlist": a new playlist named in its prompt holds both songs, and the screen closes
        page.findViewById(R.id.ts).performClick();
        // performClick returns true only when the tapped control has a click listener.
        assertTrue(page.findViewById(R.id.ca).performClick());
        ShadowLooper.idleMainLooper();
        View sheet = Screens.dialogRoot(page, "LarkPlayer/SavePlaylistDialog");
        // At most 25 rounds. Each round waits on the database executor, idles 200 ms, and looks
        // the sheet up again, because its "New playlist" entry may appear only after a database
        // load.
        for (int i = 0; i < 25 && Screens.findText(sheet, "New playlist") == null; i++) {
            MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            sheet = Screens.dialogRoot(page, "LarkPlayer/SavePlaylistDialog");
        }
        assertTrue(Screens.clickText(sheet, "New playlist"));
        ShadowLooper.idleMainLooper();
        View prompt = ((androidx.fragment.app.DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag("create_playlist_dialog")).getView();
        ((android.widget.EditText) prompt.findViewById(R.id.kx)).setText("Picks");
        // The prompt's confirm control, tapped after the name "Picks" is typed.
        prompt.findViewById(R.id.jn).performClick();
        ShadowLooper.idleMainLooper();
        // Waits on the executor, then idles, so the playlist insert and its follow-up main-thread
        // work have both run.
        MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        // The repository and the database each hold two entries for "Picks", so both songs were
        // added, not just one.
        assertEquals(2, MediaRepository.getInstance().getPlaylistMedia("Picks").size());
        assertEquals(2, MediaDatabase.getInstance().getPlaylistMediaLocations("Picks").size());
        // The screen finishes itself once the playlist is made.
        assertTrue(page.isFinishing());

        // opened again: select all, then "Hide"
        assertTrue(ActivityLauncher2.openMultipleOperation(app, MediaRepository.getInstance().getAudioItems(), 0, "songs", "songs"));
        // A fresh page is built from the next recorded intent and replaces the closed one.
        page = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SongsTabTest.shownTexts(page, "second");
        page.findViewById(R.id.ts).performClick();
        // Tapped after select all, so every listed song goes to the hide action.
        page.findViewById(R.id.qg).performClick();
        MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        // Two hidden rows in the database and an empty audio list: hidden songs drop out of the
        // repository's audio items.
        assertEquals(2, MediaDatabase.getInstance().getHiddenMediasCount());
        assertTrue(MediaRepository.getInstance().getAudioItems().isEmpty());
    }
}
