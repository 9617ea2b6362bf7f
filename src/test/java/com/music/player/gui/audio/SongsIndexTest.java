/*
 * Scans twelve songs whose names start with A to L, sorts the Songs tab by name through the sort
 * sheet, then drives raw touch events on the list. A flick makes the letter index appear, and a
 * press at the computed spot of the third letter should scroll so that the first visible row shows
 * a title starting with that letter. The letters are taken from the reloaded library, so the
 * expected letter follows whatever names the library holds.
 */
package com.music.player.gui.audio;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaWrapper;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.gui.audio.SongsTabTest.layout;
import static com.music.player.gui.audio.SongsTabTest.openMusicTab;
import static com.music.player.gui.audio.SongsTabTest.rowOnceShown;
import static org.junit.Assert.assertTrue;

/** Sorted by name, the Songs tab has a letter index; a flick shows it, and a finger put on a letter shows that letter's songs at the top. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SongsIndexTest {

    @Test
    public void aFingerOnALetterOfTheIndexShowsItsSongs() throws Exception {
        for (String name : new String[]{"Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India", "Juliet", "Kilo", "Lima"}) {
            MediaScannerTest.putSongOnDevice(name + ".wav");
        }
        MediaScannerTest.scanIntoLibrary();
        TreeSet<String> letters = new TreeSet<>();
        List<String> titles = new ArrayList<>();
        for (MediaWrapper song : MediaScannerTest.reloadFromDatabase()) {
            // The TreeSet keeps one upper-case letter per name in sorted order, matching the
            // index's order; with only these twelve songs it holds twelve letters and the third is
            // C.
            letters.add(song.getBaseName().substring(0, 1).toUpperCase());
            titles.add(song.getBaseName());
        }
        MainActivity activity = openMusicTab("songs");
        rowOnceShown(activity, "Bravo");
        // The header's sort button, the same one SongsTabTest uses, opens the sorting_dialog
        // sheet.
        assertTrue(layout(activity).findViewById(R.id.a7j).performClick());
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.clickText(Screens.dialogRoot(activity, "sorting_dialog"), "Name"));
        // rowShowing returns a direct child of a RecyclerView, so its parent is the list itself.
        RecyclerView list = (RecyclerView) rowOnceShown(activity, "Bravo").getParent();
        int w = list.getWidth(), h = list.getHeight();
        float dp = list.getResources().getDisplayMetrics().density;

        // a flick up the list shows the index
        long t = SystemClock.uptimeMillis();
        // Density is 3 under xxhdpi. The flick starts at 70% of the list's height; ten moves 10 ms
        // apart go up 8 dp (24 px) each, then the finger lifts 84 dp up at 105 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 2f, h * 0.7f, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w / 2f, h * 0.7f - 8 * dp * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 105, MotionEvent.ACTION_UP, w / 2f, h * 0.7f - 84 * dp, 0));
        // Idles the looper in 100 ms steps, for at most 1.2 s, until the fling settles.
        for (int i = 0; i < 12 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        // the finger goes down on the third letter where the index draws it: the track runs 50 dp in from the
        // list's ends and 24 dp wide, 8 dp from its right edge; its letters share it less 10 dp at each end
        float slot = (h - 2 * 50 * dp - 2 * 10 * dp) / letters.size();
        // x = w - 20 dp is the middle of the 24 dp track whose right side sits 8 dp from the edge.
        // y = 60 dp + 2.5 slots is the middle of slot index 2. Example: if h were 1500 px, slot =
        // (1500 - 360) / 12 = 95 px, so y = 180 + 237.5 = 417.5 px.
        float x = w - 8 * dp - 12 * dp, y = 50 * dp + 10 * dp + slot * 2.5f;
        t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Re-measures and idles so the scroll started by the press is applied before rows are
        // read.
        layout(activity);
        String letter = new ArrayList<>(letters).get(2);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        List<String> top = new ArrayList<>();
        Screens.collectTexts(rows.findViewByPosition(rows.findFirstVisibleItemPosition()), top);
        boolean shows = false;
        for (String text : top) {
            // Only library titles count here, so other text in the top row cannot satisfy the
            // check by chance.
            shows |= titles.contains(text) && text.startsWith(letter);
        }
        assertTrue(letter + " on top: " + top, shows);
    }
}

