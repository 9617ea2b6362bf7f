/*
 * Puts two songs on the device, scans and reloads them, and opens the Songs tab. It taps the sheet
 * button on the "Scanned Song" row and picks the sheet entry whose text is R.string.q8. It then
 * reloads the library from the database, as a restart does, and expects only "Other" to come back
 * while the database counts one hidden medium.
 */
package com.music.v4.gui.fragment.bottomsheet;

import android.view.View;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaDatabase;
import com.music.player.media.MediaWrapper;
import com.music.player.testing.Screens;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The "⋮" sheet of a song in the Songs tab shows the song; its "hide" keeps the song hidden after a restart. */
@RunWith(RobolectricTestRunner.class)
public class SongBottomSheetTest {

    @Test
    public void songHiddenFromItsSheetStaysHiddenAfterARestart() throws Exception {
        MediaScannerTest.putSongOnDevice("blue.wav");
        MediaScannerTest.putSongOnDevice("Other.wav");
        MediaScannerTest.scanIntoLibrary();
        // This is the same reload that the end of the test uses as the restart.
        MediaScannerTest.reloadFromDatabase();

        MainActivity activity = SongsTabTest.openMusicTab("songs");
        // rowOnceShown returns the row view, and R.id.yb inside it opens the song's sheet.
        assertTrue(SongsTabTest.rowOnceShown(activity, "Scanned Song").findViewById(R.id.yb).performClick());
        // Idling lets the sheet's dialog be shown before dialogRoot looks it up by its tag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View sheet = Screens.dialogRoot(activity, "song_bottom_sheet");
        assertNotNull(Screens.findText(sheet, "Scanned Song"));
        // The entry is found by its string resource rather than by fixed text.
        assertTrue(Screens.clickText(sheet, activity.getString(R.string.q8)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the next start reloads the library from the database
        List<MediaWrapper> reloaded = MediaScannerTest.reloadFromDatabase();
        // Two songs were scanned, so a size of one shows the reload left one out; the hidden count
        // of one shows the song stays in the database, marked rather than deleted.
        assertEquals(1, reloaded.size());
        assertEquals("Other", reloaded.get(0).getTitle());
        assertEquals(1, MediaDatabase.getInstance().getHiddenMediasCount());
    }
}
