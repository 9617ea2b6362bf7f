/*
 * Puts two audio files on the device, scans them into the library and hides each song titled
 * "Scanned Song", then opens the Songs tab and clicks its hidden row. The started
 * ContainerActivity must list the hidden song; a tap selects it, and the unhide button restores it
 * and finishes the page. Last, every song is hidden, and the test waits until the list's
 * MediaScanCardViewHolder is gone and unregistered from EventBus4. Each empty task submitted to
 * MediaDatabase's executor and awaited lets database work queued before it finish first.
 */
package com.music.player.module.other.scan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.feature.card.view.viewholder.MediaScanCardViewHolder;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.gui.audio.SongsTabTest;
import com.music.player.main.MainActivity;
import com.music.player.media.MediaDatabase;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;

import app.core.EventBus4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Songs tab's "N hidden" row opens the hidden-files page, which lists the hidden song; ticked, its button shows it again. */
@RunWith(RobolectricTestRunner.class)
public class HiddenSongsTest {

    @Test
    public void hiddenRowOpensTheHiddenPageWithTheSong() throws Exception {
        MediaScannerTest.putSongOnDevice("hide.wav");
        MediaScannerTest.putSongOnDevice("Kept.wav");
        MediaScannerTest.scanIntoLibrary();
        // Songs are hidden by title, not by file name, so any song with another title stays
        // visible.
        for (MediaWrapper song : MediaScannerTest.reloadFromDatabase()) {
            if ("Scanned Song".equals(song.getTitle())) {
                MediaRepository.getInstance().setHiddenStatus(song, true);
            }
        }
        // get blocks until the empty task has run, or throws after 10 seconds, so the hide writes
        // queued before it have had their turn.
        MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);

        MainActivity activity = SongsTabTest.openMusicTab("songs");
        RecyclerView list = list(SongsTabTest.layout(activity));
        // Scrolls to the last adapter position so that the hidden row, looked up next, is laid
        // out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // layout is run again after the scroll, so the lookup sees the scrolled list.
        View row = SongsTabTest.layout(activity).findViewById(R.id.hidden_songs_text);
        assertTrue(row.isShown());
        assertTrue(row.performClick());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        List<String> shown = SongsTabTest.shownTexts(page, "Scanned Song");
        assertTrue(shown.toString(), shown.contains("Scanned Song"));

        // nothing ticked: the page's title names it; a tap on the row ticks the song and the title counts it
        Toolbar toolbar = page.findViewById(R.id.aao);
        // With nothing selected, the toolbar shows the page's own title string.
        assertEquals(page.getString(R.string.q5), String.valueOf(toolbar.getTitle()));
        assertTrue(SongsTabTest.rowOnceShown(page, "Scanned Song").performClick());
        ShadowLooper.idleMainLooper();
        assertEquals("1 song selected", String.valueOf(toolbar.getTitle()));
        // the button under the list, by its word, shows the song in the library again and closes the page
        assertTrue(Screens.clickText(SongsTabTest.layout(page), page.getString(R.string.layout2_unhide)));
        // Waits on the database work queued by the unhide, then idles so the result posted to the
        // screen runs.
        MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertEquals(0, MediaDatabase.getInstance().getHiddenMediasCount());
        // Both scanned songs are back among the library's audio items.
        assertEquals(2, MediaRepository.getInstance().getAudioItems().size());

        // once every song is hidden the Songs tab drops its play-all card, which then takes no more scan events
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MediaScanCardViewHolder card = scanCard(list);
        // The card must be present and registered first, so the unregistered check at the end
        // shows that dropping the card unregistered it.
        assertTrue(card != null && EventBus4.getDefault().isRegistered(card));
        // Iterates over a copy, so the loop does not depend on the repository's list staying
        // unchanged while songs are hidden.
        for (MediaWrapper song : new java.util.ArrayList<>(MediaRepository.getInstance().getAudioItems())) {
            MediaRepository.getInstance().setHiddenStatus(song, true);
        }
        MediaDatabase.getExecutor().submit(() -> { }).get(10, TimeUnit.SECONDS);
        PlaybackServiceTest.runUntil(() -> scanCard(list) == null);
        assertTrue(scanCard(list) == null);
        assertFalse(EventBus4.getDefault().isRegistered(card));
    }

    /** The scan card the list shows, or null. */
    private static MediaScanCardViewHolder scanCard(RecyclerView list) {
        // Only attached children are checked, so a card scrolled out of view counts as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof MediaScanCardViewHolder) {
                return (MediaScanCardViewHolder) holder;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first RecyclerView that is shown. A RecyclerView that is not
     * shown is not returned, but its children are still searched.
     */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        // The instanceof check in the loop condition ends the search with null for views that have
        // no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
