package com.music.v4.gui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.music.player.feature.lyrics.AbsLyricsView;
import com.music.player.feature.lyrics.LpLyricsDetailView;
import com.music.player.feature.player.PlaybackServiceTest;
import com.music.player.feature.scan.MediaScannerTest;
import com.music.player.main.MainActivity;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.testing.Screens;
import com.music.v4.gui.AudioPlayerActivity;
import com.music.v4.gui.viewmodels.PlayerMediaInfoViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.ActivityLauncher2;
import app.core.LyricsStyle;
import app.core.LyricsWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.gui.audio.SongsTabTest.layout;
import static com.music.player.gui.audio.SongsTabTest.openMusicTab;
import static com.music.player.gui.audio.SongsTabTest.rowShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A song's .lrc beside it shows in the full player once its row (the list's first) is tapped and plays, and stays when
 * a late lyrics result for another song arrives; the
 * lyrics page's "Edit" opens the editor and its "Feedback" the feedback sheet; the next song, without lyrics, offers
 * the lyrics search, which opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLyricsTest {

    @Test
    public void theTappedFirstRowPlaysAndItsLyricsShow() throws Exception {
        File song = MediaScannerTest.putSongOnDevice("tab.wav");
        MediaScannerTest.putSongOnDevice("next.wav");
        Files.write(new File(song.getParentFile(), "tab.lrc").toPath(),
                "[00:00.00]first line\n[00:30.00]second line\n".getBytes(StandardCharsets.UTF_8));
        MediaScannerTest.scanIntoLibrary();
        MainActivity main = openMusicTab("songs");
        assertTrue(rowShowing(layout(main), "Scanned Song").performClick());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        PlaybackServiceTest.runUntil(PlaybackServiceTest::enginePlays);
        assertTrue("the tapped row plays", PlaybackServiceTest.enginePlays());
        // the full player, as the mini player's tap opens it
        assertTrue(ActivityLauncher2.startAudioPlayerDefault(main));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<AudioPlayerActivity> screen = Robolectric.buildActivity(AudioPlayerActivity.class, started).setup();
        try {
            View[] lyrics = new View[1];
            PlaybackServiceTest.runUntil(() -> (lyrics[0] = shownLyrics(screen.get())) != null);
            assertTrue("lyrics shown", lyrics[0] != null);
            // a tap on them turns the player to its lyrics page, whose edit button opens the lyrics editor
            assertTrue(lyrics[0].performClick());
            layout(screen.get());
            View edit = screen.get().findViewById(R.id.sx);
            assertTrue("lyrics page shown", edit != null && edit.isShown());
            // the page's own lyrics view holds the song's lines, as the player's first page does
            View page = edit;
            while (page.findViewById(R.id.agc) == null) page = (View) page.getParent();
            java.lang.reflect.Field lines = AbsLyricsView.class.getDeclaredField("mLineList");
            lines.setAccessible(true);
            View lyricsView = page.findViewById(R.id.agc);
            assertEquals("lines on the lyrics page", 2, ((java.util.List<?>) lines.get(lyricsView)).size());
            // a late fetch result for another track (here the next one, as after a switch) leaves them shown
            new androidx.lifecycle.ViewModelProvider(screen.get()).get(PlayerMediaInfoViewModel.class).getLyricsInfo()
                    .setValue(new LyricsWrapper(com.music.player.caller.playback.PlaybackProvider.getNextMedia(), null));
            int kept = ((java.util.List<?>) lines.get(lyricsView)).size();
            assertTrue("lines kept: " + kept + ", the player page's lyrics shown: " + (lyrics[0].getVisibility() == View.VISIBLE),
                    kept == 2 && edit.isShown() && lyrics[0].getVisibility() == View.VISIBLE);
            // and a user can read them: the page behind them is not of their paint's colour
            java.lang.reflect.Field style = LpLyricsDetailView.class.getDeclaredField("lineParser");
            style.setAccessible(true);
            int paint = ((LyricsStyle) style.get(lyricsView)).getActiveTextPaint().getColor();
            int behind = backgroundBehind(lyricsView);
            assertTrue(String.format("line #%08X on #%08X", paint, behind), brightness(paint) - brightness(behind) > 128
                    || brightness(behind) - brightness(paint) > 128);
            // a tap on the button's word, as on its icon
            tap(screen.get(), Screens.findText(page, "Edit"));
            assertNotNull("lyrics editor opened", shadowOf(screen.get()).getNextStartedActivity());
            // and one on "Feedback" opens the feedback sheet, whose first choice asks to send the report
            tap(screen.get(), Screens.findText(page, "Feedback"));
            android.app.Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue("feedback sheet shown", sheet != null && sheet.isShowing());
            assertTrue(Screens.clickText(sheet.getWindow().getDecorView(), "Lyrics are wrong"));
            ShadowLooper.idleMainLooper();
            assertTrue("report dialog", ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());

            // the next song has no lyrics: its page offers the search, which opens the lyrics search page
            assertTrue(page.findViewById(R.id.be).performClick());
            View search = page.findViewById(R.id.f7);
            PlaybackServiceTest.runUntil(search::isShown);
            assertTrue(search.performClick());
            Intent searchPage = shadowOf(screen.get()).getNextStartedActivity();
            ActivityController<ContainerActivity> lyricsSearch = Robolectric.buildActivity(ContainerActivity.class, searchPage).setup();
            assertTrue("the search page's web view", lyricsSearch.get().findViewById(R.id.ah8) instanceof WebView);
            // it loads the search address
            assertEquals(screen.get().getString(R.string.sp), shadowOf((WebView) lyricsSearch.get().findViewById(R.id.ah8)).getLastLoadedUrl());
            lyricsSearch.pause().stop().destroy();
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /** A finger's tap at the middle of the view's content (its word), delivered to its window as a device delivers it. */
    public static void tap(android.app.Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getPaddingLeft() + (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 2f;
        float y = at[1] + view.getPaddingTop() + (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The first opaque colour drawn behind the view: an ancestor's background, else the window's. */
    private static int backgroundBehind(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        throw new AssertionError("nothing opaque behind " + view);
    }

    private static int brightness(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    private static View shownLyrics(AudioPlayerActivity activity) {
        for (int id : new int[]{R.id.agc, R.id.acq}) {
            View view = activity.findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return view;
            }
        }
        return null;
    }
}
