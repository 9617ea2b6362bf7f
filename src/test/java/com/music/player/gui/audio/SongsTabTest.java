package com.music.player.gui.audio;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.main.MainActivity;
import com.music.v4.gui.AudioPlayerActivity;
import com.music.player.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** The Songs tab lists the songs reloaded from the library, a tap queues the list and plays it, a song's "Play next" puts it after the playing one; the sort sheet's words name their sorts, play all plays the sorted list. */
@RunWith(RobolectricTestRunner.class)
public class SongsTabTest {

    @Test
    public void songsTabListsTheReloadedSongs() throws Exception {
        putSongWithCover("tab.wav");
        MediaScannerTest.putSongOnDevice("Beta.wav");
        File gamma = MediaScannerTest.putSongOnDevice("Gamma.wav");
        gamma.setLastModified(gamma.lastModified() + 86_400_000L); // it came a day later
        MediaScannerTest.scanIntoLibrary();
        MediaScannerTest.reloadFromDatabase();

        MainActivity activity = openMusicTab("songs");
        View root = layout(activity);
        List<String> shown = new ArrayList<>();
        Screens.collectTexts(root, shown);
        assertTrue(shown.toString(), shown.contains("Scanned Song"));
        // the header names the sort order (newest first), not a tip
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.a4n)));
        // the row's cover is the art in the song's tags (the app's Glide module loads it), not the placeholder
        for (int i = 0; i < 25 && !(cover(activity) instanceof BitmapDrawable); i++) {
            Thread.sleep(200);
        }
        assertTrue(String.valueOf(cover(activity)), cover(activity) instanceof BitmapDrawable);

        // a tap on the row queues the list and plays it
        assertTrue(rowOnceShown(activity, "Scanned Song").performClick());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Scanned Song", PlaybackProvider.getCurrentMedia().getBaseName());
        assertEquals(3, PlaybackProvider.getMediaListSize());
        PlaybackServiceTest.runUntil(PlaybackServiceTest::enginePlays);
        assertTrue("plays", PlaybackServiceTest.enginePlays());

        // "Play next" in the sheet of a song that is not next (its row's more button) puts it right after the playing one
        String other = PlaybackProvider.getMediaList().get((PlaybackProvider.getCurrentMediaIndex() + 2) % 3).getBaseName();
        assertTrue(rowOnceShown(activity, other).findViewById(R.id.yb).performClick());
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.clickText(Screens.dialogRoot(activity, "song_bottom_sheet"), "Play next"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("Scanned Song", PlaybackProvider.getCurrentMedia().getBaseName());
        assertEquals(other, PlaybackProvider.getMediaList().get(PlaybackProvider.getCurrentMediaIndex() + 1).getBaseName());

        // the header's sort sheet: each row's word names its sort; "Name" orders the list, and play all plays it from its top
        assertTrue(layout(activity).findViewById(R.id.a7j).performClick());
        ShadowLooper.idleMainLooper();
        View sheet = Screens.dialogRoot(activity, "sorting_dialog");
        List<String> words = new ArrayList<>();
        Screens.collectTexts(sheet, words);
        assertTrue(words.toString(), words.containsAll(java.util.Arrays.asList("Album", "Name", "Date modified", "Date added")));
        assertTrue(Screens.clickText(sheet, "Name"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(layout(activity).findViewById(R.id.f6).performClick());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<String> queue = new ArrayList<>();
        for (com.music.player.media.MediaWrapper song : PlaybackProvider.getMediaList()) {
            queue.add(song.getBaseName());
        }
        List<String> byName = new ArrayList<>(queue);
        byName.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(byName, queue);
        assertEquals(byName.get(0), PlaybackProvider.getCurrentMedia().getBaseName());
        // "Date added" orders by when each song came into the library, newest first: Gamma, a day later, leads
        assertTrue(layout(activity).findViewById(R.id.a7j).performClick());
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.clickText(Screens.dialogRoot(activity, "sorting_dialog"), "Date added"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(layout(activity).findViewById(R.id.f6).performClick());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        queue.clear();
        for (com.music.player.media.MediaWrapper song : PlaybackProvider.getMediaList()) {
            queue.add(song.getBaseName());
        }
        assertEquals(java.util.Arrays.asList("Gamma", "Scanned Song", "Beta"), queue);
        // shuffle plays the whole list too
        assertTrue(layout(activity).findViewById(R.id.f9).performClick());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(3, PlaybackProvider.getMediaListSize());
    }

    private static Object cover(MainActivity activity) throws InterruptedException {
        return ((android.widget.ImageView) rowOnceShown(activity, "Scanned Song").findViewById(R.id.u0)).getDrawable();
    }

    /** Puts a WAV song on the device whose tags (an ID3v2.3 tag in an "id3 " chunk) carry a cover (an APIC frame). */
    private static void putSongWithCover(String name) throws Exception {
        File song = MediaScannerTest.putSongOnDevice(name);
        long modified = song.lastModified();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] picture = png.toByteArray(), head = "\0image/png\0\3\0".getBytes(StandardCharsets.ISO_8859_1);
        int frames = 10 + head.length + picture.length;
        ByteBuffer tag = ByteBuffer.allocate(10 + frames).put("ID3".getBytes()).put(new byte[]{3, 0, 0})
                .put(new byte[]{(byte) (frames >> 21 & 0x7f), (byte) (frames >> 14 & 0x7f), (byte) (frames >> 7 & 0x7f), (byte) (frames & 0x7f)})
                .put("APIC".getBytes()).putInt(head.length + picture.length).putShort((short) 0).put(head).put(picture);
        try (RandomAccessFile out = new RandomAccessFile(song, "rw")) {
            out.seek(out.length());
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).put("id3 ".getBytes()).putInt(tag.capacity()).array());
            out.write(tag.array());
            if ((tag.capacity() & 1) != 0) {
                out.write(0);
            }
            out.seek(4);
            out.writeInt(Integer.reverseBytes((int) out.length() - 8));
        }
        song.setLastModified(modified);
    }

    /** Opens the main screen on a child tab of Music, as openMainTab does. */
    public static MainActivity openMusicTab(String childTab) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("target_tab", "Music").putExtra("target_child_tab", childTab);
        return Robolectric.buildActivity(MainActivity.class, open).setup().get();
    }

    /** What the screen shows once it shows the text (lists fill from other threads), or after ~5 s. */
    public static List<String> shownTexts(android.app.Activity activity, String text) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 25 && !shown.contains(text); i++) {
            shown.clear();
            Screens.collectTexts(layout(activity), shown);
            Thread.sleep(200);
        }
        return shown;
    }

    public static View layout(android.app.Activity activity) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return root;
    }

    /** The row that shows the text once the list shows it (it fills from other threads), or null after ~5 s. */
    public static View rowOnceShown(android.app.Activity activity, String text) throws InterruptedException {
        View row = rowShowing(layout(activity), text);
        for (int i = 0; i < 25 && row == null; i++) {
            Thread.sleep(200);
            row = rowShowing(layout(activity), text);
        }
        return row;
    }

    /** The list row (a direct child of a RecyclerView) that shows the text. */
    public static View rowShowing(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                Screens.collectTexts(list.getChildAt(i), texts);
                if (texts.contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View row = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
